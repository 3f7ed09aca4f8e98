/*
 * Builds a new Retrofit instance with a Gson converter on every call, reading BASE_URL at that
 * moment, so a change to BASE_URL reaches only clients built afterwards.
 */
package raltalix.hdvidenewapp.rest;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for ApiInterface, with Gson for the bodies.
 */
public class ApiClient {
    /**
     * The API base URL: the one setting that points the app at its server (a test sets a local one).
     */
    public static String BASE_URL = "https://api.dailymotion.com/";

    /**
     * Retrofit rejects a base URL that does not end in "/", and relative paths such as videos
     * resolve under it.
     */
    public static Retrofit getClient(Context context) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
