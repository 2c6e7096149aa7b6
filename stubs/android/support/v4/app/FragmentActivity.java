// Stand-in for the Android support library (not served by any reachable registry):
// an activity that hands its lifecycle, options menu and back key on to its FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.view.Menu;

public class FragmentActivity extends Activity {

    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.resume();
    }

    @Override
    protected void onPause() {
        fragments.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragments.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        fragments.createOptionsMenu(menu, getMenuInflater());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        if (!fragments.popBackStack()) {
            super.onBackPressed();
        }
    }
}
