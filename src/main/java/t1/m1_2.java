/*
 * Adds nothing of its own: the item view goes straight to ItemHolder.
 */
package t1;

import android.view.View;

import recycler.ItemHolder;

/**
 * The ItemHolder (a RecyclerView.ViewHolder) under its short name.
 */
public abstract class m1_2 extends ItemHolder {
    public m1_2(View view) {
        super(view);
    }
}
