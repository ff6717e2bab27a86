/*
 * Swipe-to-refresh handler shared by two pages; kind decides which fragment type the stored Object
 * is cast to before its web view reloads.
 */
package base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mellevio.qhse.ui.dashboard.DashboardFragment;
import com.mellevio.qhse.ui.home.HomeFragment;

/**
 * Pull-to-refresh of the Dashboard (kind 1) and Home (kind 2) pages: the page loads again.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object fragment;

    public RefreshListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Any kind other than 1 takes the Home branch, and an owner of the wrong type fails with
        // ClassCastException.
        if (kind == 1) {
            ((DashboardFragment) fragment).webView.reload();
        } else {
            ((HomeFragment) fragment).webView.reload();
        }
    }
}
