package resource;

import com.bumptech.glide.load.engine.Resource;

/**
 * Glide's Resource under the name the app's transforms take and return.
 */
public interface ImageResource<Z> extends Resource<Z> {
}
