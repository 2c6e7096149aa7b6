/*
 * Shows a paged list of audio entries for one category, plus a sliding panel that plays the tapped
 * entry through a bound media service and marks it as a favorite. loadData fetches a page on a
 * background task and hands it to RepoAdapter.onNext, which stores it by page number. getItem
 * rebuilds the flat repoList from those pages, and the panel, the favorite methods and loadAudio
 * all index into that list by position. Tapping a row first shows a loaded interstitial ad, then
 * RunAudiNow fills the panel and wires its play, pause, next, previous and favorite buttons.
 * playAudio stores the playlist and index through StorageUtil, then either starts and binds the
 * service or, once it is bound, broadcasts to it.
 */
package com.torrivik.lirikclasicaly;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.database.FavoriteItem;
import com.example.database.FavoritesDatabase;
import com.example.listener.AnimateFirstDisplayListener;
import com.example.dialog.ApiConstants;
import com.example.dialog.NetworkUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit.RetrofitError;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Also acts as its own refresh listener: the swipe layout's wrapper listener hides the spinner and
 * then calls onRefresh here.
 */
public class CatsList extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private DisplayImageOptions options;
    RepoAdapter mRepoAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    OnLoadingListener mListener;
    RecyclerView mRecyclerView;
    /**
     * Scratch fields that AddtoFav and the favorite button fill before writing to the database;
     * they only hold the last item handled.
     */
    String vid, video_id, videoname, videourl, videoduration, videocatname, videocatid, videodesc, videoimageurl, song_production;
    private ImageView fav_btn;
    /**
     * pos is the panel's current index into repoList and audioList; next and previous change it,
     * and the play and favorite buttons read it at click time.
     */
    private int pos, pos_now;
    protected boolean isVisible;
   /**
    * The RepoAdapter constructor creates these with length zero, because the lists they are sized
    * from are empty at that point.
    */
   String[] allArrayVideo, allArrayVideoCatName, allArrayVideoId, allArrayVideoCatId, allArrayVideourl, allArrayVideoName,
            allArrayVideoDuration, allArrayVideoDesc, allArrayImageUrl, allArraySongProduction;
     /**
      * Parallel lists kept aligned by index. The RepoAdapter constructor creates them, so
      * ClearAllData needs the adapter to exist first or it throws NullPointerException.
      */
     ArrayList<String> allListVideo, allListVideoCatName, allListVideoId, allListVideoCatId, allListVideoUrl, allListVideoName,
            allListVideoDuration, allListVideoDesc, allListImageUrl, allSongProduction;
    private InterstitialAd mInterstitial;
    /**
     * Flat list that getItem rebuilds on every bind, so it holds only the pages up to the last
     * bound row; panel positions refer to it.
     */
    private List<GitHubClient.Repo> repoList;
    /**
     * Only decides whether a failed load shows a toast; onCreateView and onRefresh both set it to
     * false.
     */
    private boolean isSearch;
    private String query = "";
    private String the_query;

    /**
     * Empties all ten lists together so that an index still refers to the same entry in each.
     */
    private void ClearAllData() {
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

    /**
     * Rows that fit on one screen plus three spare, used as the page size; e.g. a 1920 px screen
     * with 160 px rows gives 1920/160 + 3 = 15, and integer division drops any partial row.
     */
    private int getPerPage(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int itemheight = resources.getDimensionPixelSize(R.dimen.repo_item_height);
        return screenHeight / itemheight + 3;
    }
    private static final String TAG =
            "Sliding";

    /**
     * Built by loadAudio in repoList order, so one index picks the same entry in both; StorageUtil
     * hands it to the service.
     */
    ArrayList<Audio> audioList;
    private MediaPlayerService player;
    private SlidingUpPanelLayout mLayout;
    /**
     * Used by playAudio's bindService. On connect it keeps the service so the play and pause
     * buttons can call it directly, and serviceBound tells playAudio whether to bind or to
     * broadcast.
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
    /**
     * Also read by onDestroy to decide whether to unbind and stop the service.
     */
    boolean serviceBound = false;
    //  initialising database
    public FavoritesDatabase db;
    final int DEFAULT_PER_PAGE = 25;
    /**
     * Set by each finished load to the page it requested, even when that load returned nothing.
     */
    int currentPage = 1;
    /**
     * Replaced in onCreateView by the screen-based value from getPerPage before the first load.
     */
    int perPage = DEFAULT_PER_PAGE;
    boolean isLoading = false;

    /**
     * Starts a fresh ad load. It is called at setup, on every row tap and after an ad closes, so
     * an ad is usually loaded for the next tap.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitial.loadAd(adRequest);
    }

    // add to favorite
    public void AddtoFav(int pos) {
        // Copies the item's fields and stores them as one FavoriteItem. The category id goes in as
        // the first argument and again later, and it is the key FirstFav and RemoveFav look up.
        // getView must be non-null, since the heart icon is looked up in it.
        GitHubClient.Repo config = repoList.get(pos);
        vid = String.valueOf(config.id);
        video_id = config.video_id;
        videoname = config.video_title;
        videourl = config.video_url;
        videoduration = config.video_duration;
        videocatname = config.category_name;
        videocatid = String.valueOf(config.cat_id);
        videodesc= config.video_description;
        videoimageurl= config.video_thumbnail;
        song_production= config.song_production;
        db.addFavorite(new FavoriteItem( videocatid,  video_id, videoname,  videourl,
                 videoduration,  videocatname,  videocatid,  videodesc,
                 videoimageurl,  song_production));
        showToast("Added to Favorite");
        fav_btn = (ImageView) getView().findViewById(R.id.fav);
        fav_btn.setBackgroundResource(R.drawable.fav_hover);
    }

    // show whether the item is a favorite
    public void FirstFav(int pos) {
        // Sets the panel's heart icon from the database. No match by category id gives the plain
        // icon; a first match whose id equals catid gives the highlighted one; any other match
        // leaves the icon unchanged.
        GitHubClient.Repo config = repoList.get(pos);
        String catid = String.valueOf(config.cat_id);
        fav_btn = (ImageView) getView().findViewById(R.id.fav);
        List<FavoriteItem> items = db.getFavoritesByCatId(catid);
        if (items.size() == 0) {
            fav_btn.setBackgroundResource(R.drawable.fav);
        } else if (items.get(0).getId().equals(catid)) {
            fav_btn.setBackgroundResource(R.drawable.fav_hover);
        }
    }

    // remove from favorite
    public void RemoveFav(int pos) {
        GitHubClient.Repo config = repoList.get(pos);
        videocatid = String.valueOf(config.cat_id);
        // Removes by a FavoriteItem built from the category id alone, the same key AddtoFav
        // stored.
        db.removeFavorite(new FavoriteItem(videocatid));
        showToast("Removed From Favorite");
        fav_btn = (ImageView) getView().findViewById(R.id.fav);
        fav_btn.setBackgroundResource(R.drawable.fav);
    }

    /**
     * Shared by the list rows and the panel picture.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Rebuilds the playlist from repoList as it stands, so it covers only the pages getItem has
     * pulled in so far; the category name is passed twice.
     */
    public void loadAudio() {
        audioList = new ArrayList<>();
        for (int k = 0; k < repoList.size(); k++) {
            GitHubClient.Repo config = repoList.get(k);
            // String.valueOf turns a null URL into the text "null" instead of null.
            String url = String.valueOf(config.video_url);
            String name = config.video_title;
            String category = config.category_name;
            String category_name= config.category_name;
            audioList.add(new Audio(url, name,category,category_name));

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is optional, and every later use checks it for null.
        if (activity instanceof OnLoadingListener) {
            mListener = (OnLoadingListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_latest, container, false);
         FragmentActivity activity = getActivity();
        setHasOptionsMenu(true);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once; load progress is reported through mListener
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
                CatsList.this.onRefresh();
            }
        });

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.lsv_latest);
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Lets RecyclerView skip resizing itself when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mRepoAdapter = new RepoAdapter());
        // The same blank logo shows while loading, for an empty URI and on failure; images are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.blank_logo).showImageForEmptyUri(R.drawable.blank_logo).showImageOnFail(R.drawable.blank_logo).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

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
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // The panel stays hidden until a row tap expands it in RunAudiNow.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // initialising database
        db = new FavoritesDatabase(getContext());
        isSearch = false;
        // Must be set before the first loadData below, which passes it as the page size.
        perPage = getPerPage(rootView.getContext());
        mInterstitial = new InterstitialAd(activity);
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
        requestNewInterstitial();
        // currentPage is still 1 here, so this fetches the first page.
        loadData(ApiConstants.categoryId, "cat", currentPage, perPage);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when bound, because unbinding a connection that was never bound throws
        // IllegalArgumentException; stopping the service also ends playback along with the
        // fragment.
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            //service is active
            player.stopSelf();
        }
    }

    @Override
    public void onRefresh() {
        isSearch = false;
        // Reloads page 1. onNext puts it back under key 1 and replaces the old page, while the
        // other stored pages stay.
        loadData(ApiConstants.categoryId, "cat", 1, perPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must hold focus to receive key events, so focus is requested again on every
        // resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acts only on key release, so one press of back acts once even though a down
                // event comes first.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // handle back button
                    if( mLayout != null &&
                            ( mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                                    || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED ) )
                    {
                        // An expanded or anchored panel collapses first; otherwise back replaces
                        // this list with CatsFragment. Returning true consumes the key so the
                        // activity does not also handle it.
                        mLayout.setPanelState( SlidingUpPanelLayout.PanelState.COLLAPSED );
                    } else {
                        Fragment mfragment = new CatsFragment();
                        FragmentTransaction mtransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        mtransaction.replace(R.id.fragment_container, mfragment);
                        mtransaction.commit();
                    }
                    return true;
                }

                // Other keys are left to the normal handling.
                return false;
            }
        } );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadData(final String query, final String type, final int page, final int perPage) {
        // The activity is read once on the UI thread, and the background and offline paths use
        // that same reference.
        final FragmentActivity activity = getActivity();
        new AsyncTask<Integer, Void, List<GitHubClient.Repo>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mListener != null)
                    mListener.onLoadingStarted();
            }

            @Override
            protected List<GitHubClient.Repo> doInBackground(Integer... params) {
                List<GitHubClient.Repo> data = null;
                isLoading = true;
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    try {
                        // params[0] is the page passed to execute; perPage here is the method's
                        // parameter, which hides the field of the same name.
                        data = GitHubClient.getClient().searchRepos(type, query, GitHubClient.DEFAULT_ORDER, params[0], perPage).repos;
                    } catch (RetrofitError e) {
                        // timed out or answered with an error: no data
                    }

                } else {
                    // toasts have to be shown on the UI thread
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("Offline Mode");
                        }
                    });
                }

                // null means either offline or a failed request; onPostExecute treats both the
                // same.
                return data;
            }

            @Override
            protected void onPostExecute(List<GitHubClient.Repo> repos) {
                isLoading = false;
                if (repos != null) {
                    // Stored under its page number, so a reloaded page replaces the earlier one
                    // instead of adding a second copy.
                    mRepoAdapter.onNext(repos, page);

                } else if (isSearch) {
                    showToast("No data found from web!!!");
                }
                if (mListener != null)
                    mListener.onLoadingFinished();
                currentPage = page;
            }
        }.execute(page);

    }

    /**
     * audioIndex indexes audioList, so loadAudio must have run first. Both branches store the
     * playlist and index before the service reads them. The first call starts the service, which
     * keeps it running after unbinding, and binds it; later calls send a broadcast so the running
     * service picks up the new index.
     */
    public void playAudio(int audioIndex) {
        //Check is service is active
        if (!serviceBound) {
            //Store audioList and the audioIndex
            StorageUtil storage = new StorageUtil(getContext());
            storage.storeAudio(audioList);
            storage.storeAudioIndex(audioIndex);

            Intent playerIntent = new Intent(getActivity(), MediaPlayerService.class);
            getActivity().startService(playerIntent);
            getActivity().bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        } else {

            //Store the new audioIndex
            StorageUtil storage = new StorageUtil(getContext());
            storage.storeAudio(audioList);
            storage.storeAudioIndex(audioIndex);


            //Service is active
            //Send a broadcast to the service -> PLAY_NEW_AUDIO
            Intent broadcastIntent = new Intent(MediaPlayerService.Broadcast_PLAY_NEW_AUDIO);
            getActivity().sendBroadcast(broadcastIntent);
        }

    }

    /**
     * The host activity can implement this to show progress. It hears of page loads and of the
     * wait around an interstitial ad.
     */
    interface OnLoadingListener {
        void onLoadingStarted();

        void onLoadingFinished();
    }

    private class RepoAdapter extends RecyclerView.Adapter<RepoHolder> {
        /**
         * Pages keyed by page number. LinkedHashMap keeps insertion order, so rows appear in the
         * order pages first arrived, and putting an existing key back keeps its place.
         */
        LinkedHashMap<Integer, List<GitHubClient.Repo>> repoMap = new LinkedHashMap<>();

        /**
         * Creates the shared parallel lists. The adapter is built in onCreateView, so the lists
         * exist from that point.
         */
        public RepoAdapter() {
            // list video
            allListVideo = new ArrayList<String>();
            // list category name
            allListVideoCatName = new ArrayList<String>();
            // list category id
            allListVideoCatId = new ArrayList<String>();
            // list video id
            allListVideoId = new ArrayList<String>();
            // list video name
            allListVideoName = new ArrayList<String>();
            // list video url
            allListVideoUrl = new ArrayList<String>();
            // list video duration
            allListVideoDuration = new ArrayList<String>();
            // list video description
            allListVideoDesc = new ArrayList<String>();
            // list of image url
            allListImageUrl = new ArrayList<String>();
            // list of song production
            allSongProduction = new ArrayList<String>();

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

        /**
         * Rebuilds repoList from the start each call, adding whole pages until it passes the
         * position. For example, with pages of 15 and 15 and position 20, the first page brings
         * the count to 15 and the second to 30, then it stops and returns item 20. The position
         * must be below getItemCount, and null comes back only when no page is stored.
         */
        private GitHubClient.Repo getItem(int position) {
            repoList = new ArrayList<>();
            if (repoList.size() <= position) {
                int itemptr = 0;
                // search position in map
                for (List<GitHubClient.Repo> item : repoMap.values()) {
                    repoList.addAll(item);
                    itemptr += item.size();
                    if (itemptr > position)
                        break;
                }
            } else
                return repoList.get(position);
            return repoList.size() > 0 ? repoList.get(position) : null;

        }
        /**
         * Shows the current count as a toast, then removes the head of repoList once per item,
         * emptying it, and reports that many rows removed from the top.
         */
        public void clearData() {
            // clear the data
            int size = repoList.size();
            showToast(String.valueOf(size));
            if(size > 0) {
                for (int i = 0; i < size; i++) {
                    repoList.remove(0);
                    repoMap.remove(0);
                }
                notifyItemRangeRemoved(0, size);
            }
        }
        @Override
        public int getItemCount() {
            // Sums the sizes of all stored pages; two pages of 15 give 30 rows.
            int totalItem = 0;
            for (List<GitHubClient.Repo> item : repoMap.values())
                totalItem += item.size();
            return totalItem;
        }

        @Override
        public void onBindViewHolder(RepoHolder holder, int position) {
            // Skips binding when getItem finds no pages.
            GitHubClient.Repo repo = getItem(position);
            if (repo != null) {
                holder.loadRepo(repo);
            }

        }

        @Override
        public RepoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lsv_thelatest, parent, false);
            return new RepoHolder(view);
        }

        /**
         * A null page is ignored. notifyDataSetChanged redraws everything, since a page may have
         * replaced an earlier one anywhere in the list.
         */
        public void onNext(List<GitHubClient.Repo> repos, int page) {
            if (repos != null) {
                repoMap.put(page, repos);
                notifyDataSetChanged();
            }
        }
    }

    private class RepoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textUser;
        TextView textRepo;
        TextView textProd;
        ImageView imageAvatar;
        private final Context context;
        CardView cv;
        public RepoHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();

            cv = (CardView) itemView.findViewById(R.id.card_view);
            imageAvatar =  (ImageView) itemView.findViewById(R.id.picture);
            textRepo =  (TextView) itemView.findViewById(R.id.text);
            textUser =  (TextView) itemView.findViewById(R.id.text_category);
            textProd =  (TextView) itemView.findViewById(R.id.text_production);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            showInterAds();
        }

        /**
         * Reports loading started, then shows a loaded ad and defers RunAudiNow to onAdClosed;
         * with no ad ready it ends the loading state and runs RunAudiNow at once.
         */
        public void showInterAds() {
            if(mListener != null)
                mListener.onLoadingStarted();
            if (mInterstitial != null && mInterstitial.isLoaded()) {
                mInterstitial.show();
            } else {
                if(mListener != null)
                    mListener.onLoadingFinished();
                RunAudiNow();
            }

            // A new listener replaces the previous one on each tap. The ad closes later, so this
            // listener is the one that handles the close of an ad shown above.
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();

                    if(mListener != null)
                        mListener.onLoadingFinished();

                    RunAudiNow();

                }
            });
            // Another ad request starts on every tap, whether or not an ad was shown.
            requestNewInterstitial();
        }

        private void RunAudiNow() {
            // The playlist is rebuilt first, so audioList matches repoList for playback and for
            // wrapping in next and previous.
            loadAudio();
            AppBarLayout appBarLayout=(AppBarLayout)getActivity().findViewById(R.id.appbar);
            // Collapses the app bar with animation so the expanded panel has room.
            appBarLayout.setExpanded(false,true);

            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            // The tapped row's position; repoList reaches at least this far because getItem built
            // it while binding that row.
            pos = getAdapterPosition();

            final GitHubClient.Repo config = repoList.get(pos);
            FirstFav(pos);
            //controller
            final ImageView buttonPlay =  (ImageView) getView().findViewById(R.id.play);
            final ImageView buttonStop = (ImageView) getView().findViewById(R.id.pause);
            final ImageView nextbtn = (ImageView) getView().findViewById(R.id.next);
            final ImageView prevbtn = (ImageView)  getView().findViewById(R.id.prev);


            final ImageView pic = (ImageView)  getView().findViewById(R.id.picture_slide);
            final TextView name = (TextView)  getView().findViewById(R.id.name);
            name.setText(config.video_title);
            // Choosing a row does not start playback, so the controls reset to show Play.
            if (buttonPlay.getVisibility() == View.GONE) {
                buttonPlay.setVisibility(View.VISIBLE);
            }
            buttonStop.setVisibility(View.GONE);


            String imageUrl = config.video_thumbnail;

            // A null or empty thumbnail leaves the panel picture as it was.
            if(imageUrl != null && !imageUrl.equals("")) {
                ImageLoader.getInstance().displayImage(imageUrl, pic, options, animateFirstListener);

            }
            final HtmlTextView  txt_desc = (HtmlTextView)  getView().findViewById(R.id.text_desc_slide);

            try {
                //Making BeReadable
                String first = config.video_description;
                // Each period becomes a non-breaking-space entity before HTML rendering, e.g.
                // "Verse one. Verse two." gives "Verse one&nbsp; Verse two&nbsp;". A null
                // description throws on replace, and the catch clears the text.
                String second = first.replace(".","&nbsp;");
                txt_desc.setHtml(second);
            }
            catch (NullPointerException e) {
                // No description
                txt_desc.setHtml("");
            }

            fav_btn = (ImageView) getView().findViewById(R.id.fav);
            fav_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads pos at click time, so after next or previous the heart acts on the
                    // entry shown.
                    videocatid = String.valueOf(repoList.get(pos).cat_id);
                    List<FavoriteItem> items = db.getFavoritesByCatId(videocatid);
                    if(items.size()==0) {
                        AddtoFav(pos);
                    } else if (items.get(0).getId().equals(videocatid)) {
                        RemoveFav(pos);
                    }

                }
            });


            // All button listeners are set again on each row tap. They keep the panel views, but
            // read the pos field when clicked.
            buttonPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    buttonPlay.setVisibility(View.GONE);
                    buttonStop.setVisibility(View.VISIBLE);


                    // The same index as the service's current track resumes it; a different one
                    // starts that track. With no service yet, playAudio starts and binds it.
                    if (player != null) {
                        int audioIndex = player.getAudioIndex();
                        if (pos == audioIndex) {
                            // just resume
                            player.resumeMedia();
                        } else {
                            // play the selected track
                            playAudio(pos);
                        }
                    }
                    else {
                        playAudio(pos);
                    }

                }
            });

            buttonStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonPlay.setVisibility(View.VISIBLE);
                    buttonStop.setVisibility(View.GONE);
                    // Pauses only when a service reference is held.
                    if (player != null) player.pauseMedia();
                }
            });

            nextbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Wraps by playlist size, e.g. with 20 entries pos 19 goes to 0. Only the
                    // panel text and heart change, not playback; the next tap on Play starts the
                    // new index, because it differs from the service's index.
                    if (pos == (audioList.size() - 1)) {
                        //if last in playlist
                        pos = 0;
                    } else {
                        //get next in playlist
                        pos =pos+ 1;
                    }
                    final GitHubClient.Repo config = repoList.get(pos);
                    FirstFav(pos);

                    buttonPlay.setVisibility(View.VISIBLE);
                    buttonStop.setVisibility(View.GONE);


                    name.setText(config.video_title);
                    try {
                        //Making BeReadable
                        String first = config.video_description;
                        String second = first.replace(".","&nbsp;");
                        txt_desc.setHtml(second);
                    }
                    catch (NullPointerException e) {
                        // No description
                        txt_desc.setHtml("");
                    }


                }
            });


            prevbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (pos==0)
                    {

                        // Wraps backwards, so pos 0 goes to the last entry.
                        pos=audioList.size()-1;
                    }
                    else
                    {
                        pos=pos-1;
                    }
                    final GitHubClient.Repo config = repoList.get(pos);
                    FirstFav(pos);

                    buttonPlay.setVisibility(View.VISIBLE);
                    buttonStop.setVisibility(View.GONE);


                    name.setText(config.video_title);
                    try {
                        //Making BeReadable
                        String first = config.video_description;
                        String second = first.replace(".","&nbsp;");
                        txt_desc.setHtml(second);
                    }
                    catch (NullPointerException e) {
                        // No description
                        txt_desc.setHtml("");
                    }


                }
            });




        }
        /**
         * Fills one list row; an empty thumbnail URL skips the image load.
         */
        public void loadRepo(GitHubClient.Repo repo) {
            textRepo.setText(repo.video_title);
            textUser.setText(repo.category_name);
            textProd.setText(repo.song_production);


            String imageUrl = repo.video_thumbnail;

            if(imageUrl != null && !imageUrl.equals("")) {
                ImageLoader.getInstance().displayImage(imageUrl, imageAvatar, options, animateFirstListener);

            }
        }
    }
    /**
     * getActivity returns null once the fragment is detached, so toasts that arrive late from load
     * callbacks are dropped.
     */
    public void showToast(String text) {
        if (getActivity() == null) return; // the screen was left
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();

    }
}
