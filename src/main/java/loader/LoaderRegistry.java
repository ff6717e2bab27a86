/*
 * Looks up Glide's registered loaders and presents them as DataLoaders by delegation.
 */
package loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Wraps Glide's MultiModelLoaderFactory, handing out its loaders as DataLoaders.
 */
public final class LoaderRegistry {
    public final MultiModelLoaderFactory multiFactory;

    public LoaderRegistry(MultiModelLoaderFactory multiFactory) {
        this.multiFactory = multiFactory;
    }

    /**
     * The loader Glide has registered from modelClass to dataClass.
     */
    public <Model, Data> DataLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        // The lookup runs once, when build is called; Glide's factory throws when nothing is
        // registered for the pair.
        final ModelLoader<Model, Data> loader = multiFactory.build(modelClass, dataClass);
        // The returned loader only forwards, so it handles exactly the models the looked-up loader
        // handles and returns its load data, or null, unchanged.
        return new DataLoader<Model, Data>() {
            @Override
            public LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
                return loader.buildLoadData(model, width, height, options);
            }

            @Override
            public boolean handles(Model model) {
                return loader.handles(model);
            }
        };
    }
}
