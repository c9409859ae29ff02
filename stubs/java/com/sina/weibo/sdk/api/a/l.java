// Stand-in for the Weibo share SDK's API factory.
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class l {
    public static f a(Context context, String appKey) {
        return new f(context, appKey);
    }
}
