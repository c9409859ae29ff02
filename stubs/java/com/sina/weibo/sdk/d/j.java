// Stand-in for the Weibo share SDK's unique id maker.
package com.sina.weibo.sdk.d;

import java.util.UUID;

public class j {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
