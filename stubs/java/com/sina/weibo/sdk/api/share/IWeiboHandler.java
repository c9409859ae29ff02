// Stand-in for the Weibo share SDK's answer handler.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse answer);
    }
}
