/*
 * Wraps the library's StartActivityForResult contract, with an extra kind field, so an activity
 * can be started and its result code and data returned.
 */
package e;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The StartActivityForResult contract under its short name.
 */
public final class b_2 extends ActivityResultContract<Intent, ActivityResult> {
    public final int kind;
    /**
     * Each instance builds its own delegate contract.
     */
    public final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        // The delegate makes the intent to launch from the input intent.
        return contract.createIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // The result code and returned intent come back together as one ActivityResult.
        return contract.parseResult(resultCode, intent);
    }
}
