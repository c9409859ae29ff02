// Stand-in for the Weibo share SDK's answer handler.
package com.sina.weibo.sdk.api.a;

public interface e_2 {
    interface a_2 {
        void a(c_2 answer);
    }
}
