// Stand-in for Gson under its shrunk name: hands on to com.google.gson.Gson.
package com.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class f {
    private final Gson gson;

    f(Gson gson) {
        this.gson = gson;
    }

    public String a(Object src) {
        return gson.toJson(src);
    }

    public <T> T a(String json, Class<T> classOfT) {
        return a(json, (Type) classOfT);
    }

    public <T> T a(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            throw new t(e);
        }
    }
}
