// Stand-in for the Weibo share SDK's share API: hands a share to the installed Weibo client as an intent.
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.WebpageObject;

import java.io.ByteArrayOutputStream;

public class f {
    public static final String CLIENT = "com.sina.weibo";
    public static final String ERRCODE = "_weibo_resp_errcode";
    public static final String ERRSTR = "_weibo_resp_errstr";
    private final Context context;
    private final String appKey;
    private boolean registered;

    f(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    public boolean a() {
        registered = true;
        return true;
    }

    public boolean a(Activity activity, h request) {
        try {
            context.getPackageManager().getPackageInfo(CLIENT, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(CLIENT).setType("text/plain")
                .putExtra("_weibo_appkey", appKey).putExtra("_weibo_registered", registered)
                .putExtra("_weibo_caller", activity.getPackageName())
                .putExtra("_weibo_transaction", request.a);
        if (request.b.a != null)
            intent.putExtra(Intent.EXTRA_TEXT, request.b.a.g);
        WebpageObject page = request.b.c;
        if (page != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, page.d).putExtra("_weibo_web_id", page.c)
                    .putExtra("_weibo_web_description", page.e).putExtra("_weibo_web_url", page.a);
            if (page.thumb != null) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                page.thumb.compress(Bitmap.CompressFormat.PNG, 100, png);
                intent.putExtra("_weibo_web_thumb", png.toByteArray());
            }
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean a(Intent intent, e_2.a_2 handler) {
        if (intent == null || !intent.hasExtra(ERRCODE))
            return false;
        c_2 answer = new c_2();
        answer.b = intent.getIntExtra(ERRCODE, 2);
        answer.c = intent.getStringExtra(ERRSTR);
        handler.a(answer);
        return true;
    }
}
