/*
 * Fixes kind 0, so the base client treats the owner as a DashboardFragment.
 */
package webview;

/**
 * The Dashboard page's web client.
 */
public final class DashboardWebViewClient extends FragmentWebViewClient {
    public DashboardWebViewClient(Object fragment) {
        super(0, fragment);
    }
}
