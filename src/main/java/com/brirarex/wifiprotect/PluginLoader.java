/*
 * Starts the plugin app through its launch intent, or shows a plugin_not_installed toast when
 * there is none, and finishes the calling activity in both cases.
 */
package com.brirarex.wifiprotect;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.brirarex.fk.R;

/**
 * Opens the plugin, a separate app, and closes the calling screen.
 */
public class PluginLoader {
    public static final String PLUGIN_PACKAGE = "com.brirarex.wifiprotect.plugin";

    public static void launchPlugin(Activity activity) {
        // A null intent means the package has no launchable activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(PLUGIN_PACKAGE);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.plugin_not_installed, Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
