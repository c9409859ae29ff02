// Stand-in for the Weibo share SDK's share request: a the transaction, b the message.
package com.sina.weibo.sdk.api.a;

public class h {
    public String a;
    public com.sina.weibo.sdk.api.a_2 b;
}
