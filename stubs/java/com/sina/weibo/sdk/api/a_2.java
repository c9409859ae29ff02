// Stand-in for the Weibo share SDK's message: a the text, c the web page.
package com.sina.weibo.sdk.api;

public class a_2 {
    public TextObject a;
    public WebpageObject c;
}
