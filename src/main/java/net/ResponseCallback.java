/*
 * Retrofit invokes the standard pair of methods, and the defaults below wrap the call and response
 * and forward them. Implementations therefore write only the RemoteCall versions.
 */
package net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit Callback of a raw answer, under the names its implementations use.
 */
public interface ResponseCallback extends Callback<okhttp3.ResponseBody> {
    void onResponse(RemoteCall call, RemoteResponse response);

    void onFailure(RemoteCall call, Throwable t);

    @Override
    default void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        // Fresh wrappers are made for every answer, so two RemoteCalls for the same call are
        // different objects.
        onResponse(new RemoteCall(call), new RemoteResponse(response));
    }

    @Override
    default void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        onFailure(new RemoteCall(call), t);
    }
}
