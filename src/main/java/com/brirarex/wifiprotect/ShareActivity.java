package com.brirarex.wifiprotect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirarex.fk.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.a.e_2;
import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.h;
import com.sina.weibo.sdk.d.j;

import org.apache.log4j.Logger;

public class ShareActivity extends Activity implements e_2.a_2 {
    private static long lastShareTime = 0L;
    Logger logger = Logger.getLogger(ShareActivity.class);
    private String content;
    private String title;


    private f weiboApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        weiboApi = com.sina.weibo.sdk.api.a.l.a(ShareActivity.this, "YOUR_WEIBO_APP_KEY");
        weiboApi.a();
        if (savedInstanceState != null) {
            weiboApi.a(getIntent(), this);
        }

        Intent intent = this.getIntent();
        if (intent == null || !intent.hasExtra("Content")) {
            this.finish();
            return;
        }

        this.content = getIntent().getStringExtra("Content");
        TextView txtContent = (TextView) findViewById(R.id.textViewContent);
        txtContent.setText(this.content);

        if (intent.hasExtra("Title")) {
            this.title = getIntent().getStringExtra("Title");
            TextView txtTitle = (TextView) findViewById(R.id.textViewTitle);
            txtTitle.setText(this.title);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数来接收微博客户端返回的数据。
        weiboApi.a(intent, this);
    }

    @Override
    public void a(com.sina.weibo.sdk.api.a.c_2 baseRequest) {
        switch (baseRequest.b) {
            case 0:
                Toast.makeText(this, R.string.weibo_share_ok, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, R.string.weibo_share_cancel, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, getString(R.string.weibo_share_fail) + baseRequest.c, Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void shareWebpage(String title, String webTitle, String webDesc, Bitmap webIcon, String weburl) {

        com.sina.weibo.sdk.api.a_2 weiboMessage = new com.sina.weibo.sdk.api.a_2();

        TextObject textObject = new TextObject();
        textObject.g = title;
        weiboMessage.a = textObject;

        // 初始化网页内容
        WebpageObject webpageObj = new WebpageObject();
        webpageObj.c = j.a();
        webpageObj.d = webTitle;
        webpageObj.e = webDesc;
        webpageObj.a(webIcon);
        webpageObj.a = weburl;
        weiboMessage.c = webpageObj;

        // 初始化从第三方到微博的消息请求
        h request = new h();
        // 用transaction唯一标识一个请求
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = weiboMessage;
        // 唤起微博客户端进行分享
        boolean boolSuccess = weiboApi.a(this, request);
        logger.info("result: " + boolSuccess);
    }

    public void cancel(View view) {
        this.finish();
    }

    public void shareWeibo(View view) {
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        shareWebpage(this.content, getString(R.string.app_name),
                getString(R.string.app_desc), bmp,
                "http://web.example/mobile/downloadMarket");
        this.finish();
    }

    public static boolean canShareNow() {
        //是否可以再次分享
        boolean res = false;
        long now = System.currentTimeMillis();
        if (now - lastShareTime > 3600 * 1000) {
            lastShareTime = System.currentTimeMillis();
            res = true;
        }
        return res;
    }

}
