/*
 * Connects a dialog's list view to the item listener in its DialogParams.
 */
package dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a click on a dialog list item to the item listener, and dismisses the dialog unless the
 * list is single-choice.
 */
public class ItemClickHandler implements AdapterView.OnItemClickListener {
    private final DialogParams params;
    private final AppDialog dialog;

    public ItemClickHandler(DialogParams params, AppDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener gets the dialog and the clicked position; the row's id is not passed on.
        params.itemClickListener.onClick(dialog, position);
        // A single-choice list stays open after a click; any other list closes once the listener
        // has run.
        if (!params.singleChoice) {
            dialog.dismiss();
        }
    }
}
