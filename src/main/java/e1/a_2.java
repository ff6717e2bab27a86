/*
 * Exposes two steps of a fragment transaction under short names.
 */
package e1;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import fragment.Transaction;

/**
 * A fragment Transaction under its short member names: i sets a max lifecycle, e commits now.
 */
public final class a_2 extends Transaction {
    public a_2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void i(Fragment fragment, Lifecycle.State state) {
        // Caps the fragment's lifecycle at state; the fragment has to belong to the manager the
        // transaction was begun on.
        setMaxLifecycle(fragment, state);
    }

    public void e() {
        // Runs synchronously, and the transaction cannot be committed again afterwards.
        commitNow();
    }
}
