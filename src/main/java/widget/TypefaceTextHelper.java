/*
 * Forwards each typeface straight to the wrapped CollapsingTextHelper, keeping the collapsed and
 * expanded typefaces separate. It holds no state beyond that reference, so the two setters can be
 * called in any order.
 */
package widget;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;

/**
 * Wraps Material's CollapsingTextHelper for the typefaces a font callback delivers: the collapsed
 * one is the primary, the expanded one the secondary.
 */
public final class TypefaceTextHelper {
    public final CollapsingTextHelper helper;

    public TypefaceTextHelper(CollapsingTextHelper helper) {
        this.helper = helper;
    }

    public void setCollapsedTypeface(Typeface typeface) {
        helper.setCollapsedTypeface(typeface);
    }

    public void setExpandedTypeface(Typeface typeface) {
        helper.setExpandedTypeface(typeface);
    }
}
