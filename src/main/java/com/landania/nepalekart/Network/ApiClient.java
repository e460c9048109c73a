package com.landania.nepalekart.Network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients for the hosts that the repositories name. The system property
 * "nepalekart.backend" (for example http://127.0.0.1:8080), when set, points every host at that
 * one server instead.
 */
public class ApiClient {
    public static final String BACKEND = "nepalekart.backend";
    private static final String AUTH_URL = "https://app.shop.example";

    public static Retrofit getRetrofitInstance(String baseUrl) {
        // The property is read on each build, so it affects only clients built later. Scalars
        // comes first so String replies stay raw text; other types go to Gson.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BACKEND, baseUrl))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getClientAuthentication() {
        return getRetrofitInstance(AUTH_URL);
    }
}
