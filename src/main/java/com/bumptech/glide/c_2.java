/*
 * Keeps the app-wide ReportApi in the static field b. It is built lazily on the first i() call,
 * with an OkHttp client carrying AuthInterceptor and a Gson converter. The n overloads unwrap
 * several class-reference types to their KClass and return its qualified name.
 */
package com.bumptech.glide;

import app.velveria.support.AuthInterceptor;
import app.velveria.support.ReportApi;

import com.mellevio.qhse.MyApplication;
import com.mellevio.qhse.R;

import androidx.core.content.ContextCompat;

import kotlin.reflect.KClass;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API client, built once and dropped on sign-out, and the view-model key helper.
 */
public final class c_2 {
    /**
     * Public and mutable: setting it to null makes the next i() call build a fresh client.
     */
    public static ReportApi b;

    /** The cached client of the app's API server. */
    public static ReportApi i() {
        if (b == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AuthInterceptor()).build();
            // The base URL is read from the api_base_url string resource of
            // MyApplication.instance, so that instance must exist before the first call.
            b = new Retrofit.Builder()
                    .baseUrl(MyApplication.instance.getString(R.string.api_base_url))
                    .client(client)
                    // Answers are handed to the main thread, as Retrofit does on a device.
                    .callbackExecutor(ContextCompat.getMainExecutor(MyApplication.instance))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ReportApi.class);
        }
        return b;
    }

    /** The class's qualified name, null for a local or anonymous class. */
    public static String n(KClass<?> modelClass) {
        return modelClass.getQualifiedName();
    }

    /**
     * Each wrapper overload passes its kClass on to the KClass version.
     */
    public static String n(n7.c_2 modelClass) {
        return n(modelClass.kClass);
    }

    public static String n(types.ClassRef modelClass) {
        return n(modelClass.kClass);
    }

    public static String n(runtime.KotlinClass modelClass) {
        return n(modelClass.kClass);
    }
}
