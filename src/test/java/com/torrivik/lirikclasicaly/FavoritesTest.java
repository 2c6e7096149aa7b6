/*
 * Exercises the fav button in the player panel and the favourites screen. The first test calls
 * start twice, and the new activity must still show the song as a favourite, so the saved state
 * outlives the activity. The second test saves the first two latest songs, then checks the
 * favourites list and its search filter, which ignores case.
 */
package com.torrivik.lirikclasicaly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class FavoritesTest extends AppTest {

    @Test
    public void theFavButtonTogglesAndTheFavouriteOutlivesARestart() {
        start();
        tapSong(0);
        assertEquals(R.drawable.fav, favIcon());
        activity.findViewById(R.id.fav).performClick();
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, favIcon());

        start();
        tapSong(0);
        assertEquals(R.drawable.fav_hover, favIcon());
        activity.findViewById(R.id.fav).performClick();
        assertEquals("Removed From Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, favIcon());
    }

    @Test
    public void theFavouritesScreenListsAndFiltersTheSavedSongs() {
        start();
        tapSong(0);
        activity.findViewById(R.id.fav).performClick();
        tapSong(1);
        activity.findViewById(R.id.fav).performClick();

        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        // One looper idle is enough here, since no network load needs to finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Spring Waltz", "Moonlight Sonata"), rows(R.id.lsv_latest, R.id.text));
        assertEquals(Arrays.asList("Frederic Chopin", "Ludwig van Beethoven"), rows(R.id.lsv_latest, R.id.text_production));
        assertEquals(Arrays.asList("3:40", "6:00"), rows(R.id.lsv_latest, R.id.second));
        assertEquals(Arrays.asList("Romantic", "Classical"), rows(R.id.lsv_latest, R.id.text_category));

        // Typing MOON in capitals still matches Moonlight Sonata.
        searchView().setText("MOON");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Moonlight Sonata"), rows(R.id.lsv_latest, R.id.text));
        // An empty query restores the full list in its earlier order.
        searchView().setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Spring Waltz", "Moonlight Sonata"), rows(R.id.lsv_latest, R.id.text));
    }
}
