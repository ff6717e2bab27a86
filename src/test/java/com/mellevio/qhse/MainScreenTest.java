/*
 * Each test starts the server with fresh seed data, signs the seed user in and builds MainActivity
 * through setup. It then drives the activity with Robolectric: tab selection, back presses, web
 * client callbacks, dialogs and started intents. Asynchronous work is flushed by idling the main
 * looper after each action. The server is stopped after every test, so no test sees data another
 * one changed.
 */
package com.mellevio.qhse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mellevio.qhse.ui.account.AccountFragment;
import com.mellevio.qhse.ui.dashboard.DashboardFragment;
import com.mellevio.qhse.ui.home.HomeFragment;
import com.mellevio.qhse.ui.login.LoginActivity;
import com.mellevio.qhse.ui.report.ReportFragment;
import com.mellevio.qhse.util.MqttConnectionManagerService;
import com.mellevio.qhse.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs, Home and Dashboard pages, Back, and the account with sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Order matters: the server must run before signIn calls it, and the user is stored before
        // the activity is built, so the account screen finds a signed-in user.
        AppTestSupport.startServer();
        AppTestSupport.signIn("andi", "andi123");
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // Granted up front, so Dexter's notification check in
        // aUserWithSgasStartsTheNotificationService succeeds without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // setup drives create, start, post-create, resume and visible, so views are attached when
        // a test begins.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Stops the server so the next test's startServer begins from fresh seed data; the port
        // lock stays with this JVM.
        AppTestSupport.stopServer();
    }

    /**
     * Selecting the item starts navigation. Idling lets the fragment transaction run before the
     * primary navigation fragment is read, so the returned fragment is the new tab's.
     */
    private Fragment select(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void eachTabOpensItsScreenAndThePagesLoad() {
        HomeFragment home = (HomeFragment) select(R.id.navigation_home);
        // Robolectric does not fetch the page; the shadow records the last URL passed to loadUrl.
        assertEquals(activity.getString(R.string.url_home), shadowOf(home.webView).getLastLoadedUrl());
        assertTrue(select(R.id.navigation_report) instanceof ReportFragment);
        DashboardFragment dashboard = (DashboardFragment) select(R.id.navigation_dashboard);
        assertEquals(activity.getString(R.string.url_dashboard), shadowOf(dashboard.webView).getLastLoadedUrl());
        assertTrue(select(R.id.navigation_account) instanceof AccountFragment);
    }

    @Test
    public void pullToRefreshReloadsThePageAndALinkOpensOnceConfirmed() {
        HomeFragment home = (HomeFragment) select(R.id.navigation_home);
        WebView webView = home.webView;
        // Compared with the current count, so reloads that happened earlier do not matter.
        int reloads = shadowOf(webView).getReloadInvocations();
        AppTestSupport.pullToRefresh(home.swipeRefreshLayout);
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
        // onPageFinished is called directly to mark the end of the load, which must stop the
        // spinner pullToRefresh started.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, activity.getString(R.string.url_home));
        assertFalse(home.swipeRefreshLayout.isRefreshing());

        String link = AppTestSupport.BASE + "pages/dashboard";
        // shouldOverrideUrlLoading reads only getUrl; the other members return fixed values.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request));
        // Still the home URL: returning true kept the WebView from loading the link.
        assertEquals(activity.getString(R.string.url_home), shadowOf(webView).getLastLoadedUrl());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backAsksToExitAndASecondBackExits() {
        // The first back shows the exit confirmation toast and keeps the activity open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_confirmation), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second back right after the first finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheReportTabClosesTheMenuThenTheFilterSheetFirst() {
        ReportFragment report = (ReportFragment) select(R.id.navigation_report);
        // Tapping the fab expands its menu; the first back only collapses it.
        report.fab.performClick();
        assertTrue(report.fabExpanded);
        activity.onBackPressed();
        assertFalse(report.fabExpanded);
        // The filter button opens the sheet; idling lets it settle in STATE_EXPANDED.
        report.filterButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, report.filterSheet.getState());
        // The second back hides the sheet instead of exiting, and the filter button is shown
        // again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, report.filterSheet.getState());
        assertEquals(View.VISIBLE, report.filterButton.getVisibility());
        // No exit request yet, because both earlier backs were used up by the menu and then the
        // sheet.
        assertFalse(activity.exitRequested);
        // Only this third back, with nothing left to close, reaches the activity's exit request.
        activity.onBackPressed();
        assertTrue(activity.exitRequested);
    }

    @Test
    public void aUserWithSgasStartsTheNotificationService() {
        // Dexter checks the notification permission from its own activity.
        Intent dexter = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, dexter).setup();
        // The service starts asynchronously, so the test waits until one is queued instead of
        // asserting at once.
        AppTestSupport.waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(MqttConnectionManagerService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theAccountShowsTheUserAndSignOutLandsOnSignIn() {
        // The account fields show the seed user's name, email and gender as stored by signIn.
        AccountFragment account = (AccountFragment) select(R.id.navigation_account);
        View view = account.requireView();
        assertEquals("Andi Pratama", ((EditText) view.findViewById(R.id.user_name)).getText().toString());
        assertEquals("andi@example.com", ((EditText) view.findViewById(R.id.user_email)).getText().toString());
        assertEquals("Male", ((EditText) view.findViewById(R.id.user_gender)).getText().toString());

        view.findViewById(R.id.btn_signout).performClick();
        // Sign-out asks for confirmation first; the positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the sign-out. Afterwards the stored user is cleared, c_2.b is null again,
        // the activity is finishing, and the next started activity is the sign-in screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, AppUtils.loggedInUser());
        assertEquals(null, com.bumptech.glide.c_2.b);
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
