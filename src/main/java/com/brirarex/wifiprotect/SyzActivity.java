/*
 * Removes the title bar and hands this screen to PluginLoader.launchPlugin, while the back key is
 * swallowed so it cannot close the screen.
 */
package com.brirarex.wifiprotect;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

public class SyzActivity  extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        PluginLoader.launchPlugin(this);
    }

    @Override
    public void onBackPressed() {
        return;
    }
}
