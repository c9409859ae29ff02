// Stand-in for GsonBuilder under its shrunk name: hands on to com.google.gson.GsonBuilder.
package com.b.a;

import com.google.gson.GsonBuilder;

public class g {
    private final GsonBuilder builder = new GsonBuilder();

    public g a() {
        builder.setLenient();
        return this;
    }

    public g b() {
        builder.serializeNulls();
        return this;
    }

    public g a(String datePattern) {
        builder.setDateFormat(datePattern);
        return this;
    }

    public f c() {
        return new f(builder.create());
    }
}
