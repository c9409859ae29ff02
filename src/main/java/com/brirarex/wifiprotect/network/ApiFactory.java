package com.brirarex.wifiprotect.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e.m;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.log4j.Logger;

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
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        okClient.addInterceptor(logging);

        m restAdapter = new m.a_2().a("http://newswifiapi.dftoutiao.com/")
                .a(e.a.a.a_2.a(gson))
                .a(okClient.build())
                .a();
        return restAdapter.a(NewsApi.class);
    }
}
