/*
 * Collects everything a dialog is built from before building it: texts, icon, buttons, list items
 * with their listener, and key handling.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

import menu.MenuKeyListener;

/**
 * The arguments a dialog is built from.
 */
public class DialogParams {
    public final Context context;
    public CharSequence title;
    public View customTitleView;
    public Drawable icon;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public ListAdapter adapter;
    public boolean singleChoice;
    /**
     * -1 means no item is checked.
     */
    public int checkedItem = -1;
    /**
     * ItemClickHandler calls this on every list click, so it has to be set whenever an adapter is.
     */
    public DialogInterface.OnClickListener itemClickListener;
    /**
     * Dialogs can be cancelled unless this is cleared.
     */
    public boolean cancelable = true;
    public MenuKeyListener keyListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
