/*
 * Scroll listener that drives paging for ReportFragment. When the last visible row is within two
 * of the end, it increments currentPage and calls searchQuery on the fragment's view model with
 * the query kept there. It sets isLoading itself but never clears it; the setters let the page's
 * owner clear it and record the last page once an answer arrives.
 */
package com.mellevio.qhse.ui.report;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end, unless a page is loading or the
 * last page has been reached.
 */
public final class PaginationListener extends RecyclerView.OnScrollListener {
    public final ReportFragment fragment;
    public final LinearLayoutManager layoutManager;
    public int currentPage = 0;
    public boolean isLastPage = false;
    public boolean isLoading = false;

    public PaginationListener(ReportFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visible = layoutManager.getChildCount();
        int total = layoutManager.getItemCount();
        int first = layoutManager.findFirstVisibleItemPosition();
        // With 20 rows and 5 visible starting at position 13, the check is 13 + 5 = 18 >= 20 - 2,
        // so the next page is requested. first is -1 when no row is shown, and the check excludes
        // that case.
        if (!isLoading && !isLastPage && first >= 0 && first + visible >= total - 2) {
            currentPage++;
            isLoading = true;
            ReportListViewModel viewModel = fragment.viewModel;
            viewModel.searchQuery(viewModel.query, currentPage);
        }
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
