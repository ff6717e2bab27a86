/*
 * Lets a Glide bitmap resource be handed out as a BitmapDrawable, with class, size and recycling
 * passed through to the wrapped resource.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import resource.ImageResource;

/**
 * A bitmap resource shown as a BitmapDrawable, through Glide's LazyBitmapDrawableResource.
 */
public final class DrawableWrapperResource implements ImageResource<BitmapDrawable> {
    public final Resource<BitmapDrawable> drawableResource;

    public DrawableWrapperResource(Resources resources, Resource<Bitmap> bitmapResource) {
        // Glide's obtain returns null for a null bitmap resource, so a non-null one has to be
        // passed for the other methods to work.
        this.drawableResource = LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return drawableResource.getResourceClass();
    }

    @Override
    public BitmapDrawable get() {
        // Each call builds a new BitmapDrawable over the same bitmap.
        return drawableResource.get();
    }

    @Override
    public int getSize() {
        // The size is that of the underlying bitmap.
        return drawableResource.getSize();
    }

    @Override
    public void recycle() {
        // Releases the wrapped bitmap resource, so drawables taken from get should no longer be
        // used.
        drawableResource.recycle();
    }
}
