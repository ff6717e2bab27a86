/*
 * Runs the app's start path once and prints each screen as text instead of asserting. It starts
 * the stub server, builds SplashActivity, waits for its loader thread and opens whatever activity
 * it started. If that is the sign-in screen and the qhse.user system property is set, it types the
 * credentials (qhse.password defaults to empty), clicks sign-in and opens the next activity if one
 * was started. On the main screen it selects each bottom tab in turn and prints it. print and dump
 * walk the window's view tree recursively, writing one line per visible text, field or button, and
 * the server is stopped in finally even if a step throws.
 */
package com.mellevio.qhse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README: the start command): SplashActivity, then the screen it
 * opens, printing what each screen shows. With -Dqhse.user and -Dqhse.password it also signs in
 * through the sign-in screen and walks the main screen's tabs. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        AppTestSupport.startServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print("SplashActivity", splash);
            splash.loaderThread.join();
            Activity next = open(shadowOf(splash).getNextStartedActivity());
            String user = System.getProperty("qhse.user");
            // Signing in is skipped when no user property is given or when the splash went
            // straight to the main screen.
            if (next instanceof com.mellevio.qhse.ui.login.LoginActivity && user != null) {
                com.mellevio.qhse.ui.login.LoginActivity login = (com.mellevio.qhse.ui.login.LoginActivity) next;
                login.usernameField.setText(user);
                login.passwordField.setText(System.getProperty("qhse.password", ""));
                login.findViewById(R.id.login).performClick();
                // Stops waiting either when sign-in succeeded and the screen finishes, or when the
                // loading indicator is no longer visible, which also covers a refused sign-in.
                AppTestSupport.waitFor(() -> login.isFinishing() || login.loadingIndicator.getVisibility() != View.VISIBLE);
                print("LoginActivity after signing in as " + user, login);
                Intent main = shadowOf(login).getNextStartedActivity();
                // A refused sign-in starts nothing, so the main screen is opened only when an
                // intent exists. Otherwise next stays the sign-in screen and the tab walk is
                // skipped.
                if (main != null) {
                    next = open(main);
                }
            }
            if (next instanceof MainActivity) {
                BottomNavigationView tabs = next.findViewById(R.id.nav_view);
                for (int tab : new int[]{R.id.navigation_report, R.id.navigation_dashboard, R.id.navigation_account}) {
                    tabs.setSelectedItemId(tab);
                    int shown = tab;
                    // waitFor with an always-true condition is called only for what it does while
                    // checking, before and after a half-second pause, so content the tab loads has
                    // time to arrive before it is printed.
                    AppTestSupport.waitFor(() -> true);
                    Thread.sleep(500);
                    AppTestSupport.waitFor(() -> true);
                    print("MainActivity, tab " + next.getResources().getResourceEntryName(shown), next);
                }
            }
        } finally {
            AppTestSupport.stopServer();
        }
    }

    private static Activity open(Intent intent) throws InterruptedException {
        // Passes the intent itself to the new activity so its extras reach it, then waits the same
        // way as for tabs before printing.
        Activity activity = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
        Thread.sleep(500);
        AppTestSupport.waitFor(() -> true);
        print(activity.getClass().getSimpleName(), activity);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            // Resolves the intent's component name to a class. An unknown name becomes an
            // IllegalStateException and ends the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(String title, Activity activity) {
        System.out.println("=== " + title);
        dump(activity.getWindow().getDecorView(), activity.getResources());
    }

    private static void dump(View view, Resources resources) {
        // The return comes before the child loop, so an invisible view is skipped together with
        // its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            System.out.println("  page: " + ((android.webkit.WebView) view).getUrl());
        }
        // Only text views with some visible area are printed, because getGlobalVisibleRect returns
        // false for views clipped away entirely.
        if (view instanceof TextView && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            TextView text = (TextView) view;
            // EditText is checked before Button, and the first match decides the label.
            String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
            // Only ids whose top byte equals 0x7f get an entry name. Views with no id (View.NO_ID
            // is negative) or with other ids print without one.
            String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? resources.getResourceEntryName(view.getId()) : "";
            // Precedence: a password field with text prints one bullet per character, so a
            // three-letter password shows three bullets. Other non-empty text prints as is. Empty
            // text falls back to the hint in parentheses, and with no hint the view is left out.
            String shown = text.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod
                    && text.getText().length() > 0 ? "•".repeat(text.getText().length())
                    : text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + kind + (id.isEmpty() ? "" : " " + id) + ": " + shown.replace("\n", " / ")
                        + (view.isEnabled() ? "" : " [disabled]"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), resources);
            }
        }
    }
}
