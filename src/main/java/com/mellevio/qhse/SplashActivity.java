package com.mellevio.qhse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellevio.qhse.model.LoggedInUser;
import com.mellevio.qhse.ui.login.LoginActivity;
import com.mellevio.qhse.util.AppUtils;
import androidx.viewbinding.ViewBindings;

import java.util.concurrent.TimeUnit;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends Activity {

    public LoggedInUser currentUser;
    public static final int INITIAL_VALUE = 0;
    /**
     * Runs off the main thread and first pauses for INITIAL_VALUE milliseconds, which is zero, so
     * there is no real wait. It then sends a null user, or one with id 0, to LoginActivity and
     * anyone else to MainActivity, and finishes the splash. An interrupt during the sleep is
     * caught, and the routing still goes ahead.
     */
    public final Thread loaderThread = new Thread(
    () -> {
        try {

            TimeUnit.MILLISECONDS.sleep(INITIAL_VALUE);

        } catch (InterruptedException e) { e.fillInStackTrace(); }

        currentUser = AppUtils.loggedInUser();

        startActivity(new Intent(SplashActivity.this, (currentUser == null || currentUser.getId() == 0) ? LoginActivity.class: MainActivity.class));
        finish();

    });

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide Status Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View root = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        TextView txtVersion = (TextView) ViewBindings.findChildViewById(root, R.id.txt_version);
        if (txtVersion == null) {
            String resourceName = root.getResources().getResourceName(R.id.txt_version);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((RelativeLayout) root);

        // MyApplication.instance is set in Application.onCreate, which runs before any activity is
        // created.
        Context context = MyApplication.instance;
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // leave the version name empty
        }
        @SuppressLint("DefaultLocale")
        String version = String.format("%s, build %s\n%s", context.getString(context.getApplicationInfo().labelRes),
                versionName, getString(R.string.copyright));
        txtVersion.setText(version); loaderThread.start();
    }

    @Override public final void onDestroy() {
        super.onDestroy(); loaderThread.interrupt();
    }
}
