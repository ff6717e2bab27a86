/*
 * Holds a registered activity-result launcher and starts activities through it.
 */
package e1;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/**
 * A fragment's activity-result launcher under its short names: a and b both launch.
 */
public final class r_2 {
    public final ActivityResultLauncher<Intent> launcher;

    public r_2(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    public void a(Intent intent) {
        // Both methods do the same; the result reaches the callback given at registration.
        launcher.launch(intent);
    }

    public void b(Intent intent) {
        launcher.launch(intent);
    }
}
