/*
 * Handles selection in three spinner-like widgets, with owner cast by kind: a
 * ReportDetailsFragment for kinds 0 and 1, and a ListPopupWindow for any other kind.
 */
package app.report.form;

import android.view.View;
import android.widget.AdapterView;

import com.mellevio.qhse.model.Category;

import java.util.Iterator;

import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * One listener for three spinners. Kind 0 sets the institution, and kind 1 sets the category id.
 * Any other kind un-hides the list selection of the owner's popup list.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object owner;

    public SpinnerSelectionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void onNothingSelectedInstitution(AdapterView adapterView) {
    }

    private final void onNothingSelectedCategory(AdapterView adapterView) {
    }

    private final void onNothingSelectedPopup(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            // The selected item's text goes unchanged to the view model's selectInstitution.
            case 0:
                ((ReportDetailsFragment) this.owner).viewModel.selectInstitution(adapterView.getItemAtPosition(position).toString());
                break;

            case 1:

                String name = adapterView.getItemAtPosition(position).toString();
                ReportViewModel viewModel = ((ReportDetailsFragment) this.owner).viewModel;
                // siteOptions is read as Category objects and matched by exact name, with the
                // first match winning. A chosen name missing from siteOptions sets id_category to
                // 0.
                Iterator<Category> it = viewModel.siteOptions.iterator();
                int categoryId = 0;

                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }

                    Category category = it.next();
                    if (category.getName().equals(name)) {
                        categoryId = category.getId();
                        break;
                    }
                }

                viewModel.report.setId_category(categoryId);
                break;

            default:

                // -1 is AdapterView.INVALID_POSITION, so an empty selection changes nothing.
                if (position != -1) {
                    ListView listView = ((ListPopupWindow) this.owner).getListView();
                    // The popup's selection is set only when getListView returns a list; a popup
                    // without one ignores the event.
                    if (listView != null) {
                        ((ListPopupWindow) this.owner).setSelection(position);
                    }
                }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // No kind reacts to a cleared selection, so the last stored ids remain.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            default:
        }
    }
}
