/*
 * Builds the report details form. It looks up the shared ReportViewModel, inflates the layout and
 * checks that each required child view exists, then wires LiveData observers, listeners and a text
 * watcher to those views. The view model is the hub: spinner listeners and picture handlers write
 * into it, and the observers attached here redraw the form from what it posts. A new picture
 * passes from a button to a launcher, then PhotoResultHandler, then dialogMessage, then
 * ReportStateObserver kind 1, which rebuilds the thumbnails and caps adding at three.
 */
package app.report.form;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.z0_2;
import androidx.viewbinding.ViewBindings;

import com.mellevio.qhse.R;

import e1.r_2;
import e1.y_2;
import shared.SpinnerAdapterObserver;
import watcher.FormTextWatcher;

public class ReportDetailsFragment extends y_2 {

    public EditText descriptionField;

    public Button cameraButton, galleryButton;

    public LinearLayout imageLayout;

    /**
     * URI the camera capture is expected to write to; PhotoResultHandler kind 0 requires it to be
     * non-null when the result comes back.
     */
    public Uri photoUri;

    public ReportViewModel viewModel;

    /**
     * Both launchers are created in field initializers, so they exist as soon as the fragment is
     * constructed, before any view is built. PhotoResultHandler kind 0 and kind 1 handle their
     * results.
     */
    public final r_2 cameraLauncher = (r_2) I(new e.b_2(1), new PhotoResultHandler(this, 0));
    public final r_2 galleryLauncher = (r_2) I(new e.b_2(1), new PhotoResultHandler(this, 1));

    @Override
    public final View x(LayoutInflater inflater, ViewGroup container) {
        h.i activity = J();
        b1_2 store = activity.e();
        z0_2 factory = activity.c();
        i1.d_2 extras = activity.d();
        n7.h_2.e("store", store);
        n7.h_2.e("factory", factory);
        y2.g_2 provider = new y2.g_2(store, factory, extras);
        n7.c_2 modelClass = n7.n_2.a(ReportViewModel.class);
        String className = com.bumptech.glide.c_2.n(modelClass);
        // A null class name stops the build with IllegalArgumentException before any layout is
        // inflated.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        } else {
            // The key joins a fixed prefix with the class name, so lookups for ReportViewModel
            // through the same provider inputs share one key.
            viewModel = (ReportViewModel) provider.s(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className);
            View inflate = inflater.inflate(R.layout.fragment_details, container, false);
            // id is updated before each lookup, so when a view is absent it names the first
            // missing one. For example, a layout lacking galleryBtn ends with id set to
            // R.id.galleryBtn, and that resource name goes into the exception.
            int id = R.id.cameraBtn;
            Button cameraButton = (Button) ViewBindings.findChildViewById(inflate, R.id.cameraBtn);
            if (cameraButton != null) {
                id = R.id.category;
                Spinner categorySpinner = (Spinner) ViewBindings.findChildViewById(inflate, R.id.category);
                if (categorySpinner != null) {
                    id = R.id.description;
                    EditText description = (EditText) ViewBindings.findChildViewById(inflate, R.id.description);
                    if (description != null) {
                        id = R.id.galleryBtn;
                        Button galleryButton = (Button) ViewBindings.findChildViewById(inflate, R.id.galleryBtn);
                        if (galleryButton != null) {
                            id = R.id.imageLayout;
                            LinearLayout imagesLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.imageLayout);
                            if (imagesLayout != null) {
                                id = R.id.institution;
                                Spinner institutionSpinner = (Spinner) ViewBindings.findChildViewById(inflate, R.id.institution);
                                if (institutionSpinner != null) {
                                    id = R.id.tv_section;
                                    TextView labelSection = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_section);
                                    if (labelSection != null) {
                                        FrameLayout root = (FrameLayout) inflate;
                                        descriptionField = description;
                                        this.cameraButton = cameraButton;
                                        this.galleryButton = galleryButton;
                                        imageLayout = imagesLayout;
                                        // toastMessage decides, through VisibilityObserver,
                                        // whether the section label and institution spinner are
                                        // shown.
                                        viewModel.toastMessage.observe(n(), new VisibilityObserver(this, labelSection, institutionSpinner));
                                        viewModel.institutionNames.observe(n(), new SpinnerAdapterObserver(1, categorySpinner));
                                        // SpinnerSelectionListener kind 1 turns category choices
                                        // into a category id on the report.
                                        categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(1, this));
                                        cameraButton.setOnClickListener(new ButtonClickListener(this, 0));
                                        galleryButton.setOnClickListener(new ButtonClickListener(this, 1));
                                        // buttonEnabled carries ReportErrorMessages, which
                                        // ReportStateObserver kind 0 shows. dialogMessage carries
                                        // the picture URI list, which kind 1 draws.
                                        viewModel.buttonEnabled.observe(n(), new ReportStateObserver(this, 0));
                                        viewModel.dialogMessage.observe(n(), new ReportStateObserver(this, 1));
                                        FormTextWatcher textWatcher = new FormTextWatcher(1, this);
                                        EditText descriptionInput = descriptionField;
                                        descriptionInput.addTextChangedListener(textWatcher);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when one of the nested checks found a null view.
            String resourceName = inflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
