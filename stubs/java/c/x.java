// Stand-in for OkHttpClient under its shrunk name: hands on to okhttp3.
package c;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class x {
    private final OkHttpClient client;

    private x(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient client() {
        return client;
    }

    public static class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a_2 a(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public x a() {
            return new x(builder.build());
        }
    }
}
