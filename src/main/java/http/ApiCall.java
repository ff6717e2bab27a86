/*
 * Carries the Retrofit call an answer belongs to.
 */
package http;

import retrofit2.Call;

/**
 * A Retrofit Call handed to a ResponseCallback.
 */
public final class ApiCall {
    public final Call<?> call;

    public ApiCall(Call<?> call) {
        this.call = call;
    }
}
