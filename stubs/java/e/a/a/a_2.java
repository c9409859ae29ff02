// Stand-in for the HTTP-API client's Gson converter factory under its shrunk name.
package e.a.a;

import com.b.a.f;

import java.lang.reflect.Type;

public class a_2 {
    private final f gson;

    private a_2(f gson) {
        this.gson = gson;
    }

    public static a_2 a(f gson) {
        return new a_2(gson);
    }

    public Object a(String body, Type type) {
        return gson.a(body, type);
    }
}
