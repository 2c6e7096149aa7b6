/*
 * Shows a pageable list of audio entries fetched in the background from GitHubClient, and turns a
 * tapped row into a sliding-up player panel with play, pause, next, previous and favorite
 * controls. loadData fetches each page, and the adapter stores the results per page in a map.
 * Binding a row rebuilds repoList, which the panel, favorite and audio helpers then index by pos.
 * A row tap first tries to show an interstitial ad and opens the panel when the ad is closed or
 * when none is ready. Playback stores audioList and the chosen index through StorageUtil, then
 * starts and binds MediaPlayerService, or broadcasts to it once bound.
 */
package com.torrivik.lirikclasicaly;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.example.database.FavoriteItem;
import com.example.database.FavoritesDatabase;
import com.example.listener.AnimateFirstDisplayListener;
import com.example.dialog.NetworkUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.RetrofitError;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Acts as its own swipe-to-refresh listener; the refresh callback installed in onCreateView
 * forwards here after hiding the spinner.
 */
public class TheLatest extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView mRecyclerView;
    RepoAdapter mRepoAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private static final String TAG = "Sliding";
    private SlidingUpPanelLayout mLayout;
    /**
     * Flattened rows, rebuilt by RepoAdapter.getItem on each bind from the pages gathered up to
     * the bound position; every position-based helper (AddtoFav, FirstFav, RemoveFav, loadAudio,
     * RunAudiNow) indexes into it.
     */
    private List<GitHubClient.Repo> repoList;
    private ImageView fav_btn;
    public FavoritesDatabase db;
    private String the_query;
    String vid;
    private InterstitialAd mInterstitial;
    String videoname;
    String video_id;
    String videourl;
    String videoduration;
    String videocatname;
    String videocatid;
    String videodesc;
    String videoimageurl;
    String song_production;
    protected boolean isVisible;
    private boolean isSearch;
    /**
     * Built by loadAudio from repoList when a row opens the panel; its size bounds the next/prev
     * wraparound, and playAudio stores it for the service.
     */
    private ArrayList<Audio> audioList;
    ArrayList<String> allListVideo;
    ArrayList<String> allListVideoCatName;
    ArrayList<String> allListVideoCatId;
    ArrayList<String> allListVideoId;
    ArrayList<String> allListVideoName;
    ArrayList<String> allListVideoUrl;
    ArrayList<String> allListVideoDuration;
    ArrayList<String> allListVideoDesc;
    ArrayList<String> allListImageUrl;
    ArrayList<String> allSongProduction;
    String[] allArrayVideo;
    String[] allArrayVideoCatName;
    String[] allArrayVideoCatId;
    String[] allArrayVideoId;
    String[] allArrayVideourl;
    String[] allArrayVideoName;
    String[] allArrayVideoDuration;
    String[] allArrayVideoDesc;
    String[] allArrayImageUrl;
    String[] allArraySongProduction;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    ///////////////variable to save the current position in the list/////////////
    private int pos;
    /**
     * Set when the service binding connects and null before that, which is why the play button
     * falls back to playAudio when it is null.
     */
    private MediaPlayerService player;
    /**
     * Flipped by serviceConnection; playAudio uses it to choose between starting and binding the
     * service or broadcasting to it, and onDestroy uses it to decide whether to unbind.
     */
    boolean serviceBound = false;
    /**
     * Passed as the query for the latest feed on the first load and on each refresh.
     */
    private String query = "";
    private DisplayImageOptions options;

    /**
     * Implemented by the host activity and picked up in onAttach; started/finished calls bracket
     * each background load and each row tap's ad step.
     */
    interface OnLoadingListener {
        public void onLoadingStarted();
        public void onLoadingFinished();
    }

    OnLoadingListener mListener;

    /**
     * Page size used until onCreateView replaces perPage with the screen-based value from
     * getPerPage.
     */
    final int DEFAULT_PER_PAGE = 25;
    /**
     * Updated in onPostExecute to the page just requested, whether or not data came back.
     */
    int currentPage = 1;
    int perPage = DEFAULT_PER_PAGE;

    /**
     * Set true inside doInBackground, off the main thread, and cleared in onPostExecute.
     */
    boolean isLoading = false;

    /**
     * Number of rows that fit in the screen height plus three spare. Example: a 1920 px tall
     * screen with 120 px rows gives 1920 / 120 + 3 = 19. Integer division drops a partial row, and
     * a zero item height would throw ArithmeticException.
     */
    private int getPerPage(Context context) {
        return (context.getResources().getDisplayMetrics().heightPixels
                / context.getResources().getDimensionPixelSize(R.dimen.repo_item_height))
                + 3;
    }



    /**
     * Holds one row's views and takes taps on the whole row, driving the ad step and then building
     * the player panel for that row's position.
     */
    private class RepoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final Context context;

        ImageView imageAvatar;
        TextView textRepo;
        TextView textUser;
        TextView textProd;
        CardView cv;

        public RepoHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            cv = (CardView) itemView.findViewById(R.id.card_view);
            imageAvatar = (ImageView) itemView.findViewById(R.id.picture);
            textRepo = (TextView) itemView.findViewById(R.id.text);
            textUser = (TextView) itemView.findViewById(R.id.text_category);
            textProd = (TextView) itemView.findViewById(R.id.text_production);


            itemView.setOnClickListener(this);


        }

        /**
         * Fills the row's three texts; the image is requested only for a non-null, non-empty
         * thumbnail URL, otherwise the image view is left untouched.
         */
        public void loadRepo(GitHubClient.Repo repo) {
            textRepo.setText(repo.video_title);
            textUser.setText(repo.category_name);
            textProd.setText(repo.song_production);
            String imageurl = repo.video_thumbnail;
            if (imageurl != null && !imageurl.equals("")) {
                // Uses the options built in onCreateView, so the blank logo shows while loading,
                // for an empty URI or on failure, and the image is cached in memory and on disk.
                ImageLoader.getInstance().displayImage(imageurl, imageAvatar, options, animateFirstListener);
            }
        }



        @Override
        public void onClick(View v) {
            showInterAds();


        }

        /**
         * Signals loading, then shows the ad if one is ready; without one it ends the loading
         * signal and opens the panel at once. The listener set afterwards makes closing the ad
         * fetch a replacement, end loading and open the panel, so the panel appears after the ad
         * rather than under it. The final request starts a fresh ad load on every tap.
         */
        public void showInterAds(){

            if (mListener != null) {
                mListener.onLoadingStarted();
            }


            if (mInterstitial != null && mInterstitial.isLoaded()) {
                mInterstitial.show();
            }else{
                if (mListener != null) {
                    mListener.onLoadingFinished();
                }

                RunAudiNow();
            }
            // The close callback arrives on a later user action, so setting the listener after
            // show() still catches it.
            mInterstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    requestNewInterstitial();
                    if (mListener != null) {
                        mListener.onLoadingFinished();
                    }

                    RunAudiNow();

                }
            });

            requestNewInterstitial();
        }
        /**
         * Rebuilds audioList, collapses the app bar, expands the panel and points pos at this
         * holder's row, then fills the panel and attaches fresh click handlers for favorite, play,
         * pause, next and previous. Every handler reads the shared pos when clicked, so a next or
         * previous step changes what play and favorite act on.
         */
        private void RunAudiNow() {
            loadAudio();
            AppBarLayout appBarLayout=(AppBarLayout)getActivity().findViewById(R.id.appbar);
            appBarLayout.setExpanded(false, true);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            // Read at tap time, so the index follows the row's current place in the adapter rather
            // than its place when bound.
            pos =  getAdapterPosition();
            final GitHubClient.Repo repo = repoList.get(pos);
            FirstFav(pos);
            final ImageView buttonPlay = (ImageView) getView().findViewById(R.id.play);
            final ImageView buttonStop = (ImageView) getView().findViewById(R.id.pause);
            ImageView next = (ImageView) getView().findViewById(R.id.next);
            ImageView prev = (ImageView) getView().findViewById(R.id.prev);
            ImageView picture = (ImageView) getView().findViewById(R.id.picture_slide);
            final TextView name = (TextView) getView().findViewById(R.id.name);
            name.setText(repo.video_title);

            // Resets the controls to the play state for the newly opened item.
            if(buttonPlay.getVisibility() == View.GONE) {
                buttonPlay.setVisibility(View.VISIBLE);
            }
            buttonStop.setVisibility(View.GONE);

            final String imageurl = repo.video_thumbnail;
            if (imageurl != null && !imageurl.equals("")) {
                ImageLoader.getInstance().displayImage(imageurl, picture, options, animateFirstListener);
            }

            final HtmlTextView txt_desc = (HtmlTextView) getView().findViewById(R.id.text_desc_slide);
            try {
                String desc = repo.video_description;
                // Periods become non-breaking spaces before rendering as HTML; a null description
                // throws on replace, and the catch shows empty text instead.
                desc = desc.replace(".","&nbsp;");
                txt_desc.setHtml(desc);
            }catch (NullPointerException e)
            {
                txt_desc.setHtml("");
            }
            //////////////check if post already on favorite////////////////////
            fav_btn = (ImageView) getView().findViewById(R.id.fav);
            fav_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up favorites by the current row's category id: no match means add,
                    // otherwise it removes when the first match's id equals it. Favorites are
                    // keyed by category id, so rows sharing one cat_id share one favorite state.
                    videocatid = String.valueOf(repoList.get(pos).cat_id);
                    List<FavoriteItem> allFavoritesByCatId = db.getFavoritesByCatId(videocatid);
                    if(allFavoritesByCatId.size() == 0){
                        AddtoFav(pos);
                    }else if (allFavoritesByCatId.get(0).getCatId().equals(videocatid)) {
                        RemoveFav(pos);
                    }
                }

            });
            ////////////////////////end/////////////////////////////


            buttonPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPlay.setVisibility(View.GONE);
                    buttonStop.setVisibility(View.VISIBLE);
                    // Resumes only when the service still holds the same index; any other index,
                    // or no connected player yet, goes through playAudio, which stores the list
                    // and index again.
                    if (player != null) {
                        int oldpos = player.getAudioIndex();
                        if (pos == oldpos) {
                            player.resumeMedia();
                        } else {
                            playAudio(pos);
                        }
                    }else {
                        playAudio(pos);
                    }
                }
            });
            buttonStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPlay.setVisibility(View.VISIBLE);
                    buttonStop.setVisibility(View.GONE);
                    if (player != null) player.pauseMedia();
                }
            });

            /////////////////////////////next button audio///////////////////////
            next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view){
                    // Wraps from the last index back to 0, bounded by audioList's size. Example:
                    // with 5 items, pos 4 goes to 0 and pos 2 goes to 3.
                    if (pos == audioList.size()-1){
                        pos = 0;
                    }else{
                        ++pos;
                    }
                    GitHubClient.Repo nextrepo = repoList.get(pos);
                    FirstFav(pos);
                    // Only the panel's labels and favorite icon change; nothing plays until play
                    // is pressed, which then compares the new pos with the service's index.
                    buttonPlay.setVisibility(View.VISIBLE);
                    buttonStop.setVisibility(View.GONE);
                    name.setText(nextrepo.video_title);
                    try {
                        String desc = nextrepo.video_description;
                        desc = desc.replace(".","&nbsp;");
                        txt_desc.setHtml(desc);
                    }catch (NullPointerException e)
                    {
                        txt_desc.setHtml("");
                    }
                }
            });
            ////////////////////////end of the next button audio///////////////////////////
            ////////////////////////previous  button audio/////////////////////////
            prev.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view){
                    // Wraps from the first index to the last. Example: with 5 items, pos 0 goes to
                    // 4 and pos 3 goes to 2.
                    if (pos == 0){
                        pos = audioList.size()-1;
                    }else{
                        --pos;
                    }
                    GitHubClient.Repo prevrepo = repoList.get(pos);
                    FirstFav(pos);
                    buttonPlay.setVisibility(View.VISIBLE);
                    buttonStop.setVisibility(View.GONE);
                    name.setText(prevrepo.video_title);
                    try {
                        String desc = prevrepo.video_description;
                        desc = desc.replace(".","&nbsp;");
                        txt_desc.setHtml(desc);
                    }catch (NullPointerException e)
                    {
                        txt_desc.setHtml("");
                    }
                }
            });
            ////////////////////end of the previous button audio//////////////////////////
        }

    }
    /**
     * Called from onPostExecute and, via runOnUiThread, from the background load, so it runs on
     * the main thread.
     */
    public void showToast(String msg){
        if (getActivity() == null) return; // the screen was left
        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps each loaded page's rows keyed by page number in insertion order; the item count is the
     * sum over pages, and a page loaded again replaces its rows under the same key while keeping
     * its original place.
     */
    private class RepoAdapter extends RecyclerView.Adapter<RepoHolder> {
        LinkedHashMap<Integer, List<GitHubClient.Repo>> repoMap = new LinkedHashMap<>();
        /**
         * Creating an adapter resets the fragment-wide all* lists to empty and sizes the all*
         * arrays from them, so each array starts with length 0.
         */
        public RepoAdapter() {
            allListVideo = new ArrayList<>();
            allListVideoCatName = new ArrayList<>();
            allListVideoCatId = new ArrayList<>();
            allListVideoId = new ArrayList<>();
            allListVideoName = new ArrayList<>();
            allListVideoUrl = new ArrayList<>();
            allListVideoDuration = new ArrayList<>();
            allListVideoDesc = new ArrayList<>();
            allListImageUrl = new ArrayList<>();
            allSongProduction = new ArrayList<>();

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
        }
        @Override
        public RepoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.lsv_thelatest, parent, false);
            return new RepoHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Example: pages of 19 and 7 rows give a count of 26.
            int n = 0;
            for (List<GitHubClient.Repo> list : repoMap.values()) {
                n += list.size();
            }
            return n;
        }

        @Override
        public void onBindViewHolder(RepoHolder holder, int position) {
            GitHubClient.Repo repo = getItem(position);
            if (repo != null) {
                holder.loadRepo(repo);
            }
        }
        /**
         * Rebuilds repoList from scratch on each call, appending whole pages in order until the
         * running count passes position, then indexes into it. Example: two pages of 19 rows and
         * position 25: page 1 gives n = 19, page 2 gives n = 38 > 25, so repoList holds 38 rows
         * and row 25 is returned. An empty map yields null, which onBindViewHolder skips.
         */
        private GitHubClient.Repo getItem(int position) {
            repoList = new ArrayList<>();
            if (repoList.size()<=position) {

                int n = 0;
                for (List<GitHubClient.Repo> list : repoMap.values()) {
                    repoList.addAll(list);
                    n += list.size();
                    if (n > position)
                        break;
                }
                if (repoList.size() > 0)
                    return repoList.get(position);
                else
                    return null;
            } else
                return repoList.get(position);
        }
        /**
         * A null page is ignored; a non-null one, even if empty, is stored under its page number
         * and the whole list is redrawn.
         */
        public void onNext(List<GitHubClient.Repo> repos, int page) {
            if (repos != null) {
                repoMap.put(page, repos);
                notifyDataSetChanged();
            }
        } public void clearData() {
            //clear the data
            int size = repoList == null ? 0 : repoList.size();
            // Drops all pages first, then empties repoList one row at a time and reports that
            // range as removed; with no repoList yet or an empty one, no removal is notified.
            repoMap.clear();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    repoList.remove(0);
                }

                this.notifyItemRangeRemoved(0, size);
            }
        }

    }
    /**
     * Copies the row's fields into this fragment's fields and saves them as a FavoriteItem whose
     * first argument is the category id, matching the category-id lookups in FirstFav and the
     * toggle; the button then switches to the highlighted icon.
     */
    public void AddtoFav(int pos) {
        GitHubClient.Repo repo = repoList.get(pos);
        vid = String.valueOf(repo.id);
        video_id = repo.video_id;
        videoname = repo.video_title;
        videourl = repo.video_url;
        videoduration = repo.video_duration;
        videocatname = repo.category_name;
        videocatid = String.valueOf(repo.cat_id);
        videodesc = repo.video_description;
        videoimageurl = repo.video_thumbnail;
        song_production = repo.song_production;
        db.addFavorite(new FavoriteItem(videocatid, video_id, videoname, videourl, videoduration, videocatname, videocatid, videodesc, videoimageurl, song_production));
        showToast("Added to Favorite");
        fav_btn = (ImageView) getView().findViewById(R.id.fav);
        fav_btn.setBackgroundResource(R.drawable.fav_hover);

    }

    /**
     * Sets the favorite icon for the row at pos from the database: no entry under its category id
     * shows the plain icon, and a matching first entry shows the highlighted one. If entries exist
     * but the first does not match, the icon is left as it was.
     */
    public void FirstFav(int pos){
        GitHubClient.Repo checkrepo = repoList.get(pos);
        final String catid = String.valueOf(checkrepo.cat_id);
        fav_btn = (ImageView) getView().findViewById(R.id.fav);
        List<FavoriteItem> allFavoritesByCatId = db.getFavoritesByCatId(catid);
        if(allFavoritesByCatId.size() == 0){
            fav_btn.setBackgroundResource(R.drawable.fav);
        } else if (allFavoritesByCatId.get(0).getCatId().equals(catid)) {
            fav_btn.setBackgroundResource(R.drawable.fav_hover);
        }
    }

    /**
     * Deletes through a FavoriteItem built from the category id alone, then restores the plain
     * icon.
     */
    public void RemoveFav(int pos) {
        GitHubClient.Repo repo = repoList.get(pos);
        videocatid = String.valueOf(repo.cat_id);
        db.removeFavorite(new FavoriteItem(videocatid));
        showToast("Removed From Favorite");
        fav_btn = (ImageView) getView().findViewById(R.id.fav);
        fav_btn.setBackgroundResource(R.drawable.fav);

    }

    /**
     * Builds one Audio per repoList row in the same order, so audioList indexes line up with pos;
     * the category name fills both the third and fourth arguments.
     */
    private void loadAudio() {
        int i = 0;
        audioList = new ArrayList<>();
        while (i < (repoList.size())) {
            GitHubClient.Repo repo = repoList.get(i);
            String audio_url = String.valueOf(repo.video_url);
            String audio_title = repo.video_title;
            String audio_cat = repo.category_name;
            String audio_category = repo.category_name;
            audioList.add(new Audio(audio_url, audio_title, audio_cat, audio_category));
            i++;
        }
    }
    /**
     * Sets up the list, image options, hidden panel, database, page size and first interstitial,
     * then starts loading page currentPage of the latest feed. The options are assigned after the
     * adapter is attached but before any row can bind, since rows appear only after onPostExecute
     * delivers data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_latest, container, false);

        final FragmentActivity activity = getActivity();


        setHasOptionsMenu(true);


        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Hides the spinner at once; progress is reported through mListener
                        // instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        TheLatest.this.onRefresh();
                    }
                }
        );

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.lsv_latest);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mRepoAdapter = new RepoAdapter());

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.blank_logo)
                .showImageForEmptyUri(R.drawable.blank_logo)
                .showImageOnFail(R.drawable.blank_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        mLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
            }

        });
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Starts hidden; RunAudiNow expands it on the first row tap.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        db = new FavoritesDatabase(getContext());
        isSearch = false;
        // Replaces the default of 25 before the first load, so that request already uses the
        // screen-based size.
        perPage = getPerPage(rootView.getContext());
        mInterstitial = new InterstitialAd(activity);
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
        requestNewInterstitial();
        loadData(query, "latest", currentPage, perPage);

        return rootView;
    }
    /**
     * Starts loading a fresh ad; showInterAds checks isLoaded before showing, so a tap while
     * loading skips the ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitial.loadAd(adRequest);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements OnLoadingListener gets progress calls; otherwise mListener
        // stays null, and each call site checks for that.
        if (context instanceof OnLoadingListener) {
            mListener = (OnLoadingListener) context;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Inflate menu to add items to action bar if it is present.
        menuInflater.inflate(R.menu.menu_search, menu);
        final SearchView searchView  = (SearchView) menu.findItem(R.id.search).getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clears the all* lists and the current adapter, starts a search load for page 1,
                // then installs a new empty adapter. The background load touches mRepoAdapter only
                // in onPostExecute, which runs after this method returns, so the results land in
                // the new adapter. Returning true marks the submit as handled.
                isSearch = true;
                the_query = query;
                ClearAllData();
                mRepoAdapter.clearData();
                mRepoAdapter.notifyDataSetChanged();
                loadData(query, "search", 1, perPage);
                mRecyclerView.setAdapter(mRepoAdapter = new RepoAdapter());
                searchView.clearFocus();
                return true;
            }

        });
    }

    /**
     * Needs the lists created by a RepoAdapter constructor; only the all* lists are emptied, and
     * the arrays keep their length.
     */
    private void ClearAllData()
    {
        allListVideo.clear();
        allListVideoCatName.clear();
        allListVideoId.clear();
        allListVideoCatId.clear();
        allListVideoUrl.clear();
        allListVideoName.clear();
        allListVideoDuration.clear();
        allListVideoDesc.clear();
        allListImageUrl.clear();
        allSongProduction.clear();
    }
    @Override
    public void onRefresh() {
        isSearch = false;
        loadData(query, "latest", 1, perPage);
    }
    /**
     * Runs one request on an AsyncTask: the page goes in as the task parameter and is read back as
     * params[0]. With no network, or on a RetrofitError, the result is null and a toast reports
     * it; a non-null list is handed to the adapter as that page.
     */
    private void loadData(final String q, final String type, final int page, final int page_size) {
        // Captured here on the main thread because doInBackground needs it for the network check
        // and for runOnUiThread.
        final FragmentActivity activity = getActivity();

        new AsyncTask<Integer, Void, List<GitHubClient.Repo>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mListener != null) {
                    mListener.onLoadingStarted();
                }

            }

            @Override
            protected List<GitHubClient.Repo> doInBackground(Integer... params) {
                List<GitHubClient.Repo> result = null;
                isLoading = true;
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    try {
                        result = GitHubClient.getClient().searchRepos(type, q, GitHubClient.DEFAULT_ORDER, params[0], page_size).repos;
                    } catch (RetrofitError e) {
                        // timed out or answered with an error: no data
                    }
                } else {
                    // Toasts must be shown on the main thread, so the offline notice is posted
                    // back to it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("Offline Mode");
                        }
                    });
                }


                return result;
            }

            @Override
            protected void onPostExecute(List<GitHubClient.Repo> repos) {
                isLoading = false;
                if (repos != null) {
                    mRepoAdapter.onNext(repos, page);
                } else {
                    showToast("No data found from web!!!");
                }
                if (mListener != null) {
                    mListener.onLoadingFinished();
                }
                // Set even when the load returned no data.
                currentPage = page;
            }
        }.execute(page);
    }
    @Override
    public void onResume(){
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button's click listener
                        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        } else  {return false;}
                        return true;
                    }
                }
                return false;
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds and stops the service only if this fragment's connection is bound.
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            //service is active
            player.stopSelf();
        }
    }
    /**
     * Stores the list and index through StorageUtil before starting or signalling anything, so the
     * stored values are in place when the service acts. The first call starts the service, so it
     * keeps running apart from the binding, and then binds it; later calls only broadcast
     * Broadcast_PLAY_NEW_AUDIO.
     */
    public void playAudio(int pos) {
        //Check is service is active
        if (!serviceBound) {
            StorageUtil storage = new StorageUtil(getContext());
            storage.storeAudio(audioList);
            storage.storeAudioIndex(pos);
            Intent playerIntent = new Intent(getActivity(), MediaPlayerService.class);
            getActivity().startService(playerIntent);
            getActivity().bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        } else {
            StorageUtil storage = new StorageUtil(getContext());
            storage.storeAudio(audioList);
            storage.storeAudioIndex(pos);

            //Service is active
            //Send a broadcast to the service -> PLAY_NEW_AUDIO
            Intent broadcastIntent = new Intent(MediaPlayerService.Broadcast_PLAY_NEW_AUDIO);
            getActivity().sendBroadcast(broadcastIntent);
        }
    }
    //Binding this Client to the AudioPlayer Service
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) iBinder;
            player = binder.getService();
            serviceBound = true;
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Called by Android when the connection is lost; player keeps its last reference.
            serviceBound = false;
        }
    };

}
