// Stand-in for the support library's AppCompatActivity (served only as an AAR): the framework's
// Activity, with the toolbar handed to setActionBar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * No Theme.AppCompat check; AppCompatActivity throws without one.
 */
public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
