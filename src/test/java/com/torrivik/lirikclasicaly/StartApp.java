package com.torrivik.lirikclasicaly;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;

/**
 * The app's start on these machines: MainActivity under Robolectric against the API stand-in.
 * Run with the README's start command; it prints what the first screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void run() {
        // Waits until the first screen has loaded, so the printed songs are the fetched rows.
        super.start();
        Menu menu = shadowOf(activity).getOptionsMenu();
        System.out.println("== " + activity.getTitle() + " ==");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
        for (String title : rows(R.id.lsv_latest, R.id.text)) {
            System.out.println("song: " + title);
        }
    }
}
