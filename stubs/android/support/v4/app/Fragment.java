// Stand-in for the Android support library (not served by any reachable registry):
// a screen part whose view FragmentManager puts into the activity's container and whose
// lifecycle it runs.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lifecycle callbacks are empty here; the support library's record the super call and throw if an
 * override skips it. Detached getResources throws NullPointerException, not IllegalStateException.
 */
public class Fragment {

    FragmentActivity activity;
    View view;
    boolean hasOptionsMenu;

    public void onAttach(Context context) {
        if (context instanceof Activity) {
            onAttach((Activity) context);
        }
    }

    public void onAttach(Activity activity) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        hasOptionsMenu = hasMenu;
        activity.invalidateOptionsMenu();
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public final Resources getResources() {
        return activity.getResources();
    }

    public final FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
