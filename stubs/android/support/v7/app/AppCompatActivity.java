// Stand-in for the Android support library (not served by any reachable registry):
// the app's activities' base class.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Adds nothing here; the library's class adds the support action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
