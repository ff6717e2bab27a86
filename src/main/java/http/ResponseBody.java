/*
 * Reads an OkHttp response body as a string.
 */
package http;

import java.io.IOException;

/**
 * An OkHttp ResponseBody read as text.
 */
public final class ResponseBody {
    public final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public String text() throws IOException {
        // string() reads the whole body and closes it, so text can be called only once.
        return body.string();
    }
}
