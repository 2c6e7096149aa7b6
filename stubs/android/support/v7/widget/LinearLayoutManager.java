// Stand-in for the Android support library (not served by any reachable registry):
// the orientation in which a RecyclerView lays out its rows.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Not a RecyclerView.LayoutManager here, unlike the library class.
 */
public class LinearLayoutManager {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
