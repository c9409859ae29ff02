// Stand-in for the Weibo share SDK's web page object: a link, c id, d title, e description, a(Bitmap) thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String a;
    public String c;
    public String d;
    public String e;
    public Bitmap thumb;

    public void a(Bitmap thumbnail) {
        thumb = thumbnail;
    }
}
