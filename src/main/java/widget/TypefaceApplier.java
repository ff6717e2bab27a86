/*
 * Forwards a typeface to a TypefaceTextHelper. Kind 0 calls the collapsed setter.
 */
package widget;

import android.graphics.Typeface;

public final class TypefaceApplier {
    public final int kind;
    public final TypefaceTextHelper owner;

    public TypefaceApplier(TypefaceTextHelper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void applyTypeface(final Typeface typeface) {
        // Every kind other than 0, not just 1, falls to the expanded setter.
        switch (this.kind) {
            case 0:
                this.owner.setCollapsedTypeface(typeface);
                return;
            default:
                this.owner.setExpandedTypeface(typeface);
                return;
        }
    }
}
