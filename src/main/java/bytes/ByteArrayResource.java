/*
 * Glide BytesResource over a byte array that also takes the ImageResource<byte[]> type, adding no
 * behaviour of its own.
 */
package bytes;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import resource.ImageResource;

/**
 * Glide's BytesResource: a byte array as a resource.
 */
public final class ByteArrayResource extends BytesResource implements ImageResource<byte[]> {

    public ByteArrayResource(byte[] bytes) {
        super(bytes);
    }
}
