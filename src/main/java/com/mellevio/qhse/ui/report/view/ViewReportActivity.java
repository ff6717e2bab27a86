/*
 * Shows one report, fetched by the id in the launching intent, and lets the user draft a follow-up
 * with a description and images in a bottom sheet. onCreate queues an async detail request through
 * ReportApi into a ReportDetailCallback, inflates the views, and observes the ReportViewModel's
 * LiveData, so the fetched detail, loading state, chosen images, validation and status updates all
 * reach the screen through observers. The camera and gallery launchers append Uris to the view
 * model's picture list and republish it through submitBitmap. onNewIntent queues a fetch for
 * another id into the same view model.
 */
package com.mellevio.qhse.ui.report.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import compat.CompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mellevio.qhse.MainActivity;
import com.mellevio.qhse.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.media.ConfigPresenter;
import app.report.form.ImageClickListener;
import app.velveria.support.ReportApi;
import app.velveria.support.PermissionDialogClickListener;
import binding.ViewReportBinding;
import signin.SheetCallback;
import report.ReportBinder;
import report.ReportObserver;
import report.EmptyClickListener;
import report.ReportViewModel;
import report.ReportDetailCallback;
import report.ReportClickListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Views and state sit in public fields, and each helper listener and observer is built with this
 * activity.
 */
public class ViewReportActivity extends CompatActivity {

    /** Read by the screen's listeners before they act; it carries no state. */
    public static int defaultFlag;

    public LinearLayout reportImageLayout, followupImageLayout;
    /**
     * cameraLauncher takes this as the captured image on RESULT_OK, so it must hold the camera's
     * output Uri before the camera is launched.
     */
    public Uri imageUri;
    public Button submitButton;
    public Button cameraButton;
    public Button followupButton;
    public Button galleryButton;
    public View contentScrolling;
    public ReportViewModel viewModel;
    public EditText descriptionInput;
    public CollapsingToolbarLayout toolbarLayout;
    /**
     * Starts hidden; onBackPressed branches on whether it is expanded.
     */
    public BottomSheetBehavior bottomSheet;
    public ProgressBar loading;
    /**
     * Null means onCreate returned before building any view, and onBackPressed checks this first.
     */
    public Bundle extras;
    public LinearLayout submitImageLayout;

    /**
     * Registered in a field initializer so registration happens before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Keys off the presence of returned data, not the result code. Picking an
                    // image adds it to the chosen ones, and no data clears the selection with null.
                    if (result.getData() != null) {
                        // The view model's own list is changed in place and then set again, so
                        // submitBitmap's observer sees the whole growing selection.
                        ArrayList<Uri> galleryImages = viewModel.pictures;
                        galleryImages.add(result.getData().getData());
                        viewModel.submitBitmap.setValue(galleryImages);
                    } else {
                        viewModel.submitBitmap.setValue(null);
                    }
                }
            });

    public final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Uri capImg;
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        capImg = imageUri;
                    } else {
                        capImg = null;
                    }
                    ArrayList<Uri> cameraImages = viewModel.pictures;
                    // The list keeps growing across captures, so each success adds one more Uri to
                    // earlier picks.
                    cameraImages.add(capImg);
                    viewModel.submitBitmap.setValue(cameraImages);
                }
            });

    @Override
    public void onBackPressed() {
        // Without extras onCreate built no views, so back only closes the screen.
        if (extras == null) {
            finish();
            return;
        }
        // With the sheet open, back acts on the follow-up draft and the activity stays open.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // An unfinished follow-up needs confirmation before it is discarded
            if (submitButton.isEnabled()) {
                ConfigPresenter cancelFollowup = new ConfigPresenter(ViewReportActivity.this);
                cancelFollowup.setTitle(R.string.title_cancel_followup);
                cancelFollowup.setCancelable(false);

                cancelFollowup.setNegativeButton(R.string.button_no, null);
                // Confirming goes to a PermissionDialogClickListener built with this activity.
                cancelFollowup.setButton(R.string.button_cancel_followup, new PermissionDialogClickListener(this, 2));
                cancelFollowup.show();
            } else {
                // A disabled submit button closes the sheet at once, with no dialog.
                bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } else {
            // Objects.equals makes a missing channel key count as no match; on a match
            // MainActivity is started before finishing, so closing the report leads to the main
            // screen.
            if (Objects.equals(extras.getString("com.mellevio.qhse.channel.id"), "REPORT")) {
                startActivity(new Intent(ViewReportActivity.this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) return;

        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        // Bundle.getInt gives 0 when the key is absent; the id is sent as a string, so 42 becomes
        // "42".
        final int reportId = extras.getInt("com.mellevio.qhse.report.id");
        ((ReportApi) com.bumptech.glide.c_2.i()).getReportDetailById(String.valueOf(reportId))
                .enqueue(new ReportDetailCallback(viewModel, 0));

        // The fetch is queued before the views exist; its callback writes to the view model, and
        // the observers added below pick up the value later.
        ViewReportBinding binding = ViewReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        toolbarLayout = binding.toolbarLayout;
        // The collapsing toolbar shows the activity title, not report data.
        toolbarLayout.setTitle(getTitle());

        TextView institution = binding.contentScrolling.institution;
        TextView txtInstitution = binding.contentScrolling.txtInstitution;
        TextView txtFollowUpDesc = binding.contentScrolling.txtFollowupDesc;
        TextView followUpDesc = binding.contentScrolling.followupDesc;
        View line = binding.contentScrolling.lineFollowUp;
        TextView followUpBy = binding.contentScrolling.followupUser;
        TextView txtFollowUpBy = binding.contentScrolling.txtFollowUp;

        followupButton = binding.contentScrolling.followupBtn;
        contentScrolling = binding.contentScrolling.getRoot();
        reportImageLayout = binding.contentScrolling.reportImageLayout;
        followupImageLayout = binding.contentScrolling.followupImageLayout;


        binding.fab.setOnClickListener(new EmptyClickListener());

        FrameLayout includedLayout = binding.includedFollowup.getRoot();
        descriptionInput = includedLayout.findViewById(R.id.followupDescription);
        cameraButton = includedLayout.findViewById(R.id.cameraBtn);
        galleryButton = includedLayout.findViewById(R.id.galleryBtn);
        submitButton = includedLayout.findViewById(R.id.submitBtn);
        loading = includedLayout.findViewById(R.id.loading);
        submitImageLayout = includedLayout.findViewById(R.id.submitImageLayout);

        // The included follow-up layout is the bottom sheet itself, so its inputs are hidden with
        // it.
        bottomSheet = BottomSheetBehavior.from(includedLayout);
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        // The binder fills the report and its labels each time detailReport changes.
        ReportBinder binder = new ReportBinder(this, binding, txtInstitution, institution, txtFollowUpBy, followUpBy, txtFollowUpDesc, followUpDesc, line);
        viewModel.detailReport.observe(this, binder);
        viewModel.loading.observe(this, new ReportObserver(this, 1));
        viewModel.statusUpdateReport.observe(this, new ReportObserver(this, 4));

        // Only afterTextChanged acts; every edit sends the full current text to reportFollowup, so
        // each keystroke feeds validation.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.reportFollowup(s.toString());
            }
        };

        descriptionInput.addTextChangedListener(textWatcher);

        // Camera, gallery and submit share ReportClickListener and differ only in the int passed.
        followupButton.setOnClickListener(new ImageClickListener(this, 1, binding));
        cameraButton.setOnClickListener(new ReportClickListener(this, 0));
        galleryButton.setOnClickListener(new ReportClickListener(this, 1));
        submitButton.setOnClickListener(new ReportClickListener(this, 2));

        // Receives the lists that both launchers publish.
        viewModel.submitBitmap.observe(this, new ReportObserver(this, 0));

        // Sheet state changes go to a SheetCallback built with this activity.
        bottomSheet.addBottomSheetCallback(new SheetCallback(2, this));
        viewModel.formValidation.observe(this, new ReportObserver(this, 3));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // requireNonNull throws NullPointerException if the new intent has no extras; the extras
        // field keeps the first intent, so back handling still reads the original channel id.
        int reportId = Objects.requireNonNull(intent.getExtras()).getInt("com.mellevio.qhse.report.id");
        ((ReportApi) com.bumptech.glide.c_2.i()).getReportDetailById(String.valueOf(reportId))
                .enqueue(new ReportDetailCallback(viewModel, 0));
    }

    /**
     * Loading also blocks touch: FLAG_NOT_TOUCHABLE makes the whole window ignore input until
     * showLoading(false) clears it, so every true call needs a later false call.
     */
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loading.setVisibility(View.VISIBLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            loading.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
