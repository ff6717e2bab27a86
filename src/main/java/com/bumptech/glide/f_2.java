package com.bumptech.glide;

import android.view.View;
import android.view.ViewGroup;

/**
 * View-binding lookup of a required view.
 */
public final class f_2 {
    /** The view with this id among the root's descendants (not the root itself), or null. */
    public static View m(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int index = 0; index < group.getChildCount(); index++) {
            View view = group.getChildAt(index).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
