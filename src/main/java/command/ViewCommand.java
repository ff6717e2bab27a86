/*
 * Lets a view's accessibility action be written as a single click method.
 */
package command;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * An AccessibilityViewCommand that runs onClick on the view it is performed on; the command
 * arguments are not used.
 */
public interface ViewCommand extends AccessibilityViewCommand {
    boolean onClick(View view);

    @Override
    default boolean perform(View view, CommandArguments arguments) {
        // The click result is returned as whether the action was handled.
        return onClick(view);
    }
}
