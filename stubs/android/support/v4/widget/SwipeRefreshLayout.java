// Stand-in for the Android support library (not served by any reachable registry):
// a plain layout: the pull-to-refresh gesture is not rebuilt, so it keeps no listener or spinner.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    public void setRefreshing(boolean refreshing) {
    }
}
