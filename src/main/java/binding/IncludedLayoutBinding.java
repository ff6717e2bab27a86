/*
 * Holder of the filter sheet's already-found views, passed in by the caller; it neither inflates
 * nor looks anything up.
 */
package binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * The views of the report list's filter sheet.
 */
public final class IncludedLayoutBinding {
    public final Button applyBtn;
    public final FrameLayout root;
    public final EditText dateFrom;
    public final ImageButton dateFromBtn;
    public final EditText dateTo;
    public final ImageButton dateToBtn;

    /**
     * applyBtn comes first and root second; dateFrom and dateTo share a type, as do the two
     * ImageButtons, so a swap still compiles.
     */
    public IncludedLayoutBinding(Button applyBtn, FrameLayout root, EditText dateFrom, ImageButton dateFromBtn,
                                 EditText dateTo, ImageButton dateToBtn) {
        this.applyBtn = applyBtn;
        this.root = root;
        this.dateFrom = dateFrom;
        this.dateFromBtn = dateFromBtn;
        this.dateTo = dateTo;
        this.dateToBtn = dateToBtn;
    }
}
