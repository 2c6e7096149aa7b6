/*
 * Shows the favorites stored in FavoritesDatabase as a searchable list and plays them through
 * MediaPlayerService inside a sliding-up panel. onCreateView and onResume load every stored
 * FavoriteItem into allData and give it to a SearchAdapter. A tap on a row calls RunAudiNow, which
 * rebuilds audioList from allData in the same order, so an index into allData is also the index of
 * that track in audioList. playAudio stores the list and index through StorageUtil and then either
 * starts and binds the service or, once bound, broadcasts a request to play the new track. The
 * favorite button adds or removes a database row looked up by category id.
 */
package com.torrivik.lirikclasicaly;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.example.adapter.SearchAdapter;
import com.example.database.FavoriteItem;
import com.example.database.FavoritesDatabase;
import com.example.listener.AnimateFirstDisplayListener;
import com.example.dialog.NetworkUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FavoriteFragment extends Fragment {

    /**
     * Scratch fields that AddtoFav and RemoveFav fill from the chosen item before writing to or
     * removing from the database; the favorite button's click handler also sets videocatid.
     */
    String vid,videocatid,videoname, videoimageurl,videodesc,videoduration,videourl,videocatname;
    String video_id,song_production;
    FavoritesDatabase db;
    FavoriteItem pojo;
    ListView list_fav;
    NetworkUtil util;
    private ArrayList<Audio> audioList;
    TextView txt_no;
    List<FavoriteItem> allData;
    SearchAdapter adapter;
    private int columnWidth;

    /**
     * Column-by-column copies of allData that onResume rebuilds on each resume, with index i
     * holding the fields of allData item i.
     */
    String[] allArrayVideoId;
    String[] allArrayVideoCatId;
    String[]allArrayVideo;
    String[] allArrayVideoName;
    String[] allArrayVideourl;
    String[] allArraySongProduction;
    String[] allArrayVideoDuration;
    String[] allArrayVideoDesc;
    String[] allArrayImageUrl;
    String[] allArrayVideoCatName;
    ArrayList<String> allListVideo, allListVideoCatName, allListVideoCatId,allListVideoId,allListVideoName,allListVideoUrl,allListVideoDesc,allSongProduction,
            allListVideoDuration,allListImageUrl;


    int textlength = 0;

    /**
     * Set only when the service connection delivers the binder and null before that, which is why
     * the play, pause, next and prev handlers check it before calling into the service.
     */
    private MediaPlayerService player;
    /**
     * Decides in playAudio between starting and binding the service and broadcasting a new-track
     * request; onServiceConnected sets it and onServiceDisconnected clears it.
     */
    boolean serviceBound = false;

    private SlidingUpPanelLayout mLayout;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageView fav_btn;
    private int pos;
    private static final String TAG = "Sliding";

    /**
     * init is called in onCreateView and onResume; onPause and onDestroyView close the manager
     * when isOpen reports true.
     */
    private FavoritesDatabase.DbManager dbManager;

    /**
     * Opens the player panel for allData item position and starts it playing, then fills in the
     * name, artwork, description and favorite state. The control handlers are created again on
     * each call and read the shared pos field when clicked, so next and prev keep moving from
     * whichever track was last shown.
     */
    private void RunAudiNow(final int position) {

        pos = position; // the song shown; next and previous move it
        // Must run before playAudio, which stores audioList for the service; afterwards audioList
        // has the same length as allData.
        loadAudio();

        final FragmentActivity activity = getActivity();

        // The app bar belongs to the host activity's layout, not this fragment's view, so it is
        // looked up through the activity.
        AppBarLayout mAppBarLayout = (AppBarLayout) activity
                .findViewById(R.id.appbar);
        mAppBarLayout.setExpanded(false, true);

        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        final FavoriteItem repo = allData.get(pos);

        playAudio(pos);

        FirstFav(pos);

        final ImageView play = (ImageView) getView().findViewById(R.id.play);
        final ImageView pause = (ImageView) getView().findViewById(R.id.pause);
        final ImageView next = (ImageView) getView().findViewById(R.id.next);
        final ImageView prev = (ImageView) getView().findViewById(R.id.prev);
        ImageView picture = (ImageView) getView().findViewById(R.id.picture_slide);

        final TextView name = (TextView) getView().findViewById(R.id.name);

        // fromHtml renders any markup or entities in the stored name as styled text instead of
        // showing them raw.
        name.setText(Html.fromHtml(repo.getName()));

        // Playback starts immediately, so the pause control is the one shown.
        play.setVisibility(View.GONE);
        pause.setVisibility(View.VISIBLE);

        String url = repo.getImageUrl();
        // A null or empty image URL skips the loader and leaves the picture view as it was.
        if ((url != null) && (!url.equals(""))) {
            ImageLoader.getInstance().displayImage(url, picture, options, animateFirstListener);
        }

        final HtmlTextView txt_desc = (HtmlTextView) getView().findViewById(R.id.text_desc_slide);

        // A null description makes replace throw, and the catch turns that into an empty
        // description. Each period becomes a non-breaking space entity: "Verse one. Verse two." is
        // shown as "Verse one  Verse two".
        try {

            String desc = repo.getDescription();
            desc = desc.replace(".", "&nbsp;");
            txt_desc.setHtml(desc);

        } catch (NullPointerException e) {
            txt_desc.setHtml("");
        }

        fav_btn = (ImageView) getView().findViewById(R.id.fav);

        // Toggles the favorite for the current pos. If no stored row has this category id, one is
        // added; if the first row returned matches it, the row is removed. pos is read at click
        // time, so the toggle follows the track that next or prev moved to.
        fav_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                videocatid = String.valueOf(allData.get(pos).getCatId());


                List<FavoriteItem> items = db.getFavoritesByCatId(videocatid);

                if (items.size() == 0) {
                    AddtoFav(pos);

                } else if (items.get(0).getCatId().equals(videocatid)) {
                    RemoveFav(pos);
                }

            }
        });

        // If the service's current index equals pos, the paused track resumes. Any other index, or
        // a service that has not connected yet, goes through playAudio at pos.
        play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);

                if (player != null) {

                    int audioIndex = player.getAudioIndex();

                    if (pos == audioIndex)

                        player.resumeMedia();

                    else playAudio(pos);

                } else {
                    playAudio(pos);
                }

            }
        });

        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                play.setVisibility(View.VISIBLE);
                pause.setVisibility(View.GONE);

                // Before the service connects there is nothing to pause, so only the icons change.
                if (player != null) player.pauseMedia();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Wraps at the end: with 5 tracks, pos 4 becomes 0, and any other pos advances by
                // one. The panel text is updated here and the service is told to skip within its
                // own list. Before the service connects, playAudio(skip) starts it at the new
                // index instead.
                int skip = pos;

                if (skip == audioList.size() - 1) {
                    skip = 0;
                } else {
                    skip = skip + 1;
                }
                pos = skip;

                final FavoriteItem repo = allData.get(skip);
                FirstFav(skip);


                name.setText(Html.fromHtml(repo.getName()));

                try {

                    String desc = repo.getDescription();
                    desc = desc.replace(".", "&nbsp;");
                    txt_desc.setHtml(desc);

                } catch (NullPointerException e) {
                    txt_desc.setHtml("");
                }

                if (player != null) player.skipToNext();
                else playAudio(skip);

            }
        });

        prev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Mirrors next but wraps at the start: pos 0 becomes audioList.size() - 1, which
                // is 4 with 5 tracks, and any other pos steps back by one.
                int skip = pos;

                if (skip == 0)
                    skip = audioList.size() - 1;
                else skip = skip - 1;
                pos = skip;

                final FavoriteItem repo = allData.get(skip);
                FirstFav(skip);


                name.setText(Html.fromHtml(repo.getName()));

                try {

                    String desc = repo.getDescription();
                    desc = desc.replace(".", "&nbsp;");
                    txt_desc.setHtml(desc);

                } catch (NullPointerException e) {
                    txt_desc.setHtml("");
                }

                if (player != null) player.skipToPrevious();
                else playAudio(skip);

            }
        });

    }

    /**
     * Builds one Audio per allData item in the same order, passing the category name as both album
     * and artist.
     */
    private void loadAudio() {

        // A new list on every call, so tracks from an earlier load are never mixed in.
        audioList = new ArrayList<>();

        for (int i = 0; i < allData.size(); i++) {

            FavoriteItem repo = allData.get(i);

            String url = String.valueOf(repo.getUrl());
            String title = repo.getName();
            String album = repo.getCatName();
            String artist = repo.getCatName();

            audioList.add(new Audio(url, title, album, artist));

        }


    }

    /**
     * Copies every field of allData item pos1 into the scratch fields, stores a new FavoriteItem
     * built from them, shows a toast and switches the button to the highlighted drawable.
     * videocatid fills both the first and seventh constructor arguments.
     */
    public void AddtoFav(int pos1) {

        FavoriteItem repo1 = allData.get(pos1);

        vid = String.valueOf(repo1.getVideoId());
        video_id = repo1.getVideoId();
        videoname = repo1.getName();
        videourl = repo1.getUrl();
        videoduration = repo1.getDuration();
        videocatname = repo1.getCatName();
        videocatid = String.valueOf(repo1.getCatId());
        videodesc = repo1.getDescription();
        videoimageurl = repo1.getImageUrl();
        song_production = repo1.getSongProduction();


        db.addFavorite(new FavoriteItem(videocatid, video_id, videoname,videourl,videoduration,
                videocatname,videocatid,videodesc,videoimageurl,song_production));

        showToast("Added to Favorite");

        fav_btn = (ImageView) getView().findViewById(R.id.fav);

        fav_btn.setBackgroundResource(R.drawable.fav_hover);
    }

    /**
     * Sets the favorite button to match the database for allData item pos. It gets the plain
     * drawable when no row has its category id and the highlighted one when the first row returned
     * has it. If rows come back but the first has a different id, the drawable is left unchanged.
     */
    public void FirstFav(int pos) {

        FavoriteItem repo = allData.get(pos);

        String catid = String.valueOf(repo.getCatId());

        fav_btn = (ImageView) getView().findViewById(R.id.fav);

        List<FavoriteItem> items = db.getFavoritesByCatId(catid);

        if (items.size() == 0) {
            fav_btn.setBackgroundResource(R.drawable.fav);

        } else if (items.get(0).getCatId().equals(catid)) {
            fav_btn.setBackgroundResource(R.drawable.fav_hover);
        }
    }

    public void RemoveFav(int pos2) {

        FavoriteItem repo = allData.get(pos2);

        videocatid = String.valueOf(repo.getCatId());

        // The item passed carries only the category id, the same key that the button's lookup
        // uses.
        db.removeFavorite(new FavoriteItem(videocatid));

        showToast("Removed From Favorite");
        fav_btn = (ImageView) getView().findViewById(R.id.fav);

        fav_btn.setBackgroundResource(R.drawable.fav);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);

        // setHasOptionsMenu in onCreateView is what makes the host call this method.
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Losing focus collapses the search action and clears the typed query.
                if (!hasFocus) {

                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);

                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Filtering already happens on each keystroke, so submitting only marks the event
                // as handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Lower-cased with the device locale before filtering; adapter is checked because
                // it is null until onCreateView has run.
                newText = newText.toLowerCase(Locale.getDefault());

                if (adapter != null) {

                    adapter.filter(newText);

                }

                // Returning false leaves SearchView's default handling of text changes in place.
                return false;
            }

        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the list and panel, opens the database helpers, loads the favorites and starts
        // with the panel hidden until a row is tapped.
        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        setHasOptionsMenu(true);

        list_fav = (ListView)rootView.findViewById(R.id.lsv_latest);
        txt_no = (TextView)rootView.findViewById(R.id.textView1);

        db = new FavoritesDatabase(getActivity());
        dbManager = FavoritesDatabase.DbManager.INSTANCE;
        dbManager.init(getActivity());
        util = new NetworkUtil(getActivity());


        allData = db.getAll();

        // columnWidth is never assigned in this class, so the adapter receives 0.
        adapter = new SearchAdapter(allData, getActivity(), columnWidth);
        list_fav.setAdapter(adapter);

        mLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);

        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
            }
        });

        // Tapping the dimmed area outside the expanded panel collapses it down to its bar.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // Stays hidden until RunAudiNow expands it.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);


        // The empty-state text shows only when no favorites are stored; INVISIBLE keeps its layout
        // space otherwise.
        if (allData.size() == 0){
            txt_no.setVisibility(View.VISIBLE);
        }else {
            txt_no.setVisibility(View.INVISIBLE);
        }

        // blank_logo is shown while an image loads, for an empty URL and on failure; images are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.blank_logo)
                .showImageForEmptyUri(R.drawable.blank_logo)
                .showImageOnFail(R.drawable.blank_logo)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .build();

        list_fav.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                RunAudiNow(position);

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if(dbManager.isOpen()) dbManager.close();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(dbManager.isOpen()) dbManager.close();
    }

    @Override
    public void onResume() {
        // Runs after onCreateView on first display and again on every return, so favorites added
        // or removed elsewhere show up; the adapter is replaced instead of updated.
        super.onResume();
        // Reopens the manager that onPause closed.
        dbManager.init(getActivity());

        allData = db.getAll();

        adapter = new SearchAdapter(allData, getActivity(), columnWidth);
        list_fav.setAdapter(adapter);


        if (allData.size() == 0){
            txt_no.setVisibility(View.VISIBLE);
        }else {
            txt_no.setVisibility(View.INVISIBLE);
        }

        allListVideo = new ArrayList<String>();
        allListVideoCatName = new ArrayList<String>();
        allListVideoCatId = new ArrayList<String>();
        allListVideoId = new ArrayList<String>();
        allListVideoName = new ArrayList<String>();
        allListVideoUrl = new ArrayList<String>();
        allListVideoDuration = new ArrayList<String>();
        allListVideoDesc = new ArrayList<String>();
        allListImageUrl = new ArrayList<String>();
        allSongProduction = new ArrayList<String>();


        // The arrays start at length 0. toArray allocates a new array whenever the list outgrows
        // the one it is given, so after the loop each array has one entry per favorite: 3
        // favorites give 3-element arrays.
        allArrayVideo = new String[allListVideo.size()];
        allArrayVideoCatName = new String[allListVideoCatName.size()];
        allArrayVideoId = new String[allListVideoId.size()];
        allArrayVideoCatId = new String[allListVideoCatId.size()];
        allArrayVideourl = new String[allListVideoUrl.size()];
        allArrayVideoName = new String[allListVideoName.size()];
        allArrayVideoDuration = new String[allListVideoDuration.size()];
        allArrayVideoDesc = new String[allListVideoDesc.size()];
        allArrayImageUrl = new String[allListImageUrl.size()];
        allArraySongProduction = new String[allSongProduction.size()];

        for (int i = 0; i < allData.size(); i++) {

            FavoriteItem repo = allData.get(i);

            allListVideo.add(repo.getVideoId());
            allArrayVideo = allListVideo.toArray(allArrayVideo);

            allListVideoCatName.add(repo.getCatName());
            allArrayVideoCatName = allListVideoCatName.toArray(allArrayVideoCatName);

            allListVideoId.add(String.valueOf(repo.getVideoId()));
            allArrayVideoId = allListVideoId.toArray(allArrayVideoId);

            allListVideoCatId.add(String.valueOf(repo.getCatId()));
            allArrayVideoCatId = allListVideoCatId.toArray(allArrayVideoCatId);


            allListVideoUrl.add(String.valueOf(repo.getUrl()));
            allArrayVideourl = allListVideoUrl.toArray(allArrayVideourl);

            allListVideoName.add(String.valueOf(repo.getName()));
            allArrayVideoName = allListVideoName.toArray(allArrayVideoName);

            allListVideoDuration.add(String.valueOf(repo.getDuration()));
            allArrayVideoDuration = allListVideoDuration.toArray(allArrayVideoDuration);


            allListVideoDesc.add(repo.getDescription());
            allArrayVideoDesc = allListVideoDesc.toArray(allArrayVideoDesc);

            allListImageUrl.add(repo.getImageUrl());
            allArrayImageUrl = allListImageUrl.toArray(allArrayImageUrl);


            allSongProduction.add(repo.getSongProduction());
            allArraySongProduction = allSongProduction.toArray(allArraySongProduction);

        }

    }

    /**
     * The list and index are stored through StorageUtil in both branches before the service is
     * started or signalled. When unbound, startService keeps the service running apart from the
     * binding, and bindService with BIND_AUTO_CREATE connects to it; player is only set later, in
     * serviceConnection. When bound, only the broadcast is sent.
     */
    public void playAudio(int audioIndex) {

        if (!serviceBound) {

            StorageUtil storage = new StorageUtil(getContext());
            storage.storeAudio(audioList);
            storage.storeAudioIndex(audioIndex);

            Intent playerIntent = new Intent(getActivity(), MediaPlayerService.class);
            getActivity().startService(playerIntent);
            getActivity().bindService(playerIntent, serviceConnection, Service.BIND_AUTO_CREATE);

        } else {

            StorageUtil storage = new StorageUtil(getContext());
            storage.storeAudio(audioList);
            storage.storeAudioIndex(audioIndex);

            Intent broadcastIntent = new Intent(MediaPlayerService.Broadcast_PLAY_NEW_AUDIO);
            getActivity().sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding alone does not stop a service that was also started with startService.
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
        }
    }

    /**
     * The binder is cast to MediaPlayerService.LocalBinder to reach the service object directly;
     * clearing the flag on disconnect makes the next playAudio call start and bind again.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            player = binder.getService();
            serviceBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            serviceBound = false;

        }
    };

    public void showToast(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.show();
    }
}
