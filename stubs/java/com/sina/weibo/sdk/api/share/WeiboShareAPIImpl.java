// Stand-in for the Weibo share SDK's share API implementation: hands a share to the installed Weibo client as an intent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.WebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * Shares through the installed com.sina.weibo app: sendRequest returns false unless that package
 * exists, then packs the request's text, page fields and PNG thumbnail into an ACTION_SEND intent.
 * handleWeiboResponse turns an intent that carries the error-code extra into a BaseResponse for
 * the handler.
 */
public class WeiboShareAPIImpl implements IWeiboShareAPI {
    public static final String CLIENT = "com.sina.weibo";
    public static final String ERRCODE = "_weibo_resp_errcode";
    public static final String ERRSTR = "_weibo_resp_errstr";
    private final Context context;
    private final String appKey;
    private boolean registered;

    WeiboShareAPIImpl(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    @Override
    public boolean registerApp() {
        registered = true;
        return true;
    }

    @Override
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        try {
            context.getPackageManager().getPackageInfo(CLIENT, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(CLIENT).setType("text/plain")
                .putExtra("_weibo_appkey", appKey).putExtra("_weibo_registered", registered)
                .putExtra("_weibo_caller", activity.getPackageName())
                .putExtra("_weibo_transaction", request.transaction);
        if (request.multiMessage.textObject != null)
            intent.putExtra(Intent.EXTRA_TEXT, request.multiMessage.textObject.text);
        WebpageObject page = request.multiMessage.mediaObject;
        if (page != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, page.title).putExtra("_weibo_web_id", page.identify)
                    .putExtra("_weibo_web_description", page.description).putExtra("_weibo_web_url", page.actionUrl);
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

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || !intent.hasExtra(ERRCODE))
            return false;
        BaseResponse answer = new BaseResponse();
        answer.errCode = intent.getIntExtra(ERRCODE, 2);
        answer.errMsg = intent.getStringExtra(ERRSTR);
        handler.onResponse(answer);
        return true;
    }
}
