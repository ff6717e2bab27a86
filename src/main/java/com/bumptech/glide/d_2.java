package com.bumptech.glide;

import okhttp3.MediaType;

/**
 * Media types of request parts.
 */
public final class d_2 {
    public static MediaType u(String type) {
        return MediaType.get(type);
    }
}
