// Stand-in for HttpLoggingInterceptor under its shrunk name: hands on to okhttp3's logging-interceptor.
package c.b;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class a_2 implements Interceptor {
    public interface b_2 {
        void a(String message);
    }

    public enum a_3 {
        BODY
    }

    private final HttpLoggingInterceptor interceptor;

    public a_2(final b_2 logger) {
        interceptor = new HttpLoggingInterceptor(logger::a);
    }

    public void a(a_3 level) {
        interceptor.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return interceptor.intercept(chain);
    }
}
