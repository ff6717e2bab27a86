/*
 * View holder that only passes the given view to its m1_2 base and exposes a TYPE constant of 0.
 */
package app.viewpager.support;

import android.view.View;

import t1.m1_2;

public final class PlaceholderViewHolder extends m1_2 {
    public static final int TYPE = 0;

    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
