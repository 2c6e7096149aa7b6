/*
 * Checks that the app opens on the latest songs and that the menu first switches to categories and
 * then to favourites, with each screen replacing the previous one.
 */
package com.torrivik.lirikclasicaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import java.util.Arrays;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnTheLatestSongsAndSwitchesScreens() {
        start();
        assertEquals(Arrays.asList("Spring Waltz", "Moonlight Sonata", "Hallelujah Chorus"),
                rows(R.id.lsv_latest, R.id.text).subList(0, 3));

        shadowOf(activity).clickMenuItem(R.id.menu_categories);
        waitLoaded();
        assertNotNull(activity.findViewById(R.id.lsv_allphotos));

        // no favourites yet: the Favorites screen says so
        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        // The categories list is gone because its view was removed from the container when the
        // favourites screen replaced it.
        assertNull(activity.findViewById(R.id.lsv_allphotos));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView1).getVisibility());
    }
}
