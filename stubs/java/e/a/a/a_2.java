// Stand-in for the HTTP-API client's Gson converter factory under its shrunk name.
package e.a.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class a_2 {
    private final Gson gson;

    private a_2(Gson gson) {
        this.gson = gson;
    }

    public static a_2 a(Gson gson) {
        return new a_2(gson);
    }

    public Object a(String body, Type type) {
        return gson.fromJson(body, type);
    }
}
