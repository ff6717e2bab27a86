/*
 * Sends a file as an OkHttp request body by forwarding to a body OkHttp creates for it.
 */
package http;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okio.BufferedSink;

/**
 * An OkHttp request body holding a file.
 */
public final class FileBody extends okhttp3.RequestBody {
    public final okhttp3.RequestBody body;

    public FileBody(MediaType type, File file) {
        this.body = okhttp3.RequestBody.create(file, type);
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // The length is the file's size when this is called.
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The file is read afresh on each write, so the body can be sent more than once.
        body.writeTo(sink);
    }
}
