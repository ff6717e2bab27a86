/*
 * Tests the three-page new-report form, a ViewPager2 whose pages are the details, location and
 * suggestion fragments, against the stub server while signed in. The helpers find a page's
 * fragment by the ViewPager2 tag "f" plus its position, read spinner items as strings, and choose
 * entries while idling the looper. pick fakes a gallery choice by writing a file into the cache
 * directory and delivering its URI as the picker's result. Forms are opened either from the report
 * list's action menu, using the list's own intent, or directly with a type extra, and both ways
 * wait until the category list has loaded two entries. The tests cover the per-type lists, the
 * site-building-area cascade, the three-picture limit, refusal of incomplete forms and both
 * failure paths. They also check that a complete report and its pictures reach the server and the
 * list.
 */
package com.mellevio.qhse.ui.report.add;

import static com.mellevio.qhse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.report.form.LocationFragment;
import app.report.form.ReportDetailsFragment;
import app.report.form.ReportViewModel;
import app.report.form.SuggestionFragment;

/** The new-report form: its lists per type, refusing an incomplete form, and saving a complete one. */
@RunWith(RobolectricTestRunner.class)
public class NewReportTest {
    /**
     * Set by openDirectly or by the list test. The page helpers read it, so it must be set before
     * they run.
     */
    private NewReportActivity form;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.signIn("andi", "andi123");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private static List<String> items(Spinner spinner) {
        List<String> names = new ArrayList<>();
        Adapter adapter = spinner.getAdapter();
        // A spinner with no adapter yet gives an empty list instead of failing, which lets waitFor
        // poll while the lists load.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) names.add(adapter.getItem(i).toString());
        return names;
    }

    private ReportDetailsFragment details() {
        // The details page is the first pager page, tagged f0. It is null until the pager has
        // created it.
        return (ReportDetailsFragment) form.getSupportFragmentManager().findFragmentByTag("f0");
    }

    /** Shows a page and returns its view once its fragment is there. */
    private View page(int position) {
        ((ViewPager2) form.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        // Waits for both the fragment and its view, so the requireView below does not throw.
        waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("f" + position) != null
                && form.getSupportFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return form.getSupportFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    private Spinner spinner(View page, int id) {
        return page.findViewById(id);
    }

    private void select(Spinner spinner, String name) {
        // The name must be among the items, because indexOf gives -1 otherwise. Idling the looper
        // lets the selection listener run before the caller continues.
        spinner.setSelection(items(spinner).indexOf(name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a picture in the gallery: a file of that name comes back as the result. */
    private void pick(String name) throws IOException {
        // The picture is a real, non-empty file in the cache directory. The server later lists it
        // under this file name.
        File folder = new File(form.getCacheDir(), "gallery");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("picture " + name).getBytes());
        }
        details().galleryButton.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        // Answers the gallery request with the file's URI as its data, as a picker would, then
        // idles so the form adds the picture.
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openDirectly(int type) {
        Intent intent = new Intent().putExtra("com.mellevio.qhse.report.type", type);
        form = Robolectric.buildActivity(NewReportActivity.class, intent).setup().get();
        // Two categories mark that the lists for this type have arrived from the server.
        waitFor(() -> details() != null && items(spinner(details().requireView(), R.id.category)).size() == 2);
    }

    private static boolean shows(View view, String text) {
        // Searches the tree recursively for a text view showing exactly this text, so a message
        // can be found anywhere in a window.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void fromTheListEachTypeGetsItsListsAndACompleteFormIsStoredWithItsPictures() throws IOException {
        // Notifications were allowed before: the main screen's Dexter request ends at once.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_report);
        shadowOf(Looper.getMainLooper()).idle();
        ReportFragment list = (ReportFragment) main.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // The list must show its first page before its action menu is used.
        waitFor(() -> list.adapter.getItemCount() == 10);
        int[] fabs = {R.id.fab1, R.id.fab2, R.id.fab3};
        ShadowActivity.IntentForResult started = null;
        for (int type = 1; type <= 3; type++) {
            list.fab.performClick();
            list.requireView().findViewById(fabs[type - 1]).performClick();
            started = shadowOf(main).getNextStartedActivityForResult();
            // The form is built from the intent the list started for a result, so the type extra
            // it carries is what the form sees.
            form = Robolectric.buildActivity(NewReportActivity.class, started.intent).setup().get();
            waitFor(() -> details() != null && items(spinner(details().requireView(), R.id.category)).size() == 2);
            View detailsPage = details().requireView();
            // Type 1 has its own two categories, and types 2 and 3 share the other two.
            assertEquals(type == 1 ? List.of("Working at Height", "Housekeeping")
                    : List.of("Personal Protective Equipment", "Manual Handling"),
                    items(spinner(detailsPage, R.id.category)));
            // The institution spinner shows only for types 2 and 3.
            assertEquals(type == 1 ? View.GONE : View.VISIBLE, spinner(detailsPage, R.id.institution).getVisibility());
            // The site list lives on the location page, which exists only once page(1) has shown
            // it.
            assertEquals(List.of("Cikarang Plant", "Surabaya Office"), items(spinner(page(1), R.id.site)));
            // The first two forms are closed. The type 3 form stays open and is filled in below.
            if (type < 3) form.finish();
        }

        // Only the layout's own title bar shows: the theme gives no action bar.
        assertNull(form.getSupportActionBar());
        View detailsPage = page(0);
        ((TextView) detailsPage.findViewById(R.id.description)).setText("Oil spill next to the press");
        select(spinner(detailsPage, R.id.category), "Manual Handling");
        // Choosing this category loads its two institutions.
        assertEquals(List.of("Internal Staff", "Contractor"), items(spinner(detailsPage, R.id.institution)));
        select(spinner(detailsPage, R.id.institution), "Contractor");
        pick("spill_1.png");
        // Two pictures go with the report: one from the gallery and one from the camera. The
        // camera shot's returned name is checked on the server later.
        String shot = AppTestSupport.shoot(form, details().cameraButton);
        View locationPage = page(1);
        select(spinner(locationPage, R.id.site), "Cikarang Plant");
        // Choosing a site loads its buildings, and choosing a building loads its areas. Each wait
        // ends once that list has arrived.
        waitFor(() -> items(spinner(locationPage, R.id.building)).equals(List.of("Main Workshop", "Warehouse A")));
        select(spinner(locationPage, R.id.building), "Warehouse A");
        waitFor(() -> items(spinner(locationPage, R.id.sga)).equals(List.of("Loading Dock")));
        View suggestionPage = page(2);
        ((TextView) suggestionPage.findViewById(R.id.suggestion)).setText("Put absorbent pads by the press");
        suggestionPage.findViewById(R.id.createReport).performClick();
        waitFor(() -> form.isFinishing());
        // Creating the report finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The stub held reports up to 23, so the new one gets id 24. Its detail carries every
        // value chosen above and report type 3.
        String stored = AppTestSupport.call("GET", "report/getReportDetailById?report_id=24", null);
        for (String part : new String[]{"Oil spill next to the press", "Put absorbent pads by the press",
                "Loading Dock", "Warehouse A", "Contractor", "Manual Handling", "\"report_type_id\":3"}) {
            assertTrue(part + " in " + stored, stored.contains(part));
        }
        String pictures = AppTestSupport.call("GET", "report/getReportImages?report_id=24", null);
        assertTrue(pictures, pictures.contains("spill_1.png") && pictures.contains(shot));
        // The camera picture is stored on the server under its returned name, with its content
        // intact.
        assertEquals("camera picture", AppTestSupport.call("GET", "pictures/" + shot, null));

        // Delivering the form's result to the main screen makes the list reload. The first page
        // still has 10 reports, now headed by 24, and the success message shows.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> list.adapter.differ.getCurrentList().size() == 10
                && list.adapter.differ.getCurrentList().get(0).getId() == 24);
        assertTrue(shows(main.getWindow().getDecorView(), main.getString(R.string.successfully_saved)));
    }

    @Test
    public void anIncompleteFormIsNotSentAndSaysWhy() {
        // Only a description is filled in: there is no suggestion and no picture.
        openDirectly(1);
        ((TextView) details().requireView().findViewById(R.id.description)).setText("Loose cable");
        View suggestionPage = page(2);
        // Create stays disabled, yet a click still runs the checks. They set the suggestion error
        // and show the missing-picture toast.
        assertFalse(suggestionPage.findViewById(R.id.createReport).isEnabled());
        suggestionPage.findViewById(R.id.createReport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(R.string.invalid_suggestion),
                ((TextView) suggestionPage.findViewById(R.id.suggestion)).getError().toString());
        assertEquals(form.getString(R.string.invalid_picture), ShadowToast.getTextOfLatestToast());
        assertFalse(AppTestSupport.call("GET", "report/getReportDetailById?report_id=24", null).contains("Loose cable"));
    }

    @Test
    public void aReportTheServerRefusesEndsLoadingWithItsReason() throws IOException {
        // Everything except a location is filled in. The server refuses the report, and the form
        // shows the failure toast, hides its loading view and stays open.
        openDirectly(2);
        ((TextView) details().requireView().findViewById(R.id.description)).setText("No location chosen");
        pick("cable.png");
        View suggestionPage = page(2);
        ((TextView) suggestionPage.findViewById(R.id.suggestion)).setText("Choose one");
        suggestionPage.findViewById(R.id.createReport).performClick();
        waitFor(() -> form.getString(R.string.report_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, suggestionPage.findViewById(R.id.loading).getVisibility());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aReportThatCannotBeSentOrUploadedEndsLoadingWithAnError() throws IOException {
        openDirectly(2);
        ((TextView) details().requireView().findViewById(R.id.description)).setText("Server down");
        pick("cable.png");
        View suggestionPage = page(2);
        ((TextView) suggestionPage.findViewById(R.id.suggestion)).setText("Try later");
        // With the server stopped the report cannot be sent. The failure toast shows and the
        // window is left accepting touches.
        AppTestSupport.stopServer();
        suggestionPage.findViewById(R.id.createReport).performClick();
        waitFor(() -> form.getString(R.string.report_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, form.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The server refuses the pictures of an unknown report with an error status and no body.
        AppTestSupport.startServer();
        ShadowToast.reset();
        // Calls submitReport directly for report 999 to reach the picture-upload failure path.
        // Resetting toasts first keeps the earlier failure toast from satisfying the wait.
        ReportViewModel.submitReport(details().viewModel, 999);
        waitFor(() -> form.getString(R.string.report_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSiteNarrowsTheBuildingsAndTheBuildingTheSgasAndItsMap() {
        openDirectly(1);
        View locationPage = page(1);
        waitFor(() -> items(spinner(locationPage, R.id.site)).size() == 2);
        // This site has one building, and that building's area list loads without any building
        // being picked. The map button is disabled for it.
        select(spinner(locationPage, R.id.site), "Surabaya Office");
        waitFor(() -> items(spinner(locationPage, R.id.building)).equals(List.of("Office Tower")));
        waitFor(() -> items(spinner(locationPage, R.id.sga)).equals(List.of("Office Floor 5")));
        assertFalse(locationPage.findViewById(R.id.viewMaps).isEnabled());
        // Switching back to the other site replaces the building list with its two buildings.
        select(spinner(locationPage, R.id.site), "Cikarang Plant");
        waitFor(() -> items(spinner(locationPage, R.id.building)).size() == 2);
        select(spinner(locationPage, R.id.building), "Main Workshop");
        waitFor(() -> items(spinner(locationPage, R.id.sga)).equals(List.of("Workshop Floor", "Paint Booth")));
        // The chosen building enables the map button. Clicking it adds a picture fragment tagged
        // show_picture to the location fragment's parent manager.
        assertTrue(locationPage.findViewById(R.id.viewMaps).isEnabled());
        locationPage.findViewById(R.id.viewMaps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((LocationFragment) form.getSupportFragmentManager().findFragmentByTag("f1"))
                .getParentFragmentManager().findFragmentByTag("show_picture") != null);
    }

    @Test
    public void atMostThreePicturesAndALongPressDeletesOne() throws IOException {
        openDirectly(3);
        pick("a.png");
        pick("b.png");
        pick("c.png");
        ReportDetailsFragment details = details();
        // Three picks reach the limit: the image row holds three views and both add buttons are
        // disabled.
        assertEquals(3, details.imageLayout.getChildCount());
        assertFalse(details.cameraButton.isEnabled() || details.galleryButton.isEnabled());

        // Long-pressing the middle picture and confirming removes b.png. The other two keep their
        // order, and both add buttons are enabled again.
        details.imageLayout.getChildAt(1).performLongClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, details.imageLayout.getChildCount());
        assertEquals(List.of("a.png", "c.png"), List.of(
                ((Uri) details.viewModel.selectedImageUris.get(0)).getLastPathSegment(),
                ((Uri) details.viewModel.selectedImageUris.get(1)).getLastPathSegment()));
        assertTrue(details.cameraButton.isEnabled() && details.galleryButton.isEnabled());
    }
}
