/*
 * Share screen that displays the text passed in through the intent and can send it to Weibo as a
 * webpage card. It registers with the Weibo share API when created. It passes Weibo's reply
 * intents to onResponse, both on recreation and through onNewIntent, and onResponse turns the
 * result code into a toast. A process-wide timestamp lets other code limit sharing to once per
 * hour.
 */
package com.brirarex.wifiprotect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirarex.fk.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import org.apache.log4j.Logger;

public class ShareActivity extends Activity implements IWeiboHandler.Response {
    /**
     * Static, so it is shared by all instances and reset only when the process restarts. It starts
     * at 0, so the first canShareNow call succeeds.
     */
    private static long lastShareTime = 0L;
    Logger logger = Logger.getLogger(ShareActivity.class);
    private String content;
    private String title;


    private IWeiboShareAPI weiboApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        weiboApi = WeiboShareSDK.createWeiboAPI(ShareActivity.this, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
        // Handles the reply only on recreation, when Weibo's result may have arrived in the intent
        // that started this instance.
        if (savedInstanceState != null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }

        Intent intent = this.getIntent();
        // Without a "Content" extra there is nothing to share, so the screen closes at once. The
        // title is optional.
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
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 map to success, cancel and failure, and failure also shows the SDK's
        // message. Any other code shows nothing.
        switch (baseResponse.errCode) {
            case 0:
                Toast.makeText(this, R.string.weibo_share_ok, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, R.string.weibo_share_cancel, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, getString(R.string.weibo_share_fail) + baseResponse.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void shareWebpage(String title, String webTitle, String webDesc, Bitmap webIcon, String weburl) {

        // Builds a multi-message with the share text and a webpage object. The webpage gets a
        // fresh GUID, a title, a description, a thumbnail and a link.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.text = title;
        weiboMessage.textObject = textObject;

        // 初始化网页内容
        WebpageObject webpageObj = new WebpageObject();
        webpageObj.identify = Utility.generateGUID();
        webpageObj.title = webTitle;
        webpageObj.description = webDesc;
        webpageObj.setThumbImage(webIcon);
        webpageObj.actionUrl = weburl;
        weiboMessage.mediaObject = webpageObj;

        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 唤起微博客户端进行分享
        boolean boolSuccess = weiboApi.sendRequest(this, request);
        // Only logs whether the request was handed off. The real result comes back later through
        // onResponse.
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
        // Finishes right after sending the request.
        this.finish();
    }

    /**
     * Returns true only when more than one hour has passed since the last true result, and then
     * records the new time. A false result leaves the time unchanged. Example: true at time t,
     * false at t+30 min, true at t+61 min.
     */
    public static boolean canShareNow() {
        //是否可以再次分享
        boolean res = false;
        long now = System.currentTimeMillis();
        if (now - lastShareTime > DateUtils.HOUR_IN_MILLIS) {
            lastShareTime = System.currentTimeMillis();
            res = true;
        }
        return res;
    }

}
