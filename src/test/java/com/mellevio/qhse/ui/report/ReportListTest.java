/*
 * Checks the report list fragment inside MainActivity against the stub server. setUp signs in,
 * builds MainActivity and switches to the report tab. It then idles the main looper so navigation
 * completes, takes the list fragment as the nav host's primary fragment and waits for the first
 * page of 10 reports, and every test starts from that state. The tests drive the fragment's own
 * fields (search box, filter panel, swipe refresh, floating action menu). They read results from
 * the adapter's differ list, the view model and the pagination listener, waiting with
 * AppTestSupport.waitFor because loading is asynchronous.
 */
package com.mellevio.qhse.ui.report;

import static android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH;
import static com.mellevio.qhse.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mellevio.qhse.AppTestSupport;
import com.mellevio.qhse.MainActivity;
import com.mellevio.qhse.R;
import com.mellevio.qhse.model.Report;
import com.mellevio.qhse.ui.report.add.NewReportActivity;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The report list: pages, search, the date filter, refresh, opening a report and a new one. */
@RunWith(RobolectricTestRunner.class)
public class ReportListTest {
    private MainActivity activity;
    /**
     * The fragment the nav host shows after the tab switch. Tests reach into its fields directly.
     */
    private ReportFragment list;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.signIn("andi", "andi123");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_report);
        shadowOf(Looper.getMainLooper()).idle();
        list = (ReportFragment) activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // The first page holds 10 reports, and every test relies on this count as its starting
        // state.
        waitFor(() -> list.adapter.getItemCount() == 10);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private List<Integer> shownIds() {
        List<Integer> ids = new ArrayList<>();
        // Reads ids from the differ's current list, the data submitted to the adapter, in display
        // order.
        for (Report report : list.adapter.differ.getCurrentList()) {
            ids.add(report.getId());
        }
        return ids;
    }

    private void search(String text) {
        list.searchBox.setText(text);
        // Sends the search editor action after setting the text, as the keyboard's search key
        // would.
        list.searchBox.onEditorAction(IME_ACTION_SEARCH);
    }

    @Test
    public void theListPagesSearchesFiltersByDateAndOpensAReport() {
        // Reports come highest id first, and the first page starts at 23. Scrolling to position 9,
        // the page's last row, loads page two, so row 19 holds 23 - 19 = 4.
        assertEquals(23, (int) shownIds().get(0));
        list.recyclerView.scrollToPosition(9);
        waitFor(() -> list.adapter.getItemCount() == 20);
        assertEquals(4, (int) shownIds().get(19));

        search("ladder");
        // Five matches are fewer than one page, so the list holds only these, still in descending
        // id order.
        waitFor(() -> list.adapter.getItemCount() == 5);
        assertEquals(List.of(21, 14, 9, 5, 1), shownIds());

        // An empty search brings back the unfiltered first page of 10 before the date filter is
        // applied.
        search("");
        waitFor(() -> list.adapter.getItemCount() == 10);
        list.filterButton.performClick();
        list.binding.includedFilterSearch.dateFrom.setText("05-Dec-2026");
        list.binding.includedFilterSearch.dateTo.setText("15-Dec-2026");
        list.binding.includedFilterSearch.applyBtn.performClick();
        // The date range keeps five reports, 21 down to 17. The wait compares the exact ids rather
        // than a count.
        waitFor(() -> shownIds().equals(List.of(21, 20, 19, 18, 17)));

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewReportActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen receives the tapped report's id as an int extra. The default 0 would
        // fail this check if the extra were missing.
        assertEquals(21, opened.getIntExtra("com.mellevio.qhse.report.id", 0));
    }

    @Test
    public void anEmptyFirstPageHidesTheListAndRefreshResetsTheFilters() {
        search("no such words");
        // When the first page comes back empty, the list's parent (the swipe-refresh layout) is
        // hidden and the listener marks the last page, so scrolling requests nothing more.
        waitFor(() -> list.binding != null && ((View) list.recyclerView.getParent()).getVisibility() == View.GONE);
        assertTrue(list.paginationListener.isLastPage);

        // Refresh clears the search text and the view model's from date, and reloads the full
        // first page, which makes the layout visible again.
        AppTestSupport.pullToRefresh((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.recyclerView.getParent());
        waitFor(() -> list.adapter.getItemCount() == 10 && list.recyclerView.getParent() instanceof View
                && ((View) list.recyclerView.getParent()).getVisibility() == View.VISIBLE);
        assertEquals("", list.searchBox.getText().toString());
        assertEquals("", list.viewModel.dateFrom);
    }

    @Test
    public void aServerErrorBodyIsParsedAndTheListStays() {
        list.filterButton.performClick();
        // This date is not in the picker's format, so the stub server answers with an error body.
        // The result's error text keeps that raw body, including its "errors" key.
        list.binding.includedFilterSearch.dateFrom.setText("2026-12-05");
        list.binding.includedFilterSearch.applyBtn.performClick();
        waitFor(() -> !list.viewModel.result.getValue().isSuccess());
        assertTrue(list.viewModel.result.getValue().getError().contains("\"errors\""));
        // A failed reload keeps the 10 reports already shown and leaves the listener not loading,
        // so later pages can still be requested.
        assertEquals(10, list.adapter.getItemCount());
        assertTrue(!list.paginationListener.isLoading);
    }

    @Test
    public void theActionMenuOpensTheFormWithEachType() {
        int[] buttons = {R.id.fab1, R.id.fab2, R.id.fab3};
        for (int type = 1; type <= 3; type++) {
            // Each round opens the action menu first. Clicking a type button collapses the menu
            // again, as the fabExpanded check confirms before the next round.
            list.fab.performClick();
            list.requireView().findViewById(buttons[type - 1]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(NewReportActivity.class.getName(), started.intent.getComponent().getClassName());
            // The buttons map in order to report types 1, 2 and 3, which are passed as an int
            // extra to a form started for a result.
            assertEquals(type, started.intent.getIntExtra("com.mellevio.qhse.report.type", 0));
            assertTrue(!list.fabExpanded);
        }
    }
}
