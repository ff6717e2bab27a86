/*
 * Passes image resources through a transform chosen by the mode field. Mode 0 returns the resource
 * unchanged. Any other mode copies the bytes of the drawable's buffer into a new
 * ByteArrayResource.
 */
package app.media;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.ByteBufferUtil;

import bytes.ByteArrayResource;

import options.LoadOptions;

import resource.ImageResource;

public final class ByteBufferTransform implements BitmapTransform {

    /**
     * Shared instance with mode 0, so its transform returns its input unchanged.
     */
    public static final ByteBufferTransform DEFAULT = new ByteBufferTransform(0);
    public final int mode;

    public ByteBufferTransform(int mode) {
        this.mode = mode;
    }

    @Override
    public final ImageResource transform(ImageResource resource, LoadOptions options) {
        switch (mode) {
            default:
                // Requires the resource to hold a GifDrawable. Any other content throws
                // ClassCastException.
                ByteBuffer byteBuffer = ((GifDrawable) resource.get()).getBuffer();
                // The result is a new byte array resource; the GifDrawable resource passed in is
                // left as it is and is not recycled here.
                byte[] bytes = ByteBufferUtil.toBytes(byteBuffer);
                return new ByteArrayResource(bytes);
            case 0:
                return resource;

        }
    }
}
