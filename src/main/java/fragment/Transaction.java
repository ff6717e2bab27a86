/*
 * Wraps one FragmentTransaction, begun when constructed, and forwards adds, removes, lifecycle
 * caps and the final commit to it.
 */
package fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

/**
 * A FragmentTransaction begun on a FragmentManager, under its fragment name.
 */
public class Transaction {
    public final FragmentTransaction transaction;

    public Transaction(FragmentManager fragmentManager) {
        // One object means one transaction; after commitNow a new Transaction is needed for
        // further changes.
        this.transaction = fragmentManager.beginTransaction();
    }

    public void add(androidx.fragment.app.Fragment fragment, String tag) {
        // Added with a tag and no container, so the fragment gets no place in the layout.
        transaction.add(fragment, tag);
    }

    public void remove(androidx.fragment.app.Fragment fragment) {
        transaction.remove(fragment);
    }

    public void setMaxLifecycle(androidx.fragment.app.Fragment fragment, Lifecycle.State state) {
        transaction.setMaxLifecycle(fragment, state);
    }

    public boolean isEmpty() {
        // True while no operation has been added.
        return transaction.isEmpty();
    }

    public void commitNow() {
        transaction.commitNow();
    }
}
