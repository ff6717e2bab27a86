/*
 * Adapts the library's activity-result callback to a one-method form.
 */
package d;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * An ActivityResultCallback under its short name: a receives the result.
 */
public interface b_2 extends ActivityResultCallback<ActivityResult> {
    void a(Object result);

    @Override
    default void onActivityResult(ActivityResult result) {
        // Each result is wrapped in a fresh d.a_2 and handed over typed as Object, so
        // implementations cast it back.
        a(new a_2(result));
    }
}
