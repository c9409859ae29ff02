// Stand-in for a typed HTTP-API client under its shrunk name: turns e.b.f/e.b.t-annotated interface methods into GET calls.
package e;


import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class m {
    private final HttpUrl baseUrl;
    private final e.a.a.a_2 converter;
    private final OkHttpClient client;

    private m(HttpUrl baseUrl, e.a.a.a_2 converter, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.converter = converter;
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            HttpUrl.Builder url = baseUrl.resolve(method.getAnnotation(e.b.f.class).a()).newBuilder();
            Annotation[][] params = method.getParameterAnnotations();
            for (int i = 0; i < params.length; i++) {
                for (Annotation annotation : params[i]) {
                    if (annotation instanceof e.b.t && args[i] != null) {
                        url.addQueryParameter(((e.b.t) annotation).a(), String.valueOf(args[i]));
                    }
                }
            }
            Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            Request request = new Request.Builder().url(url.build()).build();
            return new b_2<>(client.newCall(request), type, converter);
        });
    }

    public static class a_2 {
        private HttpUrl baseUrl;
        private e.a.a.a_2 converter;
        private OkHttpClient client;

        public a_2 a(String baseUrl) {
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public a_2 a(e.a.a.a_2 converter) {
            this.converter = converter;
            return this;
        }

        public a_2 a(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public m a() {
            return new m(baseUrl, converter, client);
        }
    }
}
