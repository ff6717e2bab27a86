/*
 * Final report page with the suggestion text and the create button. It fetches the activity-scoped
 * ReportViewModel the other pages share and binds the layout's three views. It hooks button
 * clicks, text changes, and the model's buttonEnabled and saveSuccess streams to handlers that
 * each receive this fragment. setLoading switches a progress indicator together with a window-wide
 * touch block.
 */
package app.report.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;

import com.mellevio.qhse.R;

import base.ViewClickListener;

import fragment.Fragment;

import input.InputWatcher;

import observer.TargetObserver;

import runtime.Checks;
import runtime.KotlinClass;
import runtime.Reflections;

import ui.UiObserver;


import support.Registry;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewbinding.ViewBindings;

public class SuggestionFragment extends Fragment {

    /**
     * Assigned in onCreateView; null until the view is first created.
     */
    public ReportViewModel viewModel;
    /**
     * loading and suggestion are assigned only after all three views are found, so they are set
     * from the first successful onCreateView onward.
     */
    public ProgressBar loading;
    public EditText suggestion;

    /**
     * setFlags with the same flag as value and mask turns on only FLAG_NOT_TOUCHABLE and leaves
     * other window flags as they were; clearFlags turns it off again. Calls must come in pairs, or
     * the whole activity stays untouchable, and loading must already be assigned by onCreateView.
     */
    public final void setLoading(boolean value) {
        if (value) {
            loading.setVisibility(View.VISIBLE);
            requireActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        } else {
            loading.setVisibility(View.GONE);
            requireActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Resolve the view model shared with the host activity
        FragmentActivity activity = requireActivity();
        // The activity's store is used so this page gets the same model instance as
        // LocationFragment.
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        Checks.checkNotNull("store", store);
        Checks.checkNotNull("factory", factory);
        Registry provider = new Registry(store, factory, extras);
        KotlinClass modelClass = Reflections.kotlinClass(ReportViewModel.class);
        String qualifiedName = com.bumptech.glide.c_2.n(modelClass);
        // Without a qualified name the default key cannot be built, so the lookup is refused.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (ReportViewModel) provider.get(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName)
        );

        View root = inflater.inflate(R.layout.fragment_suggestion, container, false);
        // missingId moves forward before each lookup. For example, if createReport and loading
        // exist but suggestion does not, missingId is R.id.suggestion when the throw below runs.
        int missingId = R.id.createReport;
        Button createReport = (Button) ViewBindings.findChildViewById(root, R.id.createReport);
        if (createReport != null) {
            missingId = R.id.loading;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.loading);
            if (progressBar != null) {
                missingId = R.id.suggestion;
                EditText suggestionText = (EditText) ViewBindings.findChildViewById(root, R.id.suggestion);
                if (suggestionText != null) {
                    FrameLayout layout = (FrameLayout) root;
                    loading = progressBar;
                    suggestion = suggestionText;
                    // Handlers receive this fragment, so they reach viewModel, loading and
                    // suggestion through its public fields.
                    createReport.setOnClickListener(new ViewClickListener(3, this));
                    // buttonEnabled carries the errorMessages object, and this observer is also
                    // given the button it controls.
                    viewModel.buttonEnabled.observe(
                            getViewLifecycleOwner(),
                            new UiObserver(this, 3, createReport)
                    );
                    // ReportCallback posts true here after a successful image upload.
                    viewModel.saveSuccess.observe(
                            getViewLifecycleOwner(),
                            new TargetObserver(2, this)
                    );
                    // suggestion was assigned just above, so the watcher is attached to a real
                    // view.
                    InputWatcher watcher = new InputWatcher(2, this);
                    suggestion.addTextChangedListener(watcher);
                    return layout;
                }
            }
        }
        // Reached only when a lookup failed; missingId becomes a resource name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
