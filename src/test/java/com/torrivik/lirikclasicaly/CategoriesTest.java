package com.torrivik.lirikclasicaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CategoriesTest extends AppTest {

    private void openCategories() {
        shadowOf(activity).clickMenuItem(R.id.menu_categories);
        waitLoaded();
    }

    @Test
    public void listsTheCategories() {
        start();
        openCategories();
        assertEquals(Arrays.asList("Baroque", "Classical", "Romantic"),
                rows(R.id.lsv_allphotos, R.id.txt_allvideos_categty));
    }

    @Test
    public void tappingACategoryListsItsSongsAndBackReturns() {
        start();
        openCategories();
        ListView categories = (ListView) activity.findViewById(R.id.lsv_allphotos);
        // Position 1 is the second row, Classical, and the four songs below are the ones it lists.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitLoaded();
        assertEquals(Arrays.asList("Moonlight Sonata", "Turkish March", "Fur Elise", "Eine kleine Nachtmusik"),
                rows(R.id.lsv_latest, R.id.text));

        // Sending both the down and the up event makes a full Back press. Back pops the song list
        // and returns to the categories.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitLoaded();
        assertEquals(Arrays.asList("Baroque", "Classical", "Romantic"),
                rows(R.id.lsv_allphotos, R.id.txt_allvideos_categty));
    }

    @Test
    public void leavingBeforeTheCategoriesArriveShowsTheNextScreen() {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_categories);
        // Favourites is clicked before waitLoaded, so the categories screen is replaced while its
        // load is still running. The test checks that the favourites screen still appears, with
        // its empty-list text visible.
        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        waitLoaded();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView1).getVisibility());
    }

    @Test
    public void offlineShowsTheConnectionAlert() {
        goOffline();
        start();
        openCategories();
        // Picks up the most recent dialog, which the categories screen showed because there was no
        // network.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet Connection Error", shadowOf(alert).getTitle().toString());
        assertEquals(R.drawable.fail, shadowOf(alert).getIconId());
        assertTrue(ShadowToast.showedToast("No Network Connection!!!"));
    }

    @Test
    public void aFailedAnswerShowsNoData() {
        start();
        openCategories();
        ListView categories = (ListView) activity.findViewById(R.id.lsv_allphotos);
        String api = System.getProperty("lirik.api");
        System.setProperty("lirik.api", "http://127.0.0.1:1");
        try {
            categories.performItemClick(categories.getChildAt(1), 1, 1);
            waitLoaded();
            assertEquals(0, rows(R.id.lsv_latest, R.id.text).size());

            shadowOf(activity).clickMenuItem(R.id.menu_latest);
            waitLoaded();
            assertEquals(1, ShadowToast.shownToastCount());
            openCategories();
        } finally {
            // Restored even if an assertion fails, because later requests in the same JVM read
            // this property.
            System.setProperty("lirik.api", api);
        }
        // The second toast comes from reopening categories while the address still fails, and it
        // shows the app's no-data message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No data found from web!!!", ShadowToast.getTextOfLatestToast());
    }
}
