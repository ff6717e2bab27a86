/*
 * Records where a RecyclerView item view sits, keeping its left and top edges in parent
 * coordinates.
 */
package ui.bounds;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewBounds {

    public int top;
    public int left;

    public void captureBounds(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        left = view.getLeft();
        top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();
    }

}
