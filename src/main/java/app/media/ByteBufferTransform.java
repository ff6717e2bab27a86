package app.media;

import gif.AnimatedDrawable;
import gif.FrameLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import buffers.ArraySlice;

import bytes.ByteArrayResource;

import options.LoadOptions;

import resource.ImageResource;

import util.ByteBufferHelper;

/**
 * Mode 0, used by DEFAULT, passes the resource through. Any other mode copies the encoded bytes of
 * the animated drawable into a byte array resource.
 */
public final class ByteBufferTransform implements BitmapTransform {

    public static final ByteBufferTransform DEFAULT = new ByteBufferTransform(0);
    public final int mode;

    public ByteBufferTransform(int mode) {
        this.mode = mode;
    }

    @Override
    public final ImageResource transform(ImageResource resource, LoadOptions options) {
        switch (mode) {
            default:
                // Requires the resource to hold an AnimatedDrawable whose frame loader is a
                // FrameLoader. Any other content throws ClassCastException.
                ByteBuffer byteBuffer = ((FrameLoader) ((AnimatedDrawable) resource.get()).state.frameLoader).decoder.data.asReadOnlyBuffer();
                AtomicReference bufferRef = ByteBufferHelper.bufferRef;
                ArraySlice slice;
                if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
                    byte[] array = byteBuffer.array();
                    int arrayOffset = byteBuffer.arrayOffset();
                    int limit = byteBuffer.limit();
                    slice = new ArraySlice(array, arrayOffset, limit);
                } else {
                    slice = null;
                }
                byte[] bytes;
                // The backing array is reused only when it covers offset 0 through its full
                // length. Otherwise a partial view would leak extra bytes.
                if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) {
                    bytes = byteBuffer.array();
                } else {
                    // Copies from position 0 up to the limit, whatever the source buffer's current
                    // position is.
                    ByteBuffer readOnlyBuffer = byteBuffer.asReadOnlyBuffer();
                    bytes = new byte[readOnlyBuffer.limit()];
                    ((Buffer) readOnlyBuffer).position(0);
                    readOnlyBuffer.get(bytes);
                }
                return new ByteArrayResource(bytes);
            // Case 0 still matches mode 0 even though it follows the default label.
            case 0:
                return resource;

        }
    }
}
