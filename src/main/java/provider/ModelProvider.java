/*
 * Turns a ClassRef's Kotlin class into its Java class and asks ViewModelProvider.get for the model
 * stored under the key. If the store has none yet, the factory creates it.
 */
package provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import types.ClassRef;

/**
 * ViewModelProvider with getModel, the view model of a class under a key.
 */
public final class ModelProvider extends ViewModelProvider {
    public ModelProvider(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        super(store, factory, extras);
    }

    public ViewModel getModel(ClassRef modelClass, String key) {
        // The unchecked cast assumes the class is a ViewModel; the same key returns the same
        // instance from this store.
        return get(key, (Class<ViewModel>) JvmClassMappingKt.getJavaClass(modelClass.kClass));
    }
}
