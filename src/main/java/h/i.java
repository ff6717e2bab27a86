/*
 * Gives the activity the same view-model accessors as the short-named fragment.
 */
package h;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.z0_2;

import i1.d_2;

/**
 * AppCompatActivity under its short name: e, c and d hand on what makes its view models.
 */
public class i extends app.BaseActivity {
    public final b1_2 e() {
        // Each call returns a new wrapper around the activity's own store, so view models are
        // shared across calls.
        return new b1_2(getViewModelStore());
    }

    public final z0_2 c() {
        return new z0_2(getDefaultViewModelProviderFactory());
    }

    public final d_2 d() {
        return new d_2(getDefaultViewModelCreationExtras());
    }
}
