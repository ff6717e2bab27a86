/*
 * Factory chosen by kind: create checks both the kind and the requested class before building, and
 * throws for anything else.
 */
package base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import signin.LoginViewModel;

/**
 * Makes the view models that need the app's API client; kind 1 makes LoginViewModel.
 */
public final class ModelFactory implements ViewModelProvider.Factory {
    public final int kind;

    public ModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype of LoginViewModel, because the result is cast
        // to the requested class; c_2.i() supplies the shared API client.
        if (kind == 1 && modelClass.isAssignableFrom(LoginViewModel.class)) {
            return modelClass.cast(new LoginViewModel(com.bumptech.glide.c_2.i()));
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
