/*
 * Shows one screen at a time in fragment_container, starting with the latest-songs fragment, and
 * lets the options menu swap between latest, categories and favourites. It also serves as the
 * loading listener for three of the fragments: a fragment reports when it starts and finishes
 * loading, and the activity shows or hides the shared progress view. The image loader singleton is
 * set up here, before any fragment is created.
 */
package com.torrivik.lirikclasicaly;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

// hosts the three screens: latest songs, categories and favourites
public class MainActivity extends AppCompatActivity implements TheLatest.OnLoadingListener,
        CatsFragment.OnLoadingListener, CatsList.OnLoadingListener {

    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progress = findViewById(R.id.progress);
        // The check stops a later onCreate, such as after the activity is recreated, from running
        // init again on the process-wide loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        show(new TheLatest());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_latest:
                show(new TheLatest());
                return true;
            case R.id.menu_categories:
                show(new CatsFragment());
                return true;
            case R.id.menu_favorites:
                show(new FavoriteFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each menu choice builds a new fragment and replaces the one shown. This transaction adds
     * nothing to the back stack, so pressing Back after a menu switch does not return to the
     * previous screen.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * The callbacks are not counted, so whichever call came last sets the progress view's
     * visibility.
     */
    @Override
    public void onLoadingStarted() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFinished() {
        progress.setVisibility(View.GONE);
    }
}
