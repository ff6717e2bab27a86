/*
 * Routes the report form's Fragment view creation and teardown to the short-named hooks x and y,
 * and hands out the view-model store, factory and creation extras wrapped for building view
 * models. It also registers activity-result launchers and reaches the host activity, context, view
 * lifecycle owner and strings.
 */
package e1;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.b1_2;
import androidx.lifecycle.z0_2;

import fragment.Fragment;
import h.i;
import i1.d_2;

/**
 * A Fragment under its short member names: x builds the view, y tears it down.
 */
public abstract class y_2 extends Fragment {
    public View x(LayoutInflater inflater, ViewGroup container) {
        // By default no view is built.
        return null;
    }

    public void y() {
        // onDestroyView is final and only calls y, so a subclass overriding y has to call
        // super.y() or the parent teardown is skipped.
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return x(inflater, container);
    }

    @Override
    public final void onDestroyView() {
        y();
    }

    public final b1_2 e() {
        // Every call wraps the same store in a new holder, so view models are shared across calls.
        return new b1_2(getViewModelStore());
    }

    public final z0_2 c() {
        return new z0_2(getDefaultViewModelProviderFactory());
    }

    public final d_2 d() {
        return new d_2(getDefaultViewModelCreationExtras());
    }

    public final r_2 I(ActivityResultContract<Intent, ActivityResult> contract,
                         ActivityResultCallback<ActivityResult> callback) {
        // The library requires registration while the fragment is still being created, before it
        // starts.
        return new r_2(registerForActivityResult(contract, callback));
    }

    public final LifecycleOwner n() {
        // Throws when no view exists, such as before the view is built or after it is destroyed.
        return getViewLifecycleOwner();
    }

    public final i J() {
        // The host must be an h.i; another activity throws ClassCastException, and a detached
        // fragment throws IllegalStateException.
        return (i) requireActivity();
    }

    public final Context K() {
        return requireContext();
    }

    public final String m(int resId) {
        return getString(resId);
    }
}
