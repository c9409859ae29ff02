/*
 * Checks whether the Alipay package is installed and opens its scanner on a given code through an
 * alipayqr view intent. DonatableActivity calls isAlipayInstalled before startScan.
 */
package com.brirarex.wifiprotect.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Opens Alipay's scan page with a payment QR code.
 */
public class AlipayLauncher {
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String DONATE_QR_CODE = "https://qr.alipay.com/YOUR_QR_CODE";

    public static boolean isAlipayInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a missing package; that is the only
            // case that returns false.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startScan(Context context, String qrCode) {
        try {
            // The code is URL-encoded so its own ':', '/' and '?' stay inside the qrcode
            // parameter. UTF-8 is a charset every Java runtime supports, so the catch is not
            // reached.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode="
                    + URLEncoder.encode(qrCode, "UTF-8"));
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
