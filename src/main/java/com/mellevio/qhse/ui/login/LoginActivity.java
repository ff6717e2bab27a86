/*
 * Runs the sign-in screen. onCreate gets a LoginViewModel through an explicit ModelFactory,
 * inflates the login layout with its included forgot-password sheet, and only after every expected
 * view is found sets the content view, keeps the fields it needs and wires observers and
 * listeners. Four view model values (formState, loginResult, recoveryResult, errorMessage) are
 * observed with this activity as owner, and one FormWatcher serves all three text fields. The
 * sheet starts hidden. onBackPressed closes the sheet before it finishes the activity, and
 * setLoading toggles the progress bar, touch blocking and, while the sheet is showing, the sheet's
 * inputs.
 */
package com.mellevio.qhse.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelStore;

import com.mellevio.qhse.R;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import activity.BaseActivity;

import base.ModelFactory;

import extras.ModelExtras;

import ui.UiObserver;

import signin.FormWatcher;
import signin.LoginClickListener;
import signin.LoginObserver;
import signin.LoginViewModel;
import signin.SheetCallback;

import types.Checks;
import types.ClassRef;
import types.ClassRefs;

import provider.ModelProvider;

public class LoginActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned before any view lookup, so it exists even when a missing view later aborts
     * onCreate.
     */
    public LoginViewModel viewModel;

    public ProgressBar loadingIndicator;

    /**
     * onBackPressed and setLoading dereference this without a check, so they rely on onCreate
     * having finished.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    public EditText usernameField;

    public EditText passwordField;

    public EditText emailField;

    public Button submitButton;

    @Override
    public final void onBackPressed() {
        // Any state other than hidden (expanded, collapsed, dragging or settling) counts as open.
        // Back therefore first hides the sheet, and only a back press with the sheet already
        // hidden finishes the activity.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            finish();
        }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ModelFactory built with 1 is passed instead of the activity's default factory; the
        // null check that follows covers the store.
        ModelFactory factory = new ModelFactory(1);
        ViewModelStore store = getViewModelStore();
        ModelExtras extras = getDefaultViewModelCreationExtras();
        Checks.checkNotNull("store", store);
        ModelProvider provider = new ModelProvider(store, factory, extras);
        ClassRef modelClass = ClassRefs.of(LoginViewModel.class);
        String canonicalName = com.bumptech.glide.c_2.n(modelClass);
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (LoginViewModel) provider.getModel(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));

        // The layout is inflated with no parent; setContentView installs it further down, once
        // every lookup has passed.
        View rootView = getLayoutInflater().inflate(R.layout.activity_login, null, false);

        // Each required view is looked up in turn; a missing one fails with its resource name.
        int missingId = R.id.container;
        // The label lets a missing view in the outer layout break out to the final throw. A
        // missing view inside the sheet falls instead to the throw that resolves its name through
        // the sheet view.
        views: {
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.container) != null) {
                missingId = R.id.forgot;
                Button forgot = (Button) ViewBindings.findChildViewById(rootView, R.id.forgot);
                if (forgot != null) {
                    missingId = R.id.included_forgot;
                    View sheetView = ViewBindings.findChildViewById(rootView, R.id.included_forgot);
                    if (sheetView != null) {
                        // The included sheet root must be a ConstraintLayout; its
                        // BottomSheetBehavior is taken later.
                        ConstraintLayout bottomSheetView = (ConstraintLayout) sheetView;
                        // Sheet children use their own ID variable, so the error names the missing
                        // child of the sheet.
                        int sheetMissingId = R.id.email;
                        EditText email = (EditText) ViewBindings.findChildViewById(sheetView, R.id.email);
                        if (email != null) {
                            sheetMissingId = R.id.submit;
                            Button submit = (Button) ViewBindings.findChildViewById(sheetView, R.id.submit);
                            if (submit != null) {
                                sheetMissingId = R.id.tv_please_enter;
                                if ((TextView) ViewBindings.findChildViewById(sheetView, R.id.tv_please_enter) != null) {
                                    // Back in the outer layout: from here missingId is tracked
                                    // again, and a miss leads to the break below.
                                    missingId = R.id.loading;
                                    ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading);
                                    if (loading != null) {
                                        missingId = R.id.login;
                                        Button login = (Button) ViewBindings.findChildViewById(rootView, R.id.login);
                                        if (login != null) {
                                            missingId = R.id.password;
                                            EditText password = (EditText) ViewBindings.findChildViewById(rootView, R.id.password);
                                            if (password != null) {
                                                missingId = R.id.username;
                                                EditText username = (EditText) ViewBindings.findChildViewById(rootView, R.id.username);
                                                if (username != null) {
                                                    // The root must be a CoordinatorLayout. Content is
                                                    // set only after every lookup has succeeded, so a
                                                    // failed lookup never installs a partial screen.
                                                    setContentView((CoordinatorLayout) rootView);
                                                    usernameField = username;
                                                    passwordField = password;
                                                    loadingIndicator = loading;
                                                    // BottomSheetBehavior.from throws
                                                    // IllegalArgumentException unless the sheet is a
                                                    // CoordinatorLayout child whose layout params carry
                                                    // a BottomSheetBehavior.
                                                    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
                                                    // The sheet starts hidden, so back presses and
                                                    // setLoading treat it as closed until it is opened.
                                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                                                    emailField = email;
                                                    submitButton = submit;

                                                    // formState's observer receives the login button,
                                                    // while the other three values share LoginObserver
                                                    // with codes 0, 1 and 2.
                                                    viewModel.formState.observe(this, new UiObserver(this, 1, login));
                                                    viewModel.loginResult.observe(this, new LoginObserver(this, 0));
                                                    viewModel.recoveryResult.observe(this, new LoginObserver(this, 1));
                                                    viewModel.errorMessage.observe(this, new LoginObserver(this, 2));

                                                    // The sheet callback is registered only once.
                                                    BottomSheetBehavior behavior = bottomSheetBehavior;
                                                    SheetCallback sheetCallback = new SheetCallback(0, this);
                                                    behavior.addBottomSheetCallback(sheetCallback);

                                                    // The same watcher instance is added to the
                                                    // username, password and email fields.
                                                    FormWatcher textWatcher = new FormWatcher(0, this);
                                                    usernameField.addTextChangedListener(textWatcher);
                                                    passwordField.addTextChangedListener(textWatcher);
                                                    emailField.addTextChangedListener(textWatcher);

                                                    // Listener codes 0, 1 and 2 go to login, forgot and
                                                    // submit respectively.
                                                    login.setOnClickListener(new LoginClickListener(this, 0));

                                                    forgot.setOnClickListener(new LoginClickListener(this, 1));

                                                    submitButton.setOnClickListener(new LoginClickListener(this, 2));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    // Only outer-layout misses reach this break, because every
                                    // sheet child was already found.
                                    break views;
                                }
                            }
                        }
                        // The ID is resolved through the sheet view, because that is the view
                        // whose lookup failed.
                        String resourceName = sheetView.getResources().getResourceName(sheetMissingId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
            }
        }
        // Covers misses in the container, forgot, included_forgot, loading, login, password and
        // username lookups.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The sheet's email, submit and dragging change only if the sheet is not hidden at the moment
     * of the call, while the progress bar and touch blocking change in every case.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingIndicator.setVisibility(View.VISIBLE);
            // Passing the flag as both value and mask sets only that bit, so other window flags
            // stay as they were. The window ignores touches until setLoading(false) clears the
            // flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                emailField.setEnabled(false);
                submitButton.setEnabled(false);
                bottomSheetBehavior.setDraggable(false);
            }
        } else {
            loadingIndicator.setVisibility(View.GONE);
            // clearFlags removes just FLAG_NOT_TOUCHABLE, so the window takes touches again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                emailField.setEnabled(true);
                submitButton.setEnabled(true);
                bottomSheetBehavior.setDraggable(true);
            }
        }
    }
}
