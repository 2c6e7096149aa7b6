/*
 * Tests playback without real audio. ShadowMediaPlayer gets media info for the twelve audio URLs,
 * every player the app creates is recorded in order, and the app's bind to MediaPlayerService
 * returns the binder of a service built here. Robolectric only records startService calls, so
 * deliverStart passes the queued start intent to that service by hand. The playing helper then
 * checks that the newest player has the right data source and is playing.
 */
package com.torrivik.lirikclasicaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.database.FavoriteItem;
import com.example.database.FavoritesDatabase;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class PlaybackTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> players = new ArrayList<>();
    private MediaPlayerService service;

    private static String audio(int id) {
        // The URL is built from lirik.api, so it matches what the app plays only while that
        // property names the server.
        return System.getProperty("lirik.api") + "/audio/" + id + ".mp3";
    }

    /** Registers the stand-in's audio, and the service that the app's bindService gets. */
    @Before
    public void setUpPlayer() {
        for (int id = 1; id <= 12; id++) {
            // 180000 is the duration in milliseconds and 0 is the preparation delay, so preparing
            // finishes at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio(id)), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        // Each new MediaPlayer is added in the order it was created, and playing checks the last
        // one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        service = Robolectric.setupService(MediaPlayerService.class);
        // After this, bindService for this component connects straight to the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlayerService.class), service.onBind(null));
    }

    /** Hands the app's startService on to the service. */
    private void deliverStart() {
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent the app passed to startService and runs it on the service with start id
        // 1.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MediaPlayer playing(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the app has already created at least one player.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(audio(id)), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        return player;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingASongOpensThePanelAndPlayPlaysIt() {
        start();
        SlidingUpPanelLayout panel = tapSong(1);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        assertEquals(View.GONE, activity.findViewById(R.id.appbar).getVisibility());
        assertEquals("Moonlight Sonata", text(R.id.name));
        // Non-breaking spaces are turned into plain spaces before the text is compared.
        assertEquals("The first movement of the fourteenth piano sonata  Slow triplets throughout ",
                text(R.id.text_desc_slide).replace('\u00a0', ' '));

        click(R.id.play);
        deliverStart();
        // Row 1, Moonlight Sonata, plays audio 11. In the next test, row 0 plays audio 12.
        playing(11);
    }

    @Test
    public void pauseAndPlayResumeTheSameSongAndNextPreviousWrap() {
        start();
        tapSong(0);
        click(R.id.play);
        deliverStart();
        MediaPlayer player = playing(12);
        click(R.id.pause);
        assertFalse(player.isPlaying());
        click(R.id.play);
        // The same player instance resumes, so pausing did not release it.
        assertEquals(player, playing(12));

        // Holds the index of the last row. Prev from row 0 wraps around to it, and next from there
        // wraps back to Spring Waltz.
        int last = rows(R.id.lsv_latest, R.id.text).size() - 1;
        click(R.id.prev);
        assertEquals(rows(R.id.lsv_latest, R.id.text).get(last), text(R.id.name));
        click(R.id.next);
        assertEquals("Spring Waltz", text(R.id.name));

        // another song while the service runs: the app's broadcast switches it
        click(R.id.next);
        click(R.id.play);
        playing(11);
    }

    @Test
    public void favouritesSwitchSongsByBroadcastAndSkipWrapsAtTheEnds() {
        FavoritesDatabase db = new FavoritesDatabase(app);
        for (int id : new int[] {1, 2, 3}) {
            // Ids 1 to 3 point at audio files 1 to 3, all in category Cat and with no image.
            db.addFavorite(new FavoriteItem("" + id, "v" + id, "Song " + id, audio(id), "1:00", "Cat", "" + id,
                    "About song " + id + ".", null, "Prod"));
        }
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_favorites);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.lsv_latest);
        // Tapping a favourite starts playback straight away, without the play button, so
        // deliverStart comes right after the tap.
        list.performItemClick(list.getChildAt(0), 0, 0);
        deliverStart();
        playing(1);
        assertEquals(R.drawable.fav_hover, favIcon());
        click(R.id.fav);
        assertEquals("Removed From Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, favIcon());

        // The service is already running, so the third favourite plays without another start
        // delivery and sits at index 2 in the service's list.
        list.performItemClick(list.getChildAt(2), 2, 2);
        playing(3);
        assertEquals(2, service.getAudioIndex());

        // Next from the last of the three favourites wraps around to Song 1.
        click(R.id.next);
        assertEquals("Song 1", text(R.id.name));
        MediaPlayer player = playing(1);
        // pause and play resume the song skipped to, and the fav button acts on it
        click(R.id.pause);
        click(R.id.play);
        assertEquals(player, playing(1));
        // The fav button acts on Song 1, which was removed from favourites earlier, so this click
        // adds it back.
        click(R.id.fav);
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        // Prev from the first favourite wraps around to Song 3.
        click(R.id.prev);
        assertEquals("Song 3", text(R.id.name));
        playing(3);
    }
}
