package com.brirarex.wifiprotect;

import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;

/**
 * A PreferenceActivity that gives the platform action bar as the support ActionBar.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
