package com.ElleLix.UPI.WebService;

import android.os.Handler;
import android.os.Looper;

import com.ElleLix.Controller.AppController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the main host; replies are handed to the main thread.
 */
public class RetrofitBuilder {

    public static Retrofit getClientCyrus() {
        return new Retrofit.Builder()
                .baseUrl(AppController.domainName_base_retrofit)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
