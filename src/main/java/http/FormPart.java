/*
 * Builds multipart form parts for uploads.
 */
package http;

import okhttp3.MultipartBody;

/**
 * A multipart form part named, and filed, after its picture.
 */
public final class FormPart {
    public static MultipartBody.Part of(String name, okhttp3.RequestBody body) {
        // The name serves as both the field name and the filename.
        return MultipartBody.Part.createFormData(name, name, body);
    }
}
