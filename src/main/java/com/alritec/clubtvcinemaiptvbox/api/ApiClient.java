package com.alritec.clubtvcinemaiptvbox.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance for a panel base URL. The base URL can change between calls (a
 * redirect hands the loaders a new one), so a new Retrofit is built per call; the HTTP client is
 * shared.
 */
public class ApiClient {

    // Full movie and series lists can be large, so reads get more time than OkHttp's default.
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static Retrofit getClient(String baseUrl) {
        // Retrofit rejects a base URL without a trailing "/", which is what a redirect split on
        // "/player_api.php" gives.
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
