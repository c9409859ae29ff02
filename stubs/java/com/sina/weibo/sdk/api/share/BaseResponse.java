// Stand-in for the Weibo share SDK's answer: the code (0 ok, 1 cancelled, 2 failed) and its message.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
