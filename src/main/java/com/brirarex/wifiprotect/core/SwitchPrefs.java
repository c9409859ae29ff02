/*
 * Reads the ad_enabled setting from the default preferences; ads count as on until the setting is
 * set to false.
 */
package com.brirarex.wifiprotect.core;

import android.content.Context;
import android.preference.PreferenceManager;

public class SwitchPrefs {
    public static final String KEY_AD_ENABLED = "ad_enabled";

    public static boolean isAdEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_AD_ENABLED, true);
    }
}
