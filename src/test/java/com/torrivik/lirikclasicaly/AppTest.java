package com.torrivik.lirikclasicaly;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Starts MainActivity against the API stand-in, and reads what its screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        try {
            ApiServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    MainActivity activity;

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitLoaded();
        return activity;
    }

    /** Runs the main looper until the progress indicator is hidden again. */
    void waitLoaded() {
        waitUntil(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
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

    /** The texts of the view with this id in each row of the list with the given id. */
    List<String> rows(int listId, int textId) {
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
