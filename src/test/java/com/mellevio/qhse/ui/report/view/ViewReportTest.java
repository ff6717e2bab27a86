/*
 * Robolectric tests of the report detail screen, run against a local API server. setUp starts the
 * server and signs a user in before each test, and tearDown stops it after. The open helpers build
 * the activity from an intent carrying a report id, then block until its view model holds the
 * loaded report. pickPicture and openFromList drive the gallery chooser and the report list the
 * way a user would, and startFollowUp opens the follow-up sheet and checks that it hides the
 * report content. The tests check a shown follow-up, a submitted follow-up as the server stored
 * it, form validation, Back handling, who may follow a report up, and intents from notifications.
 */
package com.mellevio.qhse.ui.report.view;

import static android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH;
import static com.mellevio.qhse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mellevio.qhse.AppTestSupport;
import com.mellevio.qhse.MainActivity;
import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.report.ReportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** The report screen: a report with its pictures and follow-up, and following an open one up. */
@RunWith(RobolectricTestRunner.class)
public class ViewReportTest {

    @Before
    public void setUp() {
        // The second and third tests open report 21 as still open, although the first test follows
        // it up, so each server start is expected to bring back the seed data.
        AppTestSupport.startServer();
        AppTestSupport.signIn("andi", "andi123");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** Lets animations (sheet, app bar) run to their end. */
    private static void settle() {
        // In Robolectric the main looper only runs tasks when the test idles it. Advancing its
        // clock by two seconds runs every task and animation frame posted in that window, so the
        // sheet's end state can be asserted afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static ViewReportActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume. The report loads
        // asynchronously, so the helper waits until the view model holds it. Its pictures may
        // still be arriving, which is why the tests later wait on the image layouts.
        ViewReportActivity activity = Robolectric.buildActivity(ViewReportActivity.class, intent).setup().get();
        waitFor(() -> activity.viewModel.report != null);
        return activity;
    }

    private static ViewReportActivity open(int reportId) {
        // The key matches the extra that report notifications carry, so this builds the same
        // intent the app itself would.
        return open(new Intent().putExtra("com.mellevio.qhse.report.id", reportId));
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView; the text is
        // compared as shown, with no trimming.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a picture in the gallery: the chooser answers with a file Uri. */
    private static void pickPicture(ViewReportActivity activity) throws IOException {
        // The file only has to exist with some content in the app's own storage. Those bytes are
        // all the picture the activity receives, since the result below points at this file.
        File file = new File(activity.getFilesDir(), "done.png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        activity.galleryButton.performClick();
        // The gallery button starts a chooser for a result; the test takes that request from the
        // shadow instead of showing it, and checks that it really is a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Answering the same chooser intent with RESULT_OK and the file's Uri plays the user's
        // pick. The idle then runs the activity's result handling, so the caller can count the
        // picture views at once.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Searches the list down to one report and taps it. */
    private static ViewReportActivity openFromList(MainActivity main, ReportFragment list, String search) {
        list.searchBox.setText(search);
        // The search is fired through the box's keyboard search action, as a user would press it.
        list.searchBox.onEditorAction(IME_ACTION_SEARCH);
        // On the second search, waiting for one item alone is not enough, because the list still
        // shows the single hit of the first search; checking the description rules out that stale
        // row.
        waitFor(() -> list.adapter.getItemCount() == 1
                && list.adapter.differ.getCurrentList().get(0).getDescription().contains(search));
        // The row's click makes the main activity start ViewReportActivity. That started intent is
        // then used to build the screen, so it gets exactly the extras the list puts in.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static void startFollowUp(ViewReportActivity activity) {
        activity.followupButton.performClick();
        settle();
        // Tapping the follow-up button must expand the sheet and hide the scrolling report beneath
        // it; the tests rely on these two checks as their starting state.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheet.getState());
        assertEquals(View.GONE, activity.contentScrolling.getVisibility());
    }

    @Test
    public void fromTheListAFollowUpIsShownAndAnOpenReportIsFollowedUpWithAPicture() throws IOException {
        // Notifications were allowed before: the main screen's Dexter request ends at once.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_report);
        // Switching tabs navigates through a fragment transaction that only runs when the main
        // looper is idled, so the list fragment exists only after this line.
        shadowOf(Looper.getMainLooper()).idle();
        ReportFragment list = (ReportFragment) main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // Ten is the most reports one chunk request returns (CHUNK in ApiServer), so this waits
        // for the first page of the list, not for every report.
        waitFor(() -> list.adapter.getItemCount() == 10);

        // Seed report 1 was followed up by Budi, with one picture of its own and one of the follow-up.
        ViewReportActivity done = openFromList(main, list, "portable ladder");
        // The report arrives before its pictures, so the test waits until one picture sits in each
        // layout before reading the texts.
        waitFor(() -> done.reportImageLayout.getChildCount() == 1 && done.followupImageLayout.getChildCount() == 1);
        assertEquals("Broken rung on the portable ladder near lathe 3", text(done, R.id.descriptionText));
        assertEquals("Ladder replaced with a new aluminium one", text(done, R.id.followupDesc));
        // The separator is part of the shown text, so the expected string starts with it.
        assertEquals(":  Budi Santoso", text(done, R.id.followupUser));
        // A report that already has a follow-up hides the follow-up button altogether rather than
        // disabling it.
        assertEquals(View.GONE, done.followupButton.getVisibility());
        // The round button keeps its placeholder's own colours, word included.
        assertNull(((android.widget.ImageView) done.findViewById(R.id.fab)).getImageTintList());

        // Report 21 is open and in Loading Dock, one of andi's SGAs.
        ViewReportActivity open = openFromList(main, list, "cracked foot");
        // The second search changed the list, so the id confirms that the tapped row was the open
        // report and not the one seen before.
        assertEquals(21, open.viewModel.report.getId());
        assertEquals(View.VISIBLE, open.followupButton.getVisibility());
        assertTrue(open.followupButton.isEnabled());
        // An open report shows no follow-up section, only the enabled button that starts one.
        assertEquals(View.GONE, open.findViewById(R.id.followupDesc).getVisibility());

        startFollowUp(open);
        open.descriptionInput.setText("Cracked step ladder thrown away");
        // shoot presses the camera button and returns the picture's name. The server is later
        // asked for that name under pictures/, and its answer must be the content shoot supplied.
        String shot = AppTestSupport.shoot(open, open.cameraButton);
        open.submitButton.performClick();
        // The result code turning to RESULT_OK marks the end of the submission; only then are the
        // toast and the hidden progress view checked.
        waitFor(() -> shadowOf(open).getResultCode() == Activity.RESULT_OK);
        assertEquals(open.getString(R.string.followup_submitted), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, open.loading.getVisibility());

        String saved = AppTestSupport.call("GET", "report/getReportDetailById?report_id=21", null);
        // The saved report is checked as raw JSON text, with the whole body as the failure
        // message, so a mismatch shows what the server really stored.
        assertTrue(saved, saved.contains("\"report_status\":2")
                && saved.contains("\"report_follow_up_description\":\"Cracked step ladder thrown away\"")
                && saved.contains("\"report_follow_up_user_full_name\":\"Andi Pratama\""));
        String pictures = AppTestSupport.call("GET", "report/getFollowUpReportImages?report_id=21", null);
        // The follow-up's picture list must name the shot's path, and the next call fetches that
        // path to prove the uploaded bytes themselves were kept.
        assertTrue(pictures, pictures.contains("/pictures/" + shot));
        assertEquals("camera picture", AppTestSupport.call("GET", "pictures/" + shot, null));

        // The screen loads the report again and shows the follow-up in place of the form.
        waitFor(() -> text(open, R.id.followupDesc).equals("Cracked step ladder thrown away")
                && open.followupImageLayout.getChildCount() == 1);
        // The reload ends with the sheet animating closed; settling lets that animation finish
        // before the sheet state is read.
        settle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, open.bottomSheet.getState());
        assertEquals(View.VISIBLE, open.contentScrolling.getVisibility());
        assertEquals(View.GONE, open.followupButton.getVisibility());
    }

    @Test
    public void submitNeedsADescriptionAndAPictureAndLongPressDeletesOne() throws IOException {
        ViewReportActivity activity = open(21);
        startFollowUp(activity);
        // The form starts with neither a description nor a picture, so submit is off.
        assertFalse(activity.submitButton.isEnabled());
        activity.descriptionInput.setText("Ladder removed");
        // Idling lets the activity react to the text change before the button is read. A
        // description on its own still leaves submit off.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.submitButton.isEnabled());

        pickPicture(activity);
        assertEquals(1, activity.submitImageLayout.getChildCount());
        // Only a description and at least one picture together turn submit on.
        assertTrue(activity.submitButton.isEnabled());

        // A description of only whitespace counts as empty: submit goes off again and the input
        // shows an error.
        activity.descriptionInput.setText(" ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.submitButton.isEnabled());
        assertNotNull(activity.descriptionInput.getError());
        activity.descriptionInput.setText("Ladder removed");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.submitButton.isEnabled());

        // A long press on a picture asks before deleting it. Confirming removes the only picture,
        // so submit goes off and the invalid_picture toast appears.
        activity.submitImageLayout.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.submitImageLayout.getChildCount());
        assertFalse(activity.submitButton.isEnabled());
        assertEquals(activity.getString(R.string.invalid_picture), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeDroppingAnUnfinishedFollowUp() throws IOException {
        ViewReportActivity activity = open(21);
        startFollowUp(activity);
        // Nothing entered yet: Back just closes the sheet.
        activity.onBackPressed();
        settle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheet.getState());
        // The report content is visible again as soon as the sheet is hidden.
        assertEquals(View.VISIBLE, activity.contentScrolling.getVisibility());

        startFollowUp(activity);
        activity.descriptionInput.setText("Ladder removed");
        pickPicture(activity);
        // Once a description and a picture are entered, Back asks first, and the negative button
        // keeps the sheet expanded.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheet.getState());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheet.getState());
        // The positive button drops the follow-up and closes only the sheet; the activity keeps
        // running.
        assertFalse(activity.isFinishing());

        // With the sheet already hidden, the next Back leaves the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Started without a report, the screen holds nothing and Back closes it.
        ViewReportActivity empty = Robolectric.buildActivity(ViewReportActivity.class, new Intent()).setup().get();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void onlyOpenReportsOfTheUsersSgasCanBeFollowedUp() {
        // Report 4 is open but in Office Floor 5, not one of andi's SGAs.
        ViewReportActivity other = open(4);
        // Such a report still shows the button, only disabled.
        assertEquals(View.VISIBLE, other.followupButton.getVisibility());
        assertFalse(other.followupButton.isEnabled());

        // Report 3 has a follow-up, but a safe behaviour shows none and cannot be followed up.
        ViewReportActivity safe = open(3);
        assertEquals(View.GONE, safe.followupButton.getVisibility());
        assertEquals(View.GONE, safe.findViewById(R.id.followupDesc).getVisibility());
    }

    @Test
    public void aNotificationOpensTheReportAndBackGoesToTheMainScreen() {
        // The channel extra marks the intent as coming from a notification; a report
        // notification's intent carries the same pair of extras.
        ViewReportActivity activity = open(new Intent().putExtra("com.mellevio.qhse.report.id", 4)
                .putExtra("com.mellevio.qhse.channel.id", "REPORT"));
        // A second notification delivered to the running screen replaces the report. The new
        // intent carries no channel extra, yet Back below still returns to MainActivity, so the
        // notification origin from the first intent outlives onNewIntent.
        activity.onNewIntent(new Intent().putExtra("com.mellevio.qhse.report.id", 2));
        waitFor(() -> activity.viewModel.report.getId() == 2);
        // The view model changes before the views, so the test also waits until report 2's
        // description is on screen.
        waitFor(() -> text(activity, R.id.descriptionText).startsWith("Worker lifting"));
        // Report 2 may be followed up by this user while report 4, loaded first, may not, so the
        // button state follows the reloaded report.
        assertTrue(activity.followupButton.isEnabled());

        activity.onBackPressed();
        // Opened from a notification, the screen starts the main screen explicitly on Back and
        // then finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
