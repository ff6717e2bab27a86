/*
 * Inflates the report screen layout and bundles its views. Top-level views are kept directly, the
 * scrolling content as a ReportDetailBinding, and the included follow-up sheet as a FollowupSheet
 * holding only its FrameLayout root. inflate is the entry point that builds everything; the
 * constructor only stores what it is given.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mellevio.qhse.R;

import app.ui.ReportDetailBinding;

/**
 * The views of the report screen (activity_view_report): app bar, content and follow-up sheet.
 */
public final class ViewReportBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBar;
    public final ReportDetailBinding contentScrolling;
    public final FloatingActionButton fab;
    public final FollowupSheet includedFollowup;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolbarLayout;

    public ViewReportBinding(CoordinatorLayout root, AppBarLayout appBar, ReportDetailBinding contentScrolling,
                             FloatingActionButton fab, FollowupSheet includedFollowup, Toolbar toolbar,
                             CollapsingToolbarLayout toolbarLayout) {
        this.root = root;
        this.appBar = appBar;
        this.contentScrolling = contentScrolling;
        this.fab = fab;
        this.includedFollowup = includedFollowup;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    public static ViewReportBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller must attach getRoot()
        // itself.
        View root = inflater.inflate(R.layout.activity_view_report, null, false);
        // The root is cast to CoordinatorLayout, and the content and sheet views go to typed
        // constructors, so a layout whose views have other types fails here with
        // ClassCastException. The remaining findViewById calls take their types from the
        // constructor parameters.
        return new ViewReportBinding((CoordinatorLayout) root, root.findViewById(R.id.app_bar),
                new ReportDetailBinding(root.findViewById(R.id.content_scrolling)), root.findViewById(R.id.fab),
                new FollowupSheet(root.findViewById(R.id.included_followup)), root.findViewById(R.id.toolbar),
                root.findViewById(R.id.toolbar_layout));
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * The included follow-up sheet, whose views the screen looks up itself.
     */
    public static final class FollowupSheet {
        public final FrameLayout root;

        public FollowupSheet(FrameLayout root) {
            this.root = root;
        }

        public FrameLayout getRoot() {
            return root;
        }
    }
}
