/*
 * Makes Glide's loader of resource ids usable where a DataLoader is expected.
 */
package loader;

import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ResourceLoader;

/**
 * Glide's ResourceLoader: loads an Android resource id through the Uri loader it is given.
 */
public final class ResourceIdLoader<Data> extends ResourceLoader<Data> implements DataLoader<Integer, Data> {

    public ResourceIdLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        // The Resources turn an id into an android.resource Uri, which uriLoader then loads.
        super(resources, uriLoader);
    }
}
