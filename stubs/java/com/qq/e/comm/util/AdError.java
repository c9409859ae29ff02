// Stand-in for the ad SDK's error.
package com.qq.e.comm.util;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
