/*
 * Supplies a dialog list's item texts to its rows through the standard ArrayAdapter.
 */
package dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * An adapter over the item texts of a dialog list.
 */
public class ChoiceItemAdapter extends ArrayAdapter<CharSequence> {
    public ChoiceItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        // textViewResourceId names the TextView inside the resource layout that receives each
        // item's text.
        super(context, resource, textViewResourceId, objects);
    }
}
