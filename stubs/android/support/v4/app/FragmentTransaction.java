// Stand-in for the Android support library (not served by any reachable registry):
// replaces the shown fragment when committed, keeping the old one on the back stack if asked.
package android.support.v4.app;

public class FragmentTransaction {

    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;
    private boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public int commit() {
        manager.replace(containerId, fragment, addToBackStack);
        return 0;
    }
}
