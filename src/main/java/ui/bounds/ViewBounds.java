package ui.bounds;

import android.view.View;

import t1.m1_2;

public final class ViewBounds {

    public int top;
    public int left;

    /**
     * Stores the view's left and top edges, relative to its parent.
     */
    public void captureBounds(m1_2 viewHolder) {
        View view = viewHolder.h;
        left = view.getLeft();
        top = view.getTop();
        int right = view.getRight();
        int bottom = view.getBottom();
    }

}
