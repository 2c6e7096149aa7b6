package com.torrivik.lirikclasicaly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        assertEquals(Arrays.asList("Baroque", "Classical", "Romantic"),
                rows(R.id.lsv_allphotos, R.id.txt_allvideos_categty));

        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        assertEquals(0, activity.findViewById(R.id.textView1).getVisibility());
    }
}
