/*
 * Sets up the screen for a new report of the type carried in the launching intent. onCreate
 * returns early, with no content, when the intent has no extras. Otherwise it gets a
 * ReportViewModel and queues the create-report config request with a ConfigPresenter holding the
 * type and that model. It then inflates the layout and links a TabLayout to a ViewPager2 fed by
 * ReportPagerAdapter, taking the titles from tabTitles.
 */
package com.mellevio.qhse.ui.report.add;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.b1_2;
import androidx.lifecycle.z0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.mellevio.qhse.R;
import app.media.ConfigPresenter;
import app.velveria.support.ReportApi;
import app.report.form.ReportViewModel;
import app.report.form.ReportPagerAdapter;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import h.i;

import i1.d_2;

import java.util.ArrayList;

import n7.c_2;
import n7.n_2;

import y2.g_2;



public class NewReportActivity extends i {
    /**
     * Tab titles by pager position: 0, 1 and 2 map to tab_text_1, tab_text_2 and tab_text_3, and a
     * position of 3 or more is outside the array.
     */
    public final int[] tabTitles = new int[]{R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras the method returns right after super.onCreate, before any view model,
        // request or content view is created.
        if (extras == null) {
            return;
        }
        b1_2 store = e();
        z0_2 factory = c();
        d_2 creationExtras = d();
        g_2 provider = new g_2(store, factory, creationExtras);
        c_2 modelClass = n_2.a(ReportViewModel.class);
        String className = com.bumptech.glide.c_2.n(modelClass);
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Uses the same key scheme as the report list: the fixed prefix with the class name
        // appended.
        ReportViewModel viewModel = (ReportViewModel) provider.s(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));

        // The type set by ReportFragment's menu rows, 1, 2 or 3. If other extras exist but this
        // key does not, getInt gives 0.
        int reportType = extras.getInt("com.mellevio.qhse.report.type");
        ((ReportApi) com.bumptech.glide.c_2.i()).getCreateReportConfig().enqueue(new ConfigPresenter(reportType,viewModel));

        // Inflated with no parent. It becomes the content view only once tabs, title and
        // view_pager are all found; title is checked but not kept.
        View rootView = getLayoutInflater().inflate(R.layout.activity_new_report, null, false);
        int missingId = R.id.tabs;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabs);
        if (tabLayout != null) {
            missingId = R.id.title;
            if (ViewBindings.findChildViewById(rootView, R.id.title) != null) {
                missingId = R.id.view_pager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.view_pager);
                if (viewPager != null) {
                    setContentView((CoordinatorLayout) rootView);

                    ReportPagerAdapter adapter = new ReportPagerAdapter(this);
                    viewPager.setAdapter(adapter);

                    TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(
                            tabLayout,
                            viewPager,
                            (tab, position) -> tab.setText(tabTitles[position])
                    );
                    // Attach the mediator: link tabs and pager both ways and follow the adapter's changes
                    if (tabLayoutMediator.isAttached()) {
                        throw new IllegalStateException("TabLayoutMediator is already attached");
                    }
                    if (viewPager.getAdapter() == null) {
                        throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
                    }
                    tabLayoutMediator.attach();
                    return;
                }
            }
        }
        // Names the first missing view; for example, a layout with tabs and title but no
        // view_pager names view_pager.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
