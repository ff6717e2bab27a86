package app.velveria.support;

import d8.a0_2;
import d8.c0_2;
import d8.q_2;

import e6.p_2;

import i8.h_2;

public final class AuthInterceptor implements q_2 {
    @Override
    public final c0_2 a(h_2 chain) {
        p_2 request = chain.e;
        x6.d_2 builder = request.g();
        // Every request gets the same fixed Authorization header, whatever the endpoint.
        builder.d("Authorization", "Basic <BASE64_CREDENTIALS>");
        a0_2 body = (a0_2) request.e;
        // Carries over request.b and the body, so the rebuilt request keeps them.
        builder.e((String) request.b, body);
        return chain.b(new p_2(builder));
    }
}
