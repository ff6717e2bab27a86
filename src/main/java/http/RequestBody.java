/*
 * Creates text request bodies.
 */
package http;

import okhttp3.MediaType;

/**
 * OkHttp request bodies of text.
 */
public final class RequestBody {
    public static okhttp3.RequestBody create(String content, MediaType type) {
        // The text is encoded as UTF-8 unless the media type names another charset.
        return okhttp3.RequestBody.create(content, type);
    }
}
