// Stand-in for the Android support library (not served by any reachable registry):
// the VelocityTrackerCompat members that the slidinguppanel library calls, mapped onto the framework.
package android.support.v4.view;

import android.view.VelocityTracker;

public class VelocityTrackerCompat {

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
