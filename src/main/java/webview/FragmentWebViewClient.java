/*
 * Any navigation the page starts is held back and shown in a confirmation dialog with the target
 * URL; only the Open button's listener carries the request further. When a load ends, the owning
 * fragment's swipe-to-refresh spinner is stopped, with the owner cast according to kind.
 */
package webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mellevio.qhse.R;
import com.mellevio.qhse.ui.dashboard.DashboardFragment;
import com.mellevio.qhse.ui.home.HomeFragment;

import ui.ActionClickListener;

/**
 * The web page client of the Dashboard (kind 0) and Home (kind 1) screens: a link opens only once
 * confirmed, and a loaded page stops the refresh spinner.
 */
public class FragmentWebViewClient extends WebViewClient {
    public final int kind;
    public final Object fragment;

    public FragmentWebViewClient(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        new AlertDialog.Builder(view.getContext())
                .setTitle(R.string.title_open_link)
                .setMessage(request.getUrl().toString())
                .setNegativeButton(R.string.button_no, null)
                .setPositiveButton(R.string.button_open, new ActionClickListener(view, 1, request))
                .show();
        // true tells the WebView not to load the URL itself, so declining leaves the current page
        // in place.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Kind 0 reads the Dashboard fragment; every other kind reads the Home fragment.
        SwipeRefreshLayout refreshLayout = kind == 0 ? ((DashboardFragment) fragment).swipeRefreshLayout
                : ((HomeFragment) fragment).swipeRefreshLayout;
        refreshLayout.setRefreshing(false);
    }
}
