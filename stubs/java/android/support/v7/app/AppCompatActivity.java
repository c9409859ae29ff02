// Stand-in for the support library's AppCompatActivity: the platform action bar and the Up button.
package android.support.v7.app;

import android.app.Activity;
import android.view.MenuItem;
import android.view.Window;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /** Runs when Up is pressed and onOptionsItemSelected did not handle it. */
    public boolean onSupportNavigateUp() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL && item.getItemId() == android.R.id.home)
            return onOptionsItemSelected(item) || onSupportNavigateUp();
        return super.onMenuItemSelected(featureId, item);
    }
}
