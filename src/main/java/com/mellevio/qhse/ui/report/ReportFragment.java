/*
 * Shows a paged, searchable list of reports, with a date-filter bottom sheet and a menu of three
 * buttons that start new reports. The view-building method x gets a ReportListViewModel, binds
 * each required view or throws naming the first one missing, and then wires search, filter,
 * refresh and the menu to the model. The search, Apply and reset paths all set PaginationListener
 * back to page 0 before asking viewModel.searchQuery for page 0. The observer on viewModel.result
 * passes each page to ReportAdapter and clears the loading and refreshing flags. resetFilters
 * returns the list to an unfiltered first page; pull-to-refresh and both launcher callbacks call
 * it.
 */
package com.mellevio.qhse.ui.report;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.b1_2;
import androidx.lifecycle.z0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mellevio.qhse.R;
import androidx.viewbinding.ViewBindings;
import app.ui.MainViews;
import com.mellevio.qhse.ui.report.ReportListViewModel;
import com.mellevio.qhse.ui.report.ReportAdapter;
import com.mellevio.qhse.ui.report.PaginationListener;
import com.mellevio.qhse.ui.report.add.NewReportActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import binding.IncludedLayoutBinding;

import e.b_2;

import e1.r_2;
import e1.y_2;

import i1.d_2;

import java.util.ArrayList;
import java.util.Objects;

import n7.n_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is set as the ReportAdapter's listener and is passed to PaginationListener, so both
 * keep a reference to it. The view fields below are assigned in x, once every required view has
 * been found.
 */
public class ReportFragment extends y_2 {
    /**
     * Set in x only after every lookup succeeds, and set back to null in y. The separate view
     * fields below keep their own references.
     */
    public MainViews binding;
    /**
     * True while the three option rows are shown. The fab click sets it to true. closeFabMenu sets
     * it to false before starting its animations, so the end-of-animation check sees the new
     * value.
     */
    public boolean fabExpanded = false;
    public LinearLayout fab1Layout,fab2Layout,fab3Layout;
    public View fabBackground;
    public FloatingActionButton fab;
    public RecyclerView recyclerView;
    public ReportAdapter adapter;
    public PaginationListener paginationListener;
    public EditText searchBox;
    public boolean isLoading = false;
    public ReportListViewModel viewModel;
    /**
     * Drives the filter panel. It starts hidden, filterButton expands it, and Apply hides it
     * again. Its HIDDEN callback brings filterButton back.
     */
    public BottomSheetBehavior filterSheet;
    public Button filterButton;

    /**
     * Callback for the new-report flow started from the three menu rows. On result code -1 it
     * shows the saved message anchored to fab and reloads the first unfiltered page through
     * resetFilters. Any other code leaves the list and filters untouched.
     */
    public final r_2 startReportLauncher = (r_2) this.I(new b_2(1), result -> {
        if (result.getResultCode() == -1) {
            Util.getInstance().showSnackbar(fab, requireContext().getString(R.string.successfully_saved));
            resetFilters();
        }
    });

    /**
     * Same result-code check as startReportLauncher, but it only reloads through resetFilters and
     * shows no message.
     */
    public final r_2 refreshLauncher = (r_2) this.I(new b_2(1), result -> {
        if (result.getResultCode() == -1) {
            resetFilters();
        }
    });

    /**
     * Builds and returns the whole screen. The callbacks installed here read paginationListener,
     * but they only run on later user or data events, after that field has been assigned further
     * down in this method.
     */
    @Override
    public final View x(LayoutInflater inflater, ViewGroup container) {
        // The three values from e, c and d are passed unchanged into the provider that supplies
        // the list view model.
        b1_2 store = e();
        z0_2 factory = c();
        d_2 extras = d();
        y2.g_2 provider = new y2.g_2(store, factory, extras);
        n7.c_2 modelClass = n_2.a(ReportListViewModel.class);
        String className = com.bumptech.glide.c_2.n(modelClass);
        // A null class name stops the method with IllegalArgumentException before any layout is
        // inflated.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the fixed prefix with the model's class name appended, so it depends only on
        // the class and not on this fragment instance.
        this.viewModel = (ReportListViewModel) provider.s(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));

        // Inflated without attaching to container. The root must be a CoordinatorLayout, because
        // it is cast to one once every view is found.
        View rootView = inflater.inflate(R.layout.fragment_report, container, false);
        // Bind the views of the layout; the first one missing is reported by its ID below
        int missingId = R.id.fab;
        // Before each root-level lookup, missingId is set to the ID about to be looked up. A null
        // result therefore skips the rest of the nested ifs and ends at the final throw with that
        // ID; for example, a layout without fab names fab in the exception.
        FloatingActionButton fabView = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab);
        // The labeled block lets the report list, search box and refresh layout lookups, which sit
        // inside the filter branch, leave through break missing. They then reach the root-level
        // throw instead of the filter-level one.
        missing:
        {
            if (fabView != null) {
                missingId = R.id.fab1;
                FloatingActionButton fab1View = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab1);
                if (fab1View != null) {
                    missingId = R.id.fab1_layout;
                    LinearLayout fab1Row = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.fab1_layout);
                    if (fab1Row != null) {
                        missingId = R.id.fab2;
                        FloatingActionButton fab2View = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab2);
                        if (fab2View != null) {
                            missingId = R.id.fab2_layout;
                            LinearLayout fab2Row = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.fab2_layout);
                            if (fab2Row != null) {
                                missingId = R.id.fab3;
                                FloatingActionButton fab3View = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab3);
                                if (fab3View != null) {
                                    missingId = R.id.fab3_layout;
                                    LinearLayout fab3Row = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.fab3_layout);
                                    if (fab3Row != null) {
                                        missingId = R.id.fabBGLayout;
                                        View fabBgView = ViewBindings.findChildViewById(rootView, R.id.fabBGLayout);
                                        if (fabBgView != null) {
                                            missingId = R.id.filter;
                                            Button filterView = (Button) ViewBindings.findChildViewById(rootView, R.id.filter);
                                            if (filterView != null) {
                                                missingId = R.id.included_filter_search;
                                                View filterSearchView = ViewBindings.findChildViewById(rootView, R.id.included_filter_search);
                                                if (filterSearchView != null) {
                                                    // Views inside the included filter layout are
                                                    // tracked by their own missingFilterId, which the
                                                    // inner throw resolves against that layout's
                                                    // resources.
                                                    int missingFilterId = R.id.applyBtn;
                                                    Button applyButton = (Button) ViewBindings.findChildViewById(filterSearchView, R.id.applyBtn);
                                                    if (applyButton != null) {
                                                        // The included layout's root is the FrameLayout that
                                                        // the bottom-sheet behavior is taken from later.
                                                        // BottomSheetBehavior.from throws if that view's
                                                        // layout params don't carry a BottomSheetBehavior.
                                                        FrameLayout filterRoot = (FrameLayout) filterSearchView;
                                                        missingFilterId = R.id.dateFrom;
                                                        EditText dateFromText = (EditText) ViewBindings.findChildViewById(filterSearchView, R.id.dateFrom);
                                                        if (dateFromText != null) {
                                                            missingFilterId = R.id.dateFromBtn;
                                                            ImageButton dateFromButton = (ImageButton) ViewBindings.findChildViewById(filterSearchView,
                                                                    R.id.dateFromBtn);
                                                            if (dateFromButton != null) {
                                                                missingFilterId = R.id.dateTo;
                                                                EditText dateToText = (EditText) ViewBindings.findChildViewById(filterSearchView, R.id.dateTo);
                                                                if (dateToText != null) {
                                                                    missingFilterId = R.id.dateToBtn;
                                                                    ImageButton dateToButton = (ImageButton) ViewBindings.findChildViewById(filterSearchView,
                                                                            R.id.dateToBtn);
                                                                    if (dateToButton != null) {
                                                                        missingFilterId = R.id.tv_dateFrom;
                                                                        // tv_dateFrom and tv_dateTo are only checked for
                                                                        // presence; neither is stored in the filter binding.
                                                                        if (ViewBindings.findChildViewById(filterSearchView, R.id.tv_dateFrom) != null) {
                                                                            missingFilterId = R.id.tv_dateTo;
                                                                            if (ViewBindings.findChildViewById(filterSearchView, R.id.tv_dateTo) != null) {
                                                                                // Groups the six filter views so that the listeners
                                                                                // below reach them through
                                                                                // binding.includedFilterSearch.
                                                                                IncludedLayoutBinding filterSearch = new IncludedLayoutBinding(applyButton,
                                                                                        filterRoot, dateFromText, dateFromButton, dateToText,
                                                                                        dateToButton);
                                                                                // Back at root level, missingId takes over again. A
                                                                                // null from here on leads to break missing and the
                                                                                // root-level message, not the filter-level one.
                                                                                missingId = R.id.rv_report;
                                                                                RecyclerView reportList = (RecyclerView) ViewBindings.findChildViewById(rootView,
                                                                                        R.id.rv_report);
                                                                                if (reportList != null) {
                                                                                    missingId = R.id.searchBox;
                                                                                    EditText searchText = (EditText) ViewBindings.findChildViewById(rootView,
                                                                                            R.id.searchBox);
                                                                                    if (searchText != null) {
                                                                                        missingId = R.id.swipeRefreshLayout;
                                                                                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView,
                                                                                                R.id.swipeRefreshLayout);
                                                                                        if (swipeRefresh != null) {
                                                                                            // The cast is unchecked at compile time. A layout
                                                                                            // whose root is another type throws
                                                                                            // ClassCastException here, after every lookup has
                                                                                            // passed.
                                                                                            CoordinatorLayout root = (CoordinatorLayout) rootView;
                                                                                            // Created only after all root and filter lookups
                                                                                            // above have returned views.
                                                                                            this.binding = new MainViews(root, fabView, fab1View,
                                                                                                    fab1Row, fab2View, fab2Row, fab3View, fab3Row,
                                                                                                    fabBgView, filterView, filterSearch, reportList,
                                                                                                    searchText, swipeRefresh);
                                                                                            recyclerView = reportList;
                                                                                            fab = fabView;
                                                                                            filterButton = filterView;
                                                                                            filterSheet = BottomSheetBehavior.from(filterRoot);
                                                                                            // Starts hidden, so only filterButton shows until
                                                                                            // filters are asked for. The HIDDEN state is also
                                                                                            // what Apply and the sheet callback test.
                                                                                            filterSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

                                                                                            searchBox = binding.searchField;
                                                                                            // Reacts only to the keyboard's search action. For
                                                                                            // example, typing pump and pressing search resets
                                                                                            // paging and asks the model for page 0 of pump.
                                                                                            searchBox.setOnEditorActionListener((v, actionId, event) -> {
                                                                                                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                                                                                                    String query;
                                                                                                    // Null text is treated as an empty query, so the
                                                                                                    // search still runs and returns the unqueried first
                                                                                                    // page.
                                                                                                    if (v.getText() == null) {
                                                                                                        query = "";
                                                                                                    } else {
                                                                                                        query = v.getText().toString();
                                                                                                    }
                                                                                                    // Page 0 and the last-page flag are set before the
                                                                                                    // request. The isLastPage observer later replaces
                                                                                                    // the flag with the model's own value.
                                                                                                    paginationListener.setCurrentPage(0);
                                                                                                    paginationListener.setLastPage(true);
                                                                                                    viewModel.searchQuery(query,0);

                                                                                                    // Returning true marks the search action as handled.
                                                                                                    // Any other action returns false and keeps the
                                                                                                    // editor's default handling.
                                                                                                    Util.getInstance().hideSoftKeyboard(searchBox);
                                                                                                    return true;
                                                                                                }
                                                                                                return false;
                                                                                            });

                                                                                            // filter
                                                                                            filterButton.setOnClickListener(view -> {
                                                                                                // Only acts when the sheet is not already expanded,
                                                                                                // so a second tap changes nothing. The button stays
                                                                                                // hidden while the sheet is open.
                                                                                                if (filterSheet.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                                                                                                    filterSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                                                                                                    filterButton.setVisibility(View.GONE);
                                                                                                }
                                                                                            });

                                                                                            BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                                                                                                @Override
                                                                                                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                                                                                                    // Brings filterButton back whenever the sheet
                                                                                                    // reaches HIDDEN, whether Apply hid it or something
                                                                                                    // else did.
                                                                                                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                                                                                        filterButton.setVisibility(View.VISIBLE);
                                                                                                    }
                                                                                                }

                                                                                                @Override
                                                                                                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                                                                                                }
                                                                                            };
                                                                                            // Registered once per x call, after filterSheet has
                                                                                            // been set to HIDDEN, so the initial hide does not
                                                                                            // pass through this callback.
                                                                                            filterSheet.addBottomSheetCallback(sheetCallback);
                                                                                            ((ImageButton) binding.includedFilterSearch.dateFromBtn).setOnClickListener(view -> {
                                                                                                // Each tap makes a new DatePicker and passes it the
                                                                                                // dateFrom field. Apply later copies that field's
                                                                                                // text into viewModel.dateFrom.
                                                                                                new DatePicker(requireContext()).showPicker(binding.includedFilterSearch.dateFrom);
                                                                                            });
                                                                                            ((ImageButton) binding.includedFilterSearch.dateToBtn).setOnClickListener(view -> {
                                                                                                // Same as the dateFrom button, for the dateTo field,
                                                                                                // whose text Apply copies into viewModel.dateTo.
                                                                                                new DatePicker(requireContext()).showPicker(binding.includedFilterSearch.dateTo);
                                                                                            });
                                                                                            ((Button) binding.includedFilterSearch.applyBtn).setOnClickListener(view -> {
                                                                                                // Ignored while the sheet is already hidden. Hiding
                                                                                                // it first fires the sheet callback that shows
                                                                                                // filterButton again.
                                                                                                if (filterSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                                                                                    filterSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                                                                                                    Util.getInstance().hideSoftKeyboard(view);
                                                                                                    // The chosen dates filter the list from page 0 on.
                                                                                                    viewModel.dateFrom = binding.includedFilterSearch.dateFrom.getText().toString();
                                                                                                    viewModel.dateTo = binding.includedFilterSearch.dateTo.getText().toString();
                                                                                                    // The search text is kept, so the filter combines
                                                                                                    // with whatever query is in searchBox. For example,
                                                                                                    // pump with two chosen dates reloads page 0 of pump
                                                                                                    // after both dates are stored in viewModel.
                                                                                                    paginationListener.setCurrentPage(0);
                                                                                                    paginationListener.setLastPage(true);
                                                                                                    viewModel.searchQuery(searchBox.getText().toString(), 0);
                                                                                                }
                                                                                            });

                                                                                            // Declares that the RecyclerView's own size does not
                                                                                            // depend on its adapter contents.
                                                                                            recyclerView.setHasFixedSize(true);
                                                                                            // Orientation 1 is LinearLayoutManager.VERTICAL, and
                                                                                            // false means not reversed. The same manager is then
                                                                                            // handed to PaginationListener.
                                                                                            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), 1, false);
                                                                                            recyclerView.setLayoutManager(layoutManager);
                                                                                            recyclerView.setItemAnimator(new t1.n_2());
                                                                                            adapter = new ReportAdapter();
                                                                                            // The adapter's listener field holds this fragment,
                                                                                            // so the adapter keeps it reachable.
                                                                                            adapter.listener = this;
                                                                                            recyclerView.setAdapter(adapter);

                                                                                            // Built after the layout manager it takes. The
                                                                                            // search, Apply, result and isLastPage callbacks all
                                                                                            // use this field, and none of them can run before
                                                                                            // this point.
                                                                                            paginationListener = new PaginationListener(this,layoutManager);
                                                                                            recyclerView.addOnScrollListener(paginationListener);

                                                                                            // Handles every value of viewModel.result. A success
                                                                                            // feeds the adapter, and an error is parsed from its
                                                                                            // JSON body.
                                                                                            viewModel.result.observe(n(), result -> {
                                                                                                // Update UI
                                                                                                if (result.isSuccess()) {
                                                                                                    // for empty data
                                                                                                    if (Objects.requireNonNull(result.getData()).isEmpty()) {
                                                                                                        // An empty page marks the last page. If the model's
                                                                                                        // whole list is also empty, the list is hidden and
                                                                                                        // the empty-data message is shown. A null data value
                                                                                                        // on success throws from requireNonNull.
                                                                                                        paginationListener.setLastPage(true);
                                                                                                        if (viewModel.getRvDataList().isEmpty()) {
                                                                                                            swipeRefresh.setVisibility(View.GONE);
                                                                                                            Log.e("Empty Data", String.valueOf(viewModel.getRvDataList().isEmpty()));
                                                                                                            Util.getInstance().showSnackbar(fab, getString(R.string.empty_data));

                                                                                                        }
                                                                                                    }

                                                                                                    // loadAll receives only this page's rows. The
                                                                                                    // visibility below follows this page's size: a page
                                                                                                    // of 10 rows shows the list, a page of 0 rows hides
                                                                                                    // it.
                                                                                                    adapter.loadAll(result.getData());
                                                                                                    // The list shows again once it has rows.
                                                                                                    swipeRefresh.setVisibility(result.getData().isEmpty() ? View.GONE : View.VISIBLE);
                                                                                                }
                                                                                                else {
                                                                                                    // The error body must be JSON with an "errors" array
                                                                                                    // of objects, e.g. {"errors":[{...},{...}]}. A
                                                                                                    // missing field gives "" from optString, which fails
                                                                                                    // to parse as an array. Any JSONException is logged
                                                                                                    // and shown as a load error.
                                                                                                    try {
                                                                                                        // A null error string throws NullPointerException,
                                                                                                        // which the JSONException catch does not handle. A
                                                                                                        // body that is not a JSON object throws
                                                                                                        // JSONException and shows load_failed.
                                                                                                        JSONObject jObjError = new JSONObject(Objects.requireNonNull(result.getError()));
                                                                                                        JSONArray jArrError = new JSONArray(jObjError.optString("errors"));
                                                                                                        RestError.ParamRestError err = new RestError.ParamRestError(); //Array Response
                                                                                                        // Each array element is read back as a string and
                                                                                                        // parsed as an object. For example, two entries give
                                                                                                        // two RestError.Error items in err's list before
                                                                                                        // parseErrors runs.
                                                                                                        for (int i=0; i<jArrError.length(); i++) {
                                                                                                            err.getErrors().add(new RestError.Error(new JSONObject(Objects.requireNonNull(jArrError.optString(i)))));
                                                                                                        }
                                                                                                        Objects.requireNonNull(err).parseErrors();
                                                                                                    } catch (JSONException e) {
                                                                                                        // Parse failures only log and show load_failed
                                                                                                        // anchored to fab. No list or paging state is
                                                                                                        // changed in this branch.
                                                                                                        Log.e("Parse Error","Oops! Error when parsing your data");
                                                                                                        e.printStackTrace();
                                                                                                        Util.getInstance().showSnackbar(fab, getString(R.string.load_failed));
                                                                                                    }
                                                                                                }
                                                                                                // Runs after either branch, unless an uncaught
                                                                                                // exception left the lambda first. It clears the
                                                                                                // pagination loading flag and stops the
                                                                                                // pull-to-refresh spinner.
                                                                                                paginationListener.setLoading(false);
                                                                                                swipeRefresh.setRefreshing(false);
                                                                                            });
                                                                                            // Copies every change of the model's isLastPage into
                                                                                            // the pagination listener. This is how the FALSE
                                                                                            // posted by resetFilters replaces the true that it
                                                                                            // forces first.
                                                                                            viewModel.isLastPage.observe(n(),isEnable -> paginationListener.setLastPage(isEnable));

                                                                                            // Pull-to-refresh discards the search text, dates
                                                                                            // and loaded rows, then reloads page 0.
                                                                                            swipeRefresh.setOnRefreshListener(() -> {
                                                                                                Log.e("Refresh", "called");
                                                                                                resetFilters();
                                                                                            });

                                                                                            // !!! --- FLOATING ACTION BUTTON --- !!!
                                                                                            View primaryFab, secondaryFab, tertiaryFab;
                                                                                            primaryFab = binding.fabPrimary;
                                                                                            secondaryFab = binding.fabSecondary;
                                                                                            tertiaryFab = binding.fabTertiary;
                                                                                            fabBackground = binding.divider;
                                                                                            fab1Layout = binding.layoutPrimary;
                                                                                            fab2Layout = binding.layoutSecondary;
                                                                                            fab3Layout = binding.layoutTertiary;

                                                                                            // Toggles the menu. Opening shows fabBackground and
                                                                                            // the three rows and turns fab by +180 degrees.
                                                                                            // Closing goes through closeFabMenu, which turns it
                                                                                            // by -180, so a full open-close cycle leaves the
                                                                                            // rotation where it began.
                                                                                            fab.setOnClickListener(v -> {
                                                                                                if (fabExpanded) {
                                                                                                    closeFabMenu();
                                                                                                } else {
                                                                                                    fabExpanded = true;
                                                                                                    fabBackground.setVisibility(View.VISIBLE);
                                                                                                    fab.animate().rotationBy(180F);
                                                                                                    fab1Layout.setVisibility(View.VISIBLE);
                                                                                                    fab2Layout.setVisibility(View.VISIBLE);
                                                                                                    fab3Layout.setVisibility(View.VISIBLE);
                                                                                                }
                                                                                            });

                                                                                            // Each row passes an Intent for NewReportActivity to
                                                                                            // startReportLauncher with its own report type: 1
                                                                                            // for this row, 2 and 3 for the next two.
                                                                                            // NewReportActivity reads the type back with getInt
                                                                                            // under the same key, and the menu closes right
                                                                                            // after.
                                                                                            primaryFab.setOnClickListener(view -> {
                                                                                                startReportLauncher.b(new Intent(getContext(), NewReportActivity.class)
                                                                                                        .putExtra("com.mellevio.qhse.report.type", 1));
                                                                                                closeFabMenu();

                                                                                            } );

                                                                                            // Same as the first row, with report type 2.
                                                                                            secondaryFab.setOnClickListener(view -> {
                                                                                                startReportLauncher.b(new Intent(getContext(), NewReportActivity.class)
                                                                                                        .putExtra("com.mellevio.qhse.report.type", 2));
                                                                                                closeFabMenu();

                                                                                            });
                                                                                            // Same as the first row, with report type 3.
                                                                                            tertiaryFab.setOnClickListener(view -> {
                                                                                                startReportLauncher.b(new Intent(getContext(), NewReportActivity.class)
                                                                                                        .putExtra("com.mellevio.qhse.report.type", 3));
                                                                                                closeFabMenu();

                                                                                            });

                                                                                            // Tapping fabBackground closes the menu without
                                                                                            // starting a report.
                                                                                            fabBackground.setOnClickListener(view -> closeFabMenu());

                                                                                            // Reached only when every root-level and
                                                                                            // filter-level view was found and every listener is
                                                                                            // installed.
                                                                                            return root;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                break missing;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Resolved with the included layout's resources, so
                                                    // the message names the missing filter view; for
                                                    // example, a filter layout without dateTo names
                                                    // dateTo.
                                                    String resourceName = filterSearchView.getResources().getResourceName(missingFilterId);
                                                    throw new NullPointerException("Missing required view with ID: "
                                                            .concat(resourceName));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when a root-level view is missing, either by falling through the nested ifs or
        // by break missing.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void y() {
        // The superclass version runs first, then binding is dropped. The listeners and the other
        // view fields assigned in x are left as they are.
        super.y();
        this.binding = null;
    }

    /**
     * Returns the list to an unfiltered first page. It clears the search text, dates and loaded
     * rows, then requests page 0 of an empty query. Pull-to-refresh and both launcher callbacks
     * call it.
     */
    public final void resetFilters(){
        searchBox.setText("");
        // The paging fields are set directly here rather than through the setters used elsewhere.
        // lastPage is forced to true, and the FALSE posted below replaces it once the observer
        // runs.
        paginationListener.currentPage = 0;
        paginationListener.isLastPage = true;
        // rvDataList is replaced before the request, so the result observer's empty-list check
        // starts from no rows.
        viewModel.rvDataList = new ArrayList<>();
        // postValue hands the value to the main thread later, so the observer's setLastPage(false)
        // runs after this method returns, not in place.
        viewModel.isLastPage.postValue(Boolean.FALSE);
        viewModel.dateFrom = "";
        viewModel.dateTo = "";
        // The query and both dates are already cleared at this point, so this first-page request
        // carries no search or date filter.
        viewModel.searchQuery("", 0);
    }

    public final void closeFabMenu() {
        // Cleared first, so the end-of-animation listener can tell whether the menu was reopened
        // while the rows slid back.
        fabExpanded = false;
        fabBackground.setVisibility(View.GONE);
        fab.animate().rotationBy(-180F);
        // Each row animates back to translation 0. The rows stay visible until the animation on
        // fab3Layout ends.
        fab1Layout.animate().translationY(0);
        fab2Layout.animate().translationY(0);
        fab3Layout.animate().translationY(0);
        fab3Layout.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The rows are hidden only if the menu is still closed when the animation ends.
                // For example, closing and tapping fab again before it finishes sets fabExpanded
                // to true, so the rows stay shown.
                if (!fabExpanded) {
                    fab1Layout.setVisibility(View.GONE);
                    fab2Layout.setVisibility(View.GONE);
                    fab3Layout.setVisibility(View.GONE);
                }
            }
        });
    }
}
