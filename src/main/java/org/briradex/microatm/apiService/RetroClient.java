package org.briradex.microatm.apiService;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    /*Holds the most recently built Retrofit instance*/
    private static Retrofit retrofit;

    /*Builds a new Retrofit instance for the given base URL on every call*/
    private static Retrofit getRetroInstance(String baseUrl) {
        // Each timeout allows 100 seconds, so a stalled call can hold a worker thread for well
        // over a minute before failing.
        OkHttpClient client = new OkHttpClient.Builder().
                readTimeout(100, TimeUnit.SECONDS).
                connectTimeout(100, TimeUnit.SECONDS).
                writeTimeout(100, TimeUnit.SECONDS).build();
        // The static field is overwritten on every call and never read here, so it does not make
        // instances shared or cached.
        return retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                // Replies on the main thread, which Retrofit picks by itself only on Android's own VM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /*Get the ApiService instance so as to call various methods*/
    public static ApiService getApiService(String baseUrl) {
        // Each call builds a fresh OkHttpClient and Retrofit, so callers that reuse one ApiService
        // avoid repeating that setup.
        return getRetroInstance(baseUrl).create(ApiService.class);
    }
}
