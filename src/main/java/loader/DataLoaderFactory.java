/*
 * Lets a Glide loader factory build its loader from the app's registry instead of calling Glide's
 * factory directly.
 */
package loader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A Glide ModelLoaderFactory whose loader is built from a LoaderRegistry over Glide's
 * MultiModelLoaderFactory. Nothing is held, so teardown has nothing to release.
 */
public interface DataLoaderFactory<Model, Data> extends ModelLoaderFactory<Model, Data> {
    DataLoader<Model, Data> buildLoader(LoaderRegistry registry);

    @Override
    default ModelLoader<Model, Data> build(MultiModelLoaderFactory multiFactory) {
        // Each build gets a new registry over the factory Glide passes in.
        return buildLoader(new LoaderRegistry(multiFactory));
    }

    @Override
    default void teardown() {
    }
}
