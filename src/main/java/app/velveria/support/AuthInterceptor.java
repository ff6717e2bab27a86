package app.velveria.support;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Every request gets the same fixed Authorization header, whatever the endpoint.
        builder.header("Authorization", "Basic <BASE64_CREDENTIALS>");
        RequestBody body = request.body();
        // Carries over the method and the body, so the rebuilt request keeps them.
        builder.method(request.method(), body);
        return chain.proceed(builder.build());
    }
}
