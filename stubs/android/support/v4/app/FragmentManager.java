// Stand-in for the Android support library (not served by any reachable registry):
// shows one fragment at a time in the activity's container, with a back stack.
package android.support.v4.app;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    private final FragmentActivity activity;
    private final ArrayList<Fragment> backStack = new ArrayList<>();
    private Fragment current;
    private int containerId;
    private boolean resumed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * In this stub, the change happens the moment commit is called. In the support library, commit
     * only schedules the transaction to run later on the main thread.
     */
    void replace(int containerId, Fragment fragment, boolean addToBackStack) {
        if (current != null) {
            if (addToBackStack) {
                backStack.add(current);
            }
            remove(current, !addToBackStack);
        }
        this.containerId = containerId;
        fragment.activity = activity;
        fragment.onAttach((Context) activity);
        show(fragment);
    }

    private void show(Fragment fragment) {
        current = fragment;
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        fragment.onViewCreated(fragment.view, null);
        container.addView(fragment.view);
        if (resumed) {
            fragment.onResume();
        }
        activity.invalidateOptionsMenu();
    }

    private void remove(Fragment fragment, boolean destroy) {
        if (resumed) {
            fragment.onPause();
        }
        ((ViewGroup) activity.findViewById(containerId)).removeView(fragment.view);
        fragment.onDestroyView();
        if (destroy) {
            fragment.onDestroy();
            fragment.activity = null; // detached, as the support library does
        }
    }

    /**
     * Returns a boolean and pops immediately, unlike the library's popBackStack, which returns
     * nothing and is asynchronous.
     */
    boolean popBackStack() {
        if (backStack.isEmpty()) {
            return false;
        }
        remove(current, true);
        show(backStack.remove(backStack.size() - 1));
        return true;
    }

    void resume() {
        resumed = true;
        if (current != null) {
            current.onResume();
        }
    }

    void pause() {
        resumed = false;
        if (current != null) {
            current.onPause();
        }
    }

    void destroy() {
        if (current != null) {
            current.onDestroyView();
            current.onDestroy();
        }
    }

    void createOptionsMenu(Menu menu, MenuInflater inflater) {
        if (current != null && current.hasOptionsMenu) {
            current.onCreateOptionsMenu(menu, inflater);
        }
    }
}
