/*
 * Builds a Retrofit instance for the admin endpoints by pairing an OkHttp client that logs full
 * request and response bodies with Gson conversion.
 */
package app.audio;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // A connection may take up to 900 seconds (15 minutes) to open, while each write or read
        // waits up to 90 seconds.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(900, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor).build();

        // Each call replaces the static instance with a fresh one.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://media-server.example/admin/android/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        return retrofit;
    }
}
