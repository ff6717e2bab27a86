/*
 * Builds a FormTextWatcher from the kind and owner it is given.
 */
package input;

import watcher.FormTextWatcher;

/**
 * The form's text watcher under the name the suggestion page uses.
 */
public final class InputWatcher extends FormTextWatcher {
    public InputWatcher(int kind, Object owner) {
        super(kind, owner);
    }
}
