package ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.BaseActivity;

import com.mellevio.qhse.ui.account.AccountFragment;
import com.mellevio.qhse.ui.login.LoginActivity;
import com.mellevio.qhse.util.AppUtils;

import fragment.BaseFragment;

import support.ServiceHolder;

import util.ResourceLoader;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object owner, extra;

    public ActionClickListener(Object owner, int kind, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked (ex.
     *               {@link android.content.DialogInterface#BUTTON_POSITIVE}) or the position
     *               of the item clicked
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 logs out; any other kind opens a URL.
        switch (this.kind) {
            /**
             * Action Logout
             */
            case 0:
                final BaseFragment thiz = (AccountFragment) this.owner;
                final Activity activity = (BaseActivity) this.extra;
                final ResourceLoader loader = new ResourceLoader();
                // Create the shared instance on first use
                if (ServiceHolder.instance == null) {
                    ServiceHolder.instance = new ServiceHolder(9, loader);
                }
                final Object client = ServiceHolder.instance.client;
                AppUtils.saveLoggedInUser("");
                AppUtils.startNotificationService();
                com.bumptech.glide.c_2.b = null;
                final Intent intent = new Intent(activity, LoginActivity.class);
                final Object host = thiz.getHost();
                // Fails the same way as for a fragment that is not attached, rather than starting
                // from a null host.
                if (host == null) {
                    throw new IllegalStateException("Fragment " + thiz + " not attached to Activity");
                }
                // Login starts from the host context, then the current activity finishes so Back
                // does not return to it.
                thiz.startActivity(intent, null);
                activity.finish();
                break;
            /**
             * Action OpenURL
             */
            default:
                final WebView webView = (WebView) this.owner;
                final WebResourceRequest request = (WebResourceRequest) this.extra;
                // The requested URL loads in this same WebView.
                webView.loadUrl(request.getUrl().toString());
                break;
        }
    }
}
