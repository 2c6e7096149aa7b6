/*
 * Base class for the app's Robolectric tests. Loading the class starts ApiServer once for the
 * whole test run, and each test calls start to build MainActivity and wait until its first screen
 * has loaded. Waiting idles the main looper in rounds, checks a condition after each round, and
 * sleeps in between so that work done off the looper can move forward. The remaining helpers read
 * the current screen through view ids, and goOffline removes the active network so the app finds
 * no connection.
 */
package com.torrivik.lirikclasicaly;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Starts MainActivity against the API stand-in, and reads what its screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        // The static block runs when the first subclass loads, so every test shares one server. If
        // the server fails to start, class loading stops and the cause is kept.
        try {
            ApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * start sets this field, and every helper below reads it, so a test must call start first.
     */
    MainActivity activity;

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitLoaded();
        return activity;
    }

    /** Runs the main looper until the progress indicator is hidden again. */
    void waitLoaded() {
        // This relies on the fragments showing the progress view while they load and hiding it
        // afterwards. A screen that never shows it passes the check at once.
        waitUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    static void waitUntil(BooleanSupplier condition) {
        // The loop runs at most 1000 rounds with a 10 ms sleep in each, so a test fails after
        // roughly ten seconds plus the looper time.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The tests call this before start, so the very first load already sees no active network.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    SearchView searchView() {
        // The search item exists only after the options menu has been created, and activity setup
        // does that.
        return (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.search).getActionView();
    }

    /** Taps the row at this position of the song list, and lets the player panel slide. */
    SlidingUpPanelLayout tapSong(int position) {
        ((ViewGroup) activity.findViewById(R.id.lsv_latest)).getChildAt(position).performClick();
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout);
        // The panel moves through its scroller, so computeScroll and idleFor advance it by hand in
        // up to 100 steps of 20 ms each. If the panel never expands, the loop simply ends, and
        // callers assert the panel state themselves.
        for (int i = 0; i < 100 && panel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED; i++) {
            panel.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return panel;
    }

    int favIcon() {
        // Returns the resource id that the fav button's background drawable was created from, so
        // tests can compare it with R.drawable.fav or R.drawable.fav_hover.
        return shadowOf(activity.findViewById(R.id.fav).getBackground()).getCreatedFromResId();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the view with this id in each row of the list with the given id. */
    List<String> rows(int listId, int textId) {
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only child views that have actually been laid out are read, not the adapter, so rows
            // that were never created are not counted.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
