/*
 * Carries one Glide Options object, fixed at construction, to code that transforms a loaded
 * resource.
 */
package options;

import com.bumptech.glide.load.Options;

/**
 * Holds the Glide Options of a load, as handed to a transform.
 */
public final class LoadOptions {
    public final Options options;

    public LoadOptions(Options options) {
        this.options = options;
    }
}
