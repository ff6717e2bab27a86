/*
 * Lets callers pass a KotlinClass wrapper instead of a Java Class when asking a store for a view
 * model.
 */
package support;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import runtime.KotlinClass;

/**
 * ViewModelProvider that gets the view model of a Kotlin class under a key.
 */
public final class Registry extends ViewModelProvider {
    public Registry(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        super(store, factory, extras);
    }

    public ViewModel get(KotlinClass modelClass, String key) {
        // The KClass becomes its Java class. The key picks the store entry, so one class under two
        // keys gives two separate instances.
        return get(key, (Class<ViewModel>) JvmClassMappingKt.getJavaClass(modelClass.kClass));
    }
}
