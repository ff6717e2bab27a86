/*
 * Builds the account screen by getting a SessionViewModel from this fragment's own ViewModel
 * store, inflating the account layout and checking that every expected child view exists. The kept
 * views are wrapped in an AccountBinding, which is handed to a UiObserver registered on the view
 * model's state for as long as the fragment's view lives. The sign-out button gets a
 * ViewClickListener. A layout that lacks any expected view makes onCreateView throw rather than
 * return a partial screen.
 */
package com.mellevio.qhse.ui.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.mellevio.qhse.R;
import androidx.viewbinding.ViewBindings;

import base.BaseFragment;
import base.ViewClickListener;

import binding.AccountBinding;

import extras.ModelExtras;

import ui.SessionViewModel;
import ui.UiObserver;

import types.Checks;
import types.ClassRef;
import types.ClassRefs;

import provider.ModelProvider;

public class AccountFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The store, default factory and creation extras all come from this fragment, so the model
        // is scoped to the fragment and not to its activity.
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        ModelExtras extras = getDefaultViewModelCreationExtras();
        Checks.checkNotNull("factory", factory);
        ModelProvider provider = new ModelProvider(store, factory, extras);
        ClassRef modelClass = ClassRefs.of(SessionViewModel.class);
        String canonicalName = com.bumptech.glide.c_2.n(modelClass);
        // A null result ends creation with IllegalArgumentException before any model is requested
        // from the provider.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the fixed default-key prefix followed by the string checked above, so every
        // lookup for the same class asks the provider for the same key.
        SessionViewModel viewModel = (SessionViewModel) provider.getModel(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
        // The view is inflated with attachToRoot false because the fragment framework places the
        // returned view in the container itself.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Each required view is looked up in turn; a missing one fails with its resource name.
        int missingId = R.id.btn_signout;
        Button signOutButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_signout);
        // The TextViews (the five txt_ labels and user_signed_in) are only tested for presence;
        // the binding keeps the button, the five EditTexts, the icon and the root.
        if (signOutButton != null) {
            missingId = R.id.txt_email;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.txt_email) != null) {
                missingId = R.id.txt_gender;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.txt_gender) != null) {
                    missingId = R.id.txt_location;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.txt_location) != null) {
                        missingId = R.id.txt_name;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.txt_name) != null) {
                            missingId = R.id.txt_title;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.txt_title) != null) {
                                missingId = R.id.user_email;
                                EditText userEmail = (EditText) ViewBindings.findChildViewById(view, R.id.user_email);
                                if (userEmail != null) {
                                    missingId = R.id.user_gender;
                                    EditText userGender = (EditText) ViewBindings.findChildViewById(view, R.id.user_gender);
                                    if (userGender != null) {
                                        missingId = R.id.user_icon;
                                        ImageView userIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.user_icon);
                                        if (userIcon != null) {
                                            missingId = R.id.user_location;
                                            EditText userLocation = (EditText) ViewBindings.findChildViewById(view, R.id.user_location);
                                            if (userLocation != null) {
                                                missingId = R.id.user_name;
                                                EditText userName = (EditText) ViewBindings.findChildViewById(view, R.id.user_name);
                                                if (userName != null) {
                                                    missingId = R.id.user_signed_in;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.user_signed_in) != null) {
                                                        missingId = R.id.user_title;
                                                        EditText userTitle = (EditText) ViewBindings.findChildViewById(view, R.id.user_title);
                                                        if (userTitle != null) {
                                                            ScrollView root;
                                                            // The inflated root is cast to ScrollView, so the
                                                            // layout's top element must be a ScrollView or this
                                                            // throws ClassCastException; the same reference is
                                                            // what the method returns.
                                                            AccountBinding binding = new AccountBinding(
                                                                    root = (ScrollView) view, signOutButton,
                                                                    userEmail, userGender, userIcon, userLocation,
                                                                    userName, userTitle);
                                                            // Observing with the view lifecycle owner ties the
                                                            // observer to this view rather than to the fragment,
                                                            // so it stops when the view is destroyed, and a
                                                            // recreated view registers a fresh observer with its
                                                            // own binding.
                                                            viewModel.state.observe(getViewLifecycleOwner(),
                                                                    new UiObserver(this, 0, binding));
                                                            // The listener is given this fragment and the code
                                                            // 1, while the state observer above uses code 0.
                                                            signOutButton.setOnClickListener(new ViewClickListener(1, this));
                                                            return root;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds the ID of the first
        // absent view: if user_icon is missing, it was set to R.id.user_icon just before that
        // lookup, and the message names that resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
