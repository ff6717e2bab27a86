/*
 * Registered on a FragmentManager while a pager page waits for its fragment's view. When that view
 * appears, it is handed to the adapter's static helper together with the page's container.
 */
package support;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.report.form.ReportPagerAdapter;

/**
 * Puts a page fragment's view into its pager container as soon as the view is created, once.
 */
public final class FragmentViewCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final ReportPagerAdapter adapter;
    public final Fragment fragment;
    public final FrameLayout container;

    public FragmentViewCallback(ReportPagerAdapter adapter, Fragment fragment, FrameLayout container) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        // Compared by identity, so views of any other fragment in the same manager pass through
        // untouched.
        if (f == fragment) {
            // Unregistering first makes this a one-shot: if the same fragment's view is created
            // again later, this callback does not add it.
            fm.unregisterFragmentLifecycleCallbacks(this);
            ReportPagerAdapter.addViewToContainer(v, container);
        }
    }
}
