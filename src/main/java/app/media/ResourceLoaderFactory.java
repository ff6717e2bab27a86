/*
 * Produces resource-based loading helpers from the stored Resources. transform wraps an image
 * resource in a DrawableWrapperResource. buildLoader returns a ResourceIdLoader whose delegate
 * depends on type: for type 1 it asks the registry for a Uri-to-AssetFileDescriptor loader, for
 * type 2 a Uri-to-InputStream loader, and for any other value it uses DefaultLoader.INSTANCE.
 */
package app.media;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

import drawable.DrawableWrapperResource;

import loader.DataLoader;
import loader.DataLoaderFactory;
import loader.DefaultLoader;
import loader.LoaderRegistry;
import loader.ResourceIdLoader;

import options.LoadOptions;

import resource.ImageResource;

public final class ResourceLoaderFactory implements BitmapTransform, DataLoaderFactory {

    public final int type;
    public final Resources resources;

    public ResourceLoaderFactory(Resources resources, int type) {
        this.type = type;
        this.resources = resources;
    }

    @Override
    public ImageResource transform(ImageResource resource, LoadOptions options) {
        // A null resource passes through as null instead of being wrapped.
        if (resource == null) {
            return null;
        }
        return new DrawableWrapperResource(resources, resource);
    }

    @Override
    public DataLoader buildLoader(LoaderRegistry loadFactory) {
        switch (type) {
            case 1:
                // The registry supplies the delegate loader, and ResourceIdLoader pairs it with
                // the resources.
                DataLoader loader = loadFactory.build(Uri.class, AssetFileDescriptor.class);

                return new ResourceIdLoader(resources, loader);
            case 2:
                DataLoader loader2 = loadFactory.build(Uri.class, InputStream.class);
                return new ResourceIdLoader(resources, loader2);
            default:
                return new ResourceIdLoader(resources, DefaultLoader.INSTANCE);
        }
    }
}
