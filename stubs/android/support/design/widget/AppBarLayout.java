// Stand-in for the Android design support library (not served by any reachable registry):
// an app bar that collapses out of sight and expands back.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        setVisibility(expanded ? VISIBLE : GONE);
    }
}
