/*
 * Builds the Retrofit instance for the bill-fetch endpoint, whose relative path is then resolved
 * against this host's root.
 */
package com.ElleLix.WebService;

import android.os.Handler;
import android.os.Looper;

import com.ElleLix.Controller.AppController;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the bill-fetch host, the host of AppController.billFetchUrlNew. Replies
 * are handed to the main thread.
 */
public class RetrofitBuilderCyrus {

    public static Retrofit getClientCyrus() {
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(AppController.billFetchUrlNew).resolve("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
