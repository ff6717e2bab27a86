/*
 * Adds nothing to FragmentWebViewClient; kind and fragment are passed straight to it.
 */
package client;

import webview.FragmentWebViewClient;

/**
 * The Home page's web client.
 */
public final class PageWebViewClient extends FragmentWebViewClient {
    public PageWebViewClient(int kind, Object fragment) {
        super(kind, fragment);
    }
}
