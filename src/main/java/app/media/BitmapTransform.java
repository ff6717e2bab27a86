package app.media;

import options.LoadOptions;

import resource.ImageResource;

/**
 * Maps one image resource to another. An implementation may return its input unchanged.
 */
public interface BitmapTransform {
    /**
     * Converts the given resource into another resource.
     *
     * @param resource The resource to be converted.
     * @param options  Options for the conversion.
     * @return The converted resource.
     */
    ImageResource transform(ImageResource resource, LoadOptions options);
}
