// Stand-in for the image loader under its shrunk name: fetches the URL on a thread and shows the bitmap.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class c_2 {
    private String url;

    public static c_2 b(Context context) {
        return new c_2();
    }

    public c_2 a(String url) {
        this.url = url;
        return this;
    }

    public void a(final ImageView view) {
        final String source = url;
        final Handler main = new Handler(Looper.getMainLooper());
        // A recycled row may ask for another image before this one arrives; the tag keeps the latest.
        view.setTag(source);
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                main.post(() -> {
                    if (bitmap != null && source.equals(view.getTag())) view.setImageBitmap(bitmap);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
