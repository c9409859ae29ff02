package com.brirarex.wifiprotect.network;

import c.x;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e.m;

import org.apache.log4j.Logger;

public class ApiFactory {
    private static final Logger log = Logger.getLogger(ApiFactory.class);

    public static NewsApi createApi() {
        Gson gson = new GsonBuilder().setLenient()
                .serializeNulls().create();

        c.b.a_2 logging = new c.b.a_2(new c.b.a_2.b_2() {
            @Override
            public void a(String message) {
                log.info(message);
            }
        });
        logging.a(c.b.a_2.a_3.BODY);

        x.a_2 okClient = new x.a_2();
        okClient.a(logging);

        m restAdapter = new m.a_2().a("http://newswifiapi.dftoutiao.com/")
                .a(e.a.a.a_2.a(gson))
                .a(okClient.a())
                .a();
        return restAdapter.a(NewsApi.class);
    }
}
