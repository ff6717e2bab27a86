/*
 * Narrows fragment creation to a two-argument onCreateView. The framework's three-argument call is
 * final here and forwards to it, dropping savedInstanceState, and view-model extras are wrapped in
 * ModelExtras as the activities do.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import extras.ModelExtras;

/**
 * A Fragment whose screens build their view in the two-argument onCreateView.
 */
public abstract class BaseFragment extends fragment.BaseFragment {
    /**
     * Returns null unless a subclass overrides it, which leaves the fragment without a view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public ModelExtras getDefaultViewModelCreationExtras() {
        return new ModelExtras(super.getDefaultViewModelCreationExtras());
    }
}
