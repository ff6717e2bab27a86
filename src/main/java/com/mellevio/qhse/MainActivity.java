/*
 * Hosts the bottom-navigation screens and decides what the back key does. onCreate wires the
 * bottom bar and the action bar to the navigation graph. It also fills the two public fields that
 * onBackPressed later reads, and it may start the notification service. On the second tab, back
 * presses first close the report screen's open layers. confirmExit then needs two presses within
 * two seconds to leave.
 */
package com.mellevio.qhse;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.mellevio.qhse.ui.report.ReportFragment;
import com.mellevio.qhse.util.AppUtils;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import e1.y_2;

import h.i;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class MainActivity extends i {

    public BottomNavigationView bottomNavigation;
    public NavHostFragment navHostFragment;

    /**
     * True for the two seconds after a first back press; a delayed task posted by confirmExit sets
     * it back to false.
     */
    public boolean exitRequested = false;

    @Override public final void onBackPressed() {
        // Jika tab Item terpilih adalah tab Report...
        if(bottomNavigation.getMenu().getItem(1).isChecked()) {
            // The primary navigation fragment is cast to y_2 and then to ReportFragment, so any
            // other fragment type here throws ClassCastException. requireNonNull turns a missing
            // fragment into an immediate NullPointerException.
            y_2 currentFragment = (y_2) navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            Objects.requireNonNull(currentFragment);
            ReportFragment reportFragment = (ReportFragment) currentFragment;

            // Lihat dulu apakah sedang ada FAB menu popup aktif ...
            if( reportFragment.fabExpanded ) {
                // Each back press undoes only one layer: an open FAB menu closes first, the next
                // press reaches the filter sheet, and only the press after that reaches the exit
                // prompt.
                reportFragment.closeFabMenu();
            }
            else {
                // Jika tidak ada FAB aktif, tutup filter sheet jika sedang terbuka (3 = expanded, 5 = hidden)
                if( reportFragment.filterSheet.getState() == 3 )
                {
                    reportFragment.filterSheet.setState(5);
                }
                else {
                    // ternyata tidak ada filter sheet aktif maka cutoff untuk keluar aplikasi.
                    ((MainActivity) reportFragment.J()).confirmExit();
                }
            }
        }
        else {
            confirmExit();
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and then checked for nav_view, so a layout without the bar fails
        // here with its resource name rather than later.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        BottomNavigationView navView = (BottomNavigationView) ViewBindings.findChildViewById(root, R.id.nav_view);
        if (navView == null) {
            String resourceName = root.getResources().getResourceName(R.id.nav_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((ConstraintLayout) root);
        bottomNavigation = navView;
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        Set<Integer> TopLevelDestinationIds = new HashSet<>();
        // All four destinations are top level, so the action bar shows no Up arrow on any of them.
        for (int i : new int[] {
                R.id.navigation_home,
                R.id.navigation_report,
                R.id.navigation_dashboard,
                R.id.navigation_account })
            TopLevelDestinationIds.add(i);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(TopLevelDestinationIds).build();
        // Take the first NavController found from the host view
        // Only the first NavController found is used. When there is none, the next line throws.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Tapping a bottom-bar item navigates the controller, and the bar's checked item follows
        // the current destination, which onBackPressed relies on.
        NavigationUI.setupWithNavController(bottomNavigation, navController);

        // Below Android 13, a non-empty SGA list starts the service directly; from Android 13 on,
        // it starts only after POST_NOTIFICATIONS is granted, and denial and the rationale
        // callback do nothing. An empty list starts the service only when the subscribed topics
        // differ from the wanted ones.
        if(!AppUtils.loggedInUser().getList_sga().isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Dexter.withContext(this)
                        .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                        .withListener(new PermissionListener() {
                            @Override public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) { AppUtils.startNotificationService(); }
                            @Override public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {}
                            @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {}
                        }).check();
            } else {
                AppUtils.startNotificationService();
            }
        }
        else {
            if(!AppUtils.sameTopics(AppUtils.subscribedTopics(),
                    AppUtils.wantedTopics())) AppUtils.startNotificationService();
        }
    }

    public final void confirmExit() {
        // Example: a press at 0 s sets the flag and shows the toast, and a press at 1.5 s exits. A
        // press at 2.5 s finds the flag reset and only shows the toast again. The exit path calls
        // the superclass's onBackPressed rather than this class's override, so it does not loop
        // back into the tab checks.
        if (exitRequested) {
            // Cukup panggil super.onBackPressed() dan finish() tanpa me-recreate() activity
            super.onBackPressed();
            finish();
        } else {
            exitRequested = true;
            Toast.makeText(this, getString(R.string.exit_confirmation), Toast.LENGTH_SHORT).show();
            // Reset exitRequested setelah 2 detik
            new Handler(Looper.getMainLooper()).postDelayed(() -> exitRequested = false, 2000L);
        }
    }

}
