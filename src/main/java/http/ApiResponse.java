/*
 * Keeps only the body of a Retrofit response.
 */
package http;

import retrofit2.Response;

/**
 * A Retrofit Response handed to a ResponseCallback: body is the converted answer, null when refused.
 */
public final class ApiResponse {
    public final Object body;

    public ApiResponse(Response<?> response) {
        // Retrofit gives a null body for non-2xx status codes; the status itself is not kept.
        this.body = response.body();
    }
}
