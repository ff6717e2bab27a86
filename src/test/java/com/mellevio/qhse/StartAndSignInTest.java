/*
 * Drives the splash and sign-in screens under Robolectric against a stub API server that setUp
 * starts fresh for each test and tearDown stops. splashNext builds SplashActivity, checks its
 * version text, waits for its loader thread and returns the intent it started, which shows whether
 * a stored user leads to the main screen. type builds LoginActivity and fills both fields without
 * submitting. Each test then clicks a button and waits with AppTestSupport.waitFor for the
 * asynchronous outcome, such as the activity finishing or a toast. It then checks the stored user,
 * the window's touch flag, the loading indicator and the server's outbox of recovery emails.
 */
package com.mellevio.qhse;

import static com.mellevio.qhse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import apistub.ApiServer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mellevio.qhse.ui.login.LoginActivity;
import com.mellevio.qhse.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start (splash) and the sign-in screen with account recovery. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {
    /**
     * Kept so the recovery tests can read the outbox of addresses the stub server sent recovery
     * emails to.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private Intent splashNext() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView version = splash.findViewById(R.id.txt_version);
        assertEquals("QHSE, build 1.0\n" + splash.getString(R.string.copyright), version.getText().toString());
        // The next started activity is read only after the loader thread has ended, so the splash
        // has finished choosing where to go before the intent is taken.
        splash.loaderThread.join();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startShowsTheBuildThenSignInOrMainScreen() throws InterruptedException {
        // With nobody signed in, the splash goes to sign-in. After AppTestSupport.signIn stores a
        // user, a second splash goes to the main screen, so the same helper covers both branches.
        assertEquals(LoginActivity.class.getName(), splashNext().getComponent().getClassName());
        AppTestSupport.signIn("andi", "andi123");
        assertEquals(MainActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    /**
     * Builds a fresh LoginActivity and only fills the fields. The values still run through the
     * screen's validation, which decides whether the login button is enabled.
     */
    private LoginActivity type(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.usernameField.setText(username);
        activity.passwordField.setText(password);
        return activity;
    }

    @Test
    public void signingInStoresTheUserAndOpensTheMainScreen() {
        LoginActivity activity = type("andi", "andi123");
        Button login = activity.findViewById(R.id.login);
        assertTrue(login.isEnabled());
        login.performClick();
        // Sign-in runs asynchronously. Waiting until the activity finishes makes sure the user has
        // been stored before it is read.
        waitFor(activity::isFinishing);
        // The known account is user id 1 on the stub server.
        assertEquals(1, AppUtils.loggedInUser().getId());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A zero masked value means FLAG_NOT_TOUCHABLE is not set, so the window is left accepting
        // touches after the request.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void aRefusedSignInShowsTheServerMessageAndStays() {
        LoginActivity activity = type("andi", "wrong-password");
        activity.findViewById(R.id.login).performClick();
        // Read right after the click, before the response arrives, so the indicator shows the
        // request in flight.
        assertEquals(View.VISIBLE, activity.loadingIndicator.getVisibility());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A refused sign-in keeps the screen open and stores no user.
        assertFalse(activity.isFinishing());
        assertNull(AppUtils.loggedInUser());
    }

    @Test
    public void invalidFieldsShowTheirErrorsAndKeepSignInDisabled() {
        // A two-letter username and a four-digit password both fail validation. Each field carries
        // its own error string and the button stays disabled.
        LoginActivity activity = type("an", "1234");
        assertFalse(activity.findViewById(R.id.login).isEnabled());
        assertEquals(activity.getString(R.string.invalid_username), activity.usernameField.getError().toString());
        assertEquals(activity.getString(R.string.invalid_password), activity.passwordField.getError().toString());
    }

    @Test
    public void recoveryEmailIsSentForAKnownAddress() {
        LoginActivity activity = type("", "");
        activity.findViewById(R.id.forgot).performClick();
        // Idling the main looper lets the bottom sheet settle into its expanded state before it is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        EditText email = activity.findViewById(R.id.email);
        // An address with nothing after the @ keeps submit disabled, while a full address enables
        // it.
        email.setText("budi@");
        assertFalse(activity.submitButton.isEnabled());
        email.setText("budi@example.com");
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("A recovery email has been sent to budi@example.com", ShadowToast.getTextOfLatestToast());
        // Exactly one recovery email was sent, to the typed address.
        assertEquals("[budi@example.com]", server.outbox().toString());
    }

    @Test
    public void anUnknownEmailIsReportedAndBackHidesTheSheetFirst() {
        LoginActivity activity = type("", "");
        activity.findViewById(R.id.forgot).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.emailField.setText("nobody@example.com");
        activity.submitButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Email not registered", ShadowToast.getTextOfLatestToast());
        // An unregistered address produces the server's message and sends nothing.
        assertTrue(server.outbox().isEmpty());
        // Back is handled twice. The first press only hides the open sheet and leaves the activity
        // running, and the second finishes it.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.getState());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
