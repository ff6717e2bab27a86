package menu;

import android.content.DialogInterface;

/**
 * A key listener for a dialog.
 */
public interface MenuKeyListener extends DialogInterface.OnKeyListener {
}
