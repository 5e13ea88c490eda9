/*
 * Delegates to the main web-service builder, so UPI calls use whatever client it returns, with its
 * base URL and settings.
 */
package com.ElleLix.UPI.WebService;

import retrofit2.Retrofit;

/**
 * The Retrofit client of the main host, under the name the UPI screens and UploadActivity call.
 */
public class RetrofitBuilder {

    public static Retrofit getClientCyrus() {
        return com.ElleLix.WebService.RetrofitBuilder.getClient();
    }
}
