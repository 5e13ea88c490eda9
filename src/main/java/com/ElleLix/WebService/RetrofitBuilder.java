/*
 * Builds the Retrofit instance from which CallApiService creates its APIService on every call.
 */
package com.ElleLix.WebService;

import android.os.Handler;
import android.os.Looper;

import com.ElleLix.Controller.AppController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the main service (AppController.domainName_base_retrofit). Replies are
 * handed to the main thread, so the callers' listeners can touch views.
 */
public class RetrofitBuilder {

    public static Retrofit getClient() {
        // Not cached, so each call gets a new instance and converter. Retrofit rejects a base URL
        // whose path does not end in "/". Posting callbacks through a main-looper Handler keeps
        // them off OkHttp's threads.
        return new Retrofit.Builder()
                .baseUrl(AppController.domainName_base_retrofit)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
