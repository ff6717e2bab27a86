/*
 * Adapts Retrofit's callback into two methods taking the app's wrappers.
 */
package http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit Callback under the names its implementations use: onSuccess takes every answer.
 */
public interface ResponseCallback extends Callback {
    void onSuccess(ApiCall call, ApiResponse response);

    void onFailure(ApiCall call, Throwable t);

    @Override
    default void onResponse(Call call, Response response) {
        // Every HTTP answer arrives here, error statuses included; only the null body marks a
        // refused request.
        onSuccess(new ApiCall(call), new ApiResponse(response));
    }

    @Override
    default void onFailure(Call call, Throwable t) {
        // Network and conversion failures come here, not to onSuccess.
        onFailure(new ApiCall(call), t);
    }
}
