/*
 * The constructor unpacks the store, factory and extras fields of its three arguments for
 * ViewModelProvider. s turns the kClass of its c_2 argument into a Java class and looks up the
 * model under key.
 */
package y2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.b1_2;
import androidx.lifecycle.z0_2;

import i1.d_2;
import kotlin.jvm.JvmClassMappingKt;
import n7.c_2;

/**
 * ViewModelProvider under its short names: s gets the view model of a class under a key.
 */
public final class g_2 extends ViewModelProvider {
    public g_2(b1_2 store, z0_2 factory, d_2 extras) {
        super(store.store, factory.factory, extras.extras);
    }

    public ViewModel s(c_2 modelClass, String key) {
        return get(key, (Class<ViewModel>) JvmClassMappingKt.getJavaClass(modelClass.kClass));
    }
}
