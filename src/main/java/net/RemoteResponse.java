/*
 * Keeps only the successful body of a Retrofit response, wrapped as an http.ResponseBody; status,
 * headers and error body are dropped.
 */
package net;

import http.ResponseBody;
import retrofit2.Response;

/**
 * A Retrofit Response handed to a ResponseCallback: body is the raw answer, null when refused.
 */
public final class RemoteResponse {
    public final Object body;

    public RemoteResponse(Response<okhttp3.ResponseBody> response) {
        this.body = response.body() == null ? null : new ResponseBody(response.body());
    }
}
