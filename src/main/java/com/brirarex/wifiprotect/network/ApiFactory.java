/*
 * Builds the Retrofit proxy for NewsApi. Responses are parsed by a lenient Gson that also writes
 * null fields. Every request and response, headers and bodies included, is logged through log4j at
 * info level. Each call creates a new Gson, OkHttp client and Retrofit instance, so callers keep
 * the returned proxy.
 */
package com.brirarex.wifiprotect.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.log4j.Logger;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    private static final Logger log = Logger.getLogger(ApiFactory.class);

    public static NewsApi createApi() {
        Gson gson = new GsonBuilder().setLenient()
                .serializeNulls().create();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                log.info(message);
            }
        });
        // BODY is the most verbose level, so whole response bodies reach the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        okClient.addInterceptor(logging);

        Retrofit restAdapter = new Retrofit.Builder().baseUrl("http://newswifiapi.dftoutiao.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okClient.build())
                .build();
        return restAdapter.create(NewsApi.class);
    }
}
