/*
 * Tests the latest-songs screen that MainActivity opens first: the fields shown on each card, a
 * submitted search, and an offline start. The offline start shows a toast, still hides the
 * progress view and leaves the list empty.
 */
package com.torrivik.lirikclasicaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LatestTest extends AppTest {

    @Test
    public void listsTheLatestSongsInCards() {
        start();
        assertEquals("Spring Waltz", rows(R.id.lsv_latest, R.id.text).get(0));
        assertEquals("Romantic", rows(R.id.lsv_latest, R.id.text_category).get(0));
        assertEquals("Frederic Chopin", rows(R.id.lsv_latest, R.id.text_production).get(0));
    }

    @Test
    public void searchShowsOnlyTheMatchingSongs() {
        start();
        // Submitting the query starts a new load, so the test waits again. The two rows shown are
        // the server's results for "spring".
        searchView().setQuery("spring", true);
        waitLoaded();
        assertEquals(Arrays.asList("Spring Waltz", "Spring"), rows(R.id.lsv_latest, R.id.text));
    }

    @Test
    public void offlineShowsTheToastAndFinishesLoading() {
        goOffline();
        start();
        assertTrue(ShadowToast.showedToast("Offline Mode"));
        // The offline load has to finish, because otherwise the waitLoaded call inside start would
        // already have timed out.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(0, rows(R.id.lsv_latest, R.id.text).size());

        // a search with no rows shown yet
        searchView().setQuery("spring", true);
        waitLoaded();
        assertEquals(0, rows(R.id.lsv_latest, R.id.text).size());
    }
}
