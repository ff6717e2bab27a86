/*
 * Copies an activity result's code and data into final fields for callbacks to read.
 */
package d;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * An ActivityResult under its short names: h the result code, i the returned data.
 */
public final class a_2 {
    public final int h;
    public final Intent i;

    public a_2(ActivityResult result) {
        this.h = result.getResultCode();
        // The data is null when the finished activity returned no intent.
        this.i = result.getData();
    }
}
