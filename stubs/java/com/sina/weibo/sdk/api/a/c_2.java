// Stand-in for the Weibo share SDK's answer: b the code (0 ok, 1 cancelled, 2 failed), c the message.
package com.sina.weibo.sdk.api.a;

public class c_2 {
    public int b;
    public String c;
}
