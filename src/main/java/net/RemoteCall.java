/*
 * Wraps one Retrofit call; the field is set once and never replaced.
 */
package net;

import retrofit2.Call;

/**
 * A Retrofit Call handed to a ResponseCallback.
 */
public final class RemoteCall {
    public final Call<?> call;

    public RemoteCall(Call<?> call) {
        this.call = call;
    }
}
