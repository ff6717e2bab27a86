/*
 * Shows the home page in a WebView wrapped in a pull-to-refresh layout. onCreateView inflates the
 * layout, requires both views, stores them in public fields, configures the WebView through
 * AppUtils, installs a PageWebViewClient, loads the url_home string resource and registers a
 * RefreshListener. The fields are set before the clients and the listener, each given this
 * fragment, are constructed.
 */
package com.mellevio.qhse.ui.home;

import com.mellevio.qhse.util.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mellevio.qhse.R;
import androidx.viewbinding.ViewBindings;

import base.BaseFragment;
import base.RefreshListener;

import client.PageWebViewClient;

import webview.FragmentWebViewClient;

public class HomeFragment extends BaseFragment {

    /**
     * Set in onCreateView; it is null until that method has run.
     */
    public WebView webView;

    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater,
        ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Each required view is looked up in turn; a missing one fails with its resource name.
        int missingId = R.id.swipeRefreshLayout;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
        if (refreshLayout != null) {
            missingId = R.id.webview;
            WebView pageView = (WebView) ViewBindings.findChildViewById(view, R.id.webview);
            if (pageView != null) {
                // The layout's top element must be a ConstraintLayout, or this cast throws.
                ConstraintLayout root = (ConstraintLayout) view;
                webView = pageView;
                swipeRefreshLayout = refreshLayout;

                pageView.setWebViewClient(new FragmentWebViewClient(1, this));

                // Setup runs on the stored WebView before the page client on the next line is set
                // and before the first load.
                AppUtils.setUpWebView(webView);

                webView.setWebViewClient(new PageWebViewClient(1, this));

                // The URL comes from a string resource and is loaded again whenever the view is
                // recreated.
                webView.loadUrl(getString(R.string.url_home));

                // Code 2 picks this screen's branch in the shared RefreshListener; the dashboard
                // uses 1.
                swipeRefreshLayout.setOnRefreshListener(new RefreshListener(2, this));

                return root;
            }
        }
        // Reached only after a null lookup; missingId names the first view that was absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();
    }
}
