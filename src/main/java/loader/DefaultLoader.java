/*
 * Exposes Glide's shared UnitModelLoader as a raw-typed constant.
 */
package loader;

import com.bumptech.glide.load.model.UnitModelLoader;

/**
 * Holds Glide's UnitModelLoader, which hands the model itself back as the data.
 */
public abstract class DefaultLoader {
    @SuppressWarnings("rawtypes")
    public static final UnitModelLoader INSTANCE = UnitModelLoader.getInstance();
}
