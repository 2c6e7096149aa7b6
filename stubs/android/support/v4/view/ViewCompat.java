// Stand-in for the Android support library (not served by any reachable registry):
// the ViewCompat members that the slidinguppanel library calls, mapped onto the framework.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean canScrollHorizontally(View v, int direction) {
        return v.canScrollHorizontally(direction);
    }

    public static boolean canScrollVertically(View v, int direction) {
        return v.canScrollVertically(direction);
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
