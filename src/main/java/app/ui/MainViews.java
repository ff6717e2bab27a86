/*
 * Holds references to the main screen's views, filled once through the constructor and never
 * reassigned. It keeps the three floating action buttons with their layouts, the divider, the
 * included filter and search binding, and the search field.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import binding.IncludedLayoutBinding;

public final class MainViews {
    public final FloatingActionButton fabPrimary;
    public final LinearLayout layoutPrimary;
    public final FloatingActionButton fabSecondary;
    public final LinearLayout layoutSecondary;
    public final FloatingActionButton fabTertiary;
    public final LinearLayout layoutTertiary;
    public final View divider;
    public final IncludedLayoutBinding includedFilterSearch;
    public final EditText searchField;

    /**
     * Several neighbouring parameters share a type, and the FloatingActionButton and LinearLayout
     * arguments alternate, so swapping two of them still compiles but binds the wrong views.
     */
    public MainViews(CoordinatorLayout coordinatorLayout, FloatingActionButton fabAuthorizedReportPrimary,
              FloatingActionButton fabPrimary, LinearLayout layoutPrimary, FloatingActionButton fabSecondary,
              LinearLayout layoutSecondary, FloatingActionButton fabTertiary, LinearLayout layoutTertiary,
              View divider, Button btnApply, IncludedLayoutBinding dataHolder,
              RecyclerView reportList, EditText searchField, SwipeRefreshLayout reportListContainer) {
        this.fabPrimary = fabPrimary;
        this.layoutPrimary = layoutPrimary;
        this.fabSecondary = fabSecondary;
        this.layoutSecondary = layoutSecondary;
        this.fabTertiary = fabTertiary;
        this.layoutTertiary = layoutTertiary;
        this.divider = divider;
        // The binding passed as dataHolder is exposed as includedFilterSearch.
        this.includedFilterSearch = dataHolder;
        this.searchField = searchField;
    }
}
