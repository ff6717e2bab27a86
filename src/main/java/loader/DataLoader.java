package loader;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Glide's ModelLoader under the name the app's loader factories build.
 */
public interface DataLoader<Model, Data> extends ModelLoader<Model, Data> {
}
