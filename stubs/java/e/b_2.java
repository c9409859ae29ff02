// Stand-in for the HTTP-API client's call under its shrunk name: one OkHttp request, answered on the main thread.
package e;

import android.os.Handler;
import android.os.Looper;

import e.a.a.a_2;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class b_2<T> {
    private final Call call;
    private final Type type;
    private final a_2 converter;

    b_2(Call call, Type type, a_2 converter) {
        this.call = call;
        this.type = type;
        this.converter = converter;
    }

    public void a(final d_2<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                main.post(() -> callback.a(b_2.this, e));
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    final T value = response.isSuccessful()
                            ? (T) converter.a(body.string(), type) : null;
                    main.post(() -> callback.a(b_2.this, new l<>(value)));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> callback.a(b_2.this, e));
                }
            }
        });
    }
}
