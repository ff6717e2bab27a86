/*
 * Builds the location page of the report form: it fetches the ReportViewModel scoped to the host
 * activity, inflates the location layout and wires three spinners and a map button to that model.
 * Site, building and SGA option lists flow from the model's LiveData into the spinners through
 * observers tied to the view lifecycle. Selections flow back into the model through spinner
 * listeners. Because the model comes from the activity's store under a fixed key, the other report
 * pages read and write the same instance.
 */
package app.report.form;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.mellevio.qhse.R;

import fragment.Fragment;

import observer.TargetObserver;

import runtime.Checks;
import runtime.KotlinClass;
import runtime.Reflections;


import support.Registry;

import androidx.lifecycle.viewmodel.CreationExtras;

public class LocationFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Resolve the view model shared with the host activity
        FragmentActivity activity = requireActivity();
        // The activity's store is used, not the fragment's, so every fragment asking for
        // ReportViewModel under the same key gets one shared instance.
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        Checks.checkNotNull("store", store);
        Checks.checkNotNull("factory", factory);
        Registry provider = new Registry(store, factory, extras);
        KotlinClass modelClass = Reflections.kotlinClass(ReportViewModel.class);
        String qualifiedName = com.bumptech.glide.c_2.n(modelClass);
        // Without a qualified name the default key below cannot be built, so the lookup is refused
        // before it starts.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the default-key prefix plus the class name, the same string
        // SuggestionFragment builds, so both fragments resolve one model.
        ReportViewModel viewModel = (ReportViewModel) provider.get(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName)
        );

        View root = inflater.inflate(R.layout.fragment_location, container, false);
        // missingId is moved forward before each lookup, so when any lookup returns null the error
        // below names the first absent view. For example, if building and sga exist but site does
        // not, missingId is R.id.site when control falls through.
        int missingId = R.id.building;
        Spinner building = (Spinner) ViewBindings.findChildViewById(root, R.id.building);
        if (building != null) {
            missingId = R.id.sga;
            Spinner sga = (Spinner) ViewBindings.findChildViewById(root, R.id.sga);
            if (sga != null) {
                missingId = R.id.site;
                Spinner site = (Spinner) ViewBindings.findChildViewById(root, R.id.site);
                if (site != null) {
                    missingId = R.id.viewMaps;
                    Button viewMaps = (Button) ViewBindings.findChildViewById(root, R.id.viewMaps);
                    if (viewMaps != null) {
                        // The cast assumes the layout root is a FrameLayout.
                        FrameLayout layout = (FrameLayout) root;
                        // Observers use the view lifecycle owner, so they stop when the view is
                        // destroyed, and a re-created view registers fresh ones.
                        viewModel.sites.observe(getViewLifecycleOwner(), new TargetObserver(1, site));
                        // Site and SGA share one listener class, and the second argument (0 here,
                        // 1 for SGA) tells the instances apart.
                        site.setOnItemSelectedListener(new LocationSpinnerListener(viewModel, 0));
                        viewMaps.setOnClickListener(new ImageClickListener(this, 0, viewModel));
                        viewModel.buildings.observe(getViewLifecycleOwner(), new TargetObserver(1, building));
                        // The building listener is the only one handed the map button as well as
                        // the model.
                        building.setOnItemSelectedListener(new BuildingSpinnerListener(
                                viewModel,
                                viewMaps
                        ));
                        viewModel.sgas.observe(getViewLifecycleOwner(), new TargetObserver(1, sga));
                        sga.setOnItemSelectedListener(new LocationSpinnerListener(viewModel, 1));

                        return layout;
                    }
                }
            }
        }
        // Reached only when a lookup failed; missingId is turned into its resource name for the
        // message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
