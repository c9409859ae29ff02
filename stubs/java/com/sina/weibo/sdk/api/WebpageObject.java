// Stand-in for the Weibo share SDK's web page object.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;
    public Bitmap thumb;

    public void setThumbImage(Bitmap thumbnail) {
        thumb = thumbnail;
    }
}
