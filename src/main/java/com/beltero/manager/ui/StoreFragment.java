/*
 * Shows four store categories (hot, movies, video, game) as swipeable pages in a ViewPager, each
 * backed by a cursor over its own content URI and shown in a pull-to-refresh grid or list. Views
 * and first cursors are built in onActivityCreated. onResume registers a connectivity receiver and
 * content observers and starts an asynchronous requery for every category, and onPause unregisters
 * them. An observer that sees its rows change posts a numbered message to the fragment's handler,
 * and ListQueryHandler swaps the fresh cursor into the adapter and updates that category's page
 * counter. Loads through DataService run on first show when the saved reload time is missing or
 * older than two hours, and reloadEmptyLists requests them again for categories with no rows.
 */
package com.beltero.manager.ui;

import android.app.AlarmManager;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.db.ItemsProvider;
import com.beltero.manager.service.DataService;
import com.beltero.manager.service.DownloadListener;
import com.beltero.manager.ui.widget.Pull2RefreshGridView;
import com.beltero.manager.ui.widget.Pull2RefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreFragment extends Fragment {

	/**
	 * Set from getActivity() in onActivityCreated, so it is null before then; the preference and
	 * connectivity helpers below read it.
	 */
	private Context activity;
	private HotObserver hotObserver;
	private ListQueryHandler hotQueryHandler;
	private HotListAdapter hotAdapter;
	private View rootView;
	ViewPager pager;
	private PageAdapter pageAdapter;
	/**
	 * Pager pages in the order initViews adds them: hot, movies, video, game. This order fixes
	 * each page's pager position and tab index.
	 */
	List<View> pages;
	private VideoObserver videoObserver;
	private ListQueryHandler videoQueryHandler;
	private VideoListAdapter videoAdapter;
	private GameObserver gameObserver;
	private ListQueryHandler gameQueryHandler;
	private GameListAdapter gameAdapter;
	private MovieObserver movieObserver;
	private ListQueryHandler movieQueryHandler;
	private MovieListAdapter movieAdapter;
	private IntentFilter connectivityFilter;
	private BroadcastReceiver networkReceiver;
	private AnimationDrawable loadingAnimation;
	ImageView hotEmptyIcon, videoEmptyIcon; 
	ImageView  movieEmptyIcon, gameEmptyIcon;
	private View emptyView;
	private View hotPage;
	TextView hotEmptyText, videoEmptyText; 
	TextView  movieEmptyText, gameEmptyText;
	Pull2RefreshGridView hotGrid;
	Pull2RefreshListView videoList;
	Pull2RefreshListView gameList;
	Pull2RefreshListView movieList;
	/**
	 * Indexed by pager position: 0 hot, 1 movies, 2 video, 3 game.
	 */
	RelativeLayout[] titleLayouts = new RelativeLayout[4];
	TextView[] titleTexts = new TextView[4];
	ImageView[] titleLines = new ImageView[4];

	/**
	 * Page numbers passed to DataService loads. They are reset to 1 before a fresh load and
	 * recomputed from the row count after each requery.
	 */
	int hotPageCount = 1;
	int gamePageCount=1;
	int videoPageCount=1;
	int moviePageCount=1;

	/**
	 * Set once in onCreate and stays false when no network is active.
	 */
	boolean networkAvailable = false;
	ImageButton hotReloadButton,videoReloadButton,gameReloadButton,movieReloadButton;
	Boolean reloadPending = false;

	/**
	 * Shared by all four content observers, which post message codes 1 to 4 to it.
	 */
	private final Handler handler = new StoreHandler(this);

	private View.OnClickListener retryClickListener = new RetryClickListener(this);

	/**
	 * Passed as the callback to every DataService load call in this class.
	 */
	DownloadListener serviceListener = new ReloadCallback(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConnectivityManager connectivity = (ConnectivityManager) getActivity()
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null)
			networkAvailable = networkInfo.isAvailable();
		// The receiver is created here but registered only between onResume and onPause.
		connectivityFilter = new IntentFilter();
		connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkReceiver(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent. initViews later looks up the pager and the tab views inside
		// this root.
		rootView = inflater.inflate(R.layout.store_fragment, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// initViews needs both rootView from onCreateView and the activity, so it can only run
		// from this point on.
		initViews();

	}

	private void initViews() {
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// With four pages, a limit of 3 keeps every page attached while any one is shown, so
		// swiping never rebuilds a page.
		pager.setOffscreenPageLimit(3);
		pages = new ArrayList<View>();

		hotPage = LayoutInflater.from(activity).inflate(
                R.layout.store_hot, null);
		View noHotNetwork = hotPage.findViewById(R.id.no_network);
		if (noHotNetwork != null) {
	        noHotNetwork.setOnClickListener(retryClickListener);
		}
		
		hotGrid = (Pull2RefreshGridView) hotPage.findViewById(R.id.hot);
		
		
        FrameLayout head = (FrameLayout) hotPage.findViewById(R.id.head);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        head.addView(hotGrid.getView(),params );
        
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Each category gets its own inflated empty view. The shared emptyView field is
        // overwritten for each category, so after initViews it refers to the game page's view.
        emptyView = inflater.inflate(R.layout.empty_view,null);
        hotEmptyIcon = (ImageView) emptyView.findViewById(R.id.iv_downloading);
        hotReloadButton = (ImageButton) emptyView.findViewById(R.id.btn_reload);
        hotEmptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        hotEmptyText.setText(getResources().getString(R.string.text_no_content));
        hotReloadButton.setVisibility(View.GONE);
        
        ((ViewGroup)hotGrid.getParent()).addView(emptyView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hotGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // While its adapter has no rows, the grid hides itself and shows this view, so the loading
        // animation is what the user sees until data arrives.
        hotGrid.setEmptyView(emptyView);
        hotEmptyIcon.setImageResource(R.anim.fragment_download);
        // loadingAnimation keeps only the most recently started drawable; each page's animation
        // keeps running on its own icon.
        loadingAnimation = (AnimationDrawable) hotEmptyIcon.getDrawable();
        loadingAnimation.start();
        
        hotGrid.setOnRefreshListener(new HotRefreshListener(this));
        hotGrid.setOnLoadListener(new HotLoadListener(this));
        pages.add(hotPage);

		View moviePage = LayoutInflater.from(activity).inflate(
                R.layout.store_movies, null);
		View noMovieNetwork = moviePage.findViewById(R.id.no_network);
		if (noMovieNetwork != null) {
			noMovieNetwork.setOnClickListener(retryClickListener);
		}
		movieList = (Pull2RefreshListView) moviePage.findViewById(R.id.list_movies);
        
        // A new instance for the movie page. The hot page's empty view stays attached to its own
        // parent.
        emptyView = inflater.inflate(R.layout.empty_view,null);
        movieEmptyIcon = (ImageView) emptyView.findViewById(R.id.iv_downloading);
        movieReloadButton = (ImageButton) emptyView.findViewById(R.id.btn_reload);
        movieEmptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        movieEmptyText.setText(getResources().getString(R.string.text_no_content));
        movieReloadButton.setVisibility(View.GONE);
        
        ((ViewGroup)movieList.getParent()).addView(emptyView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        movieList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        movieList.setEmptyView(emptyView);
        
        movieEmptyIcon.setImageResource(R.anim.fragment_download);
        loadingAnimation = (AnimationDrawable) movieEmptyIcon.getDrawable();
        loadingAnimation.start();

        movieList.setHeaderDividersEnabled(false);
        movieList.setFooterDividersEnabled(false);
        movieList.setOnRefreshListener(new MovieRefreshListener(this));
        movieList.setOnLoadListener(new MovieLoadListener(this));
        pages.add(moviePage);

		View videoPage = LayoutInflater.from(activity).inflate(
                R.layout.store_video, null);
		View noVideoNetwork = videoPage.findViewById(R.id.no_network);
		if (noVideoNetwork != null) {
			noVideoNetwork.setOnClickListener(retryClickListener);
		}
		videoList = (Pull2RefreshListView) videoPage.findViewById(R.id.list_video);
        
        emptyView = inflater.inflate(R.layout.empty_view,null);
        videoEmptyIcon = (ImageView) emptyView.findViewById(R.id.iv_downloading);
        videoReloadButton = (ImageButton) emptyView.findViewById(R.id.btn_reload);
        videoEmptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        videoEmptyText.setText(getResources().getString(R.string.text_no_content));
        videoReloadButton.setVisibility(View.GONE);
        
        ((ViewGroup)videoList.getParent()).addView(emptyView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        videoList.setEmptyView(emptyView);
        
        videoEmptyIcon.setImageResource(R.anim.fragment_download);
        loadingAnimation = (AnimationDrawable) videoEmptyIcon.getDrawable();
        loadingAnimation.start();
        
        videoList.setHeaderDividersEnabled(false);
        videoList.setFooterDividersEnabled(false);
        videoList.setOnRefreshListener(new VideoRefreshListener(this));
        videoList.setOnLoadListener(new VideoLoadListener(this));
        pages.add(videoPage);

		View gamePage = LayoutInflater.from(activity).inflate(
                R.layout.store_game, null);
		View noGameNetwork = gamePage.findViewById(R.id.no_network);
		if (noGameNetwork != null) {
			noGameNetwork.setOnClickListener(retryClickListener);
		}
		gameList = (Pull2RefreshListView) gamePage.findViewById(R.id.list_game);
        emptyView = inflater.inflate(R.layout.empty_view,null);
        gameEmptyIcon = (ImageView) emptyView.findViewById(R.id.iv_downloading);
        gameReloadButton = (ImageButton) emptyView.findViewById(R.id.btn_reload);
        gameEmptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        gameEmptyText.setText(getResources().getString(R.string.text_no_content));
        gameReloadButton.setVisibility(View.GONE);
        
        ((ViewGroup)gameList.getParent()).addView(emptyView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gameList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gameList.setEmptyView(emptyView);
        
        gameEmptyIcon.setImageResource(R.anim.fragment_download);
        loadingAnimation = (AnimationDrawable) gameEmptyIcon.getDrawable();
        loadingAnimation.start();
        
        gameList.setHeaderDividersEnabled(false);
        gameList.setFooterDividersEnabled(false);
        gameList.setOnRefreshListener(new GameRefreshListener(this));
        gameList.setOnLoadListener(new GameLoadListener(this));
        pages.add(gamePage);

        // The adapter receives the pages in list order, which fixes the position of each category
        // in the pager.
        pageAdapter = new PageAdapter(pages);
        pager.setAdapter(pageAdapter);
        

		pager.setOnPageChangeListener(new PageChangeListener(this));

		setupTabs(0);

		pager.setCurrentItem(0, true);

		ContentResolver resolver = getActivity().getContentResolver();

		// First cursors are queried synchronously so each list has rows to show at once. Later
		// refreshes go through the ListQueryHandler instead.
		Cursor cursor = resolver.query(ItemsProvider.HOT_URI, ItemsProvider.PROJECTION,
				null, null, null);
		hotAdapter = new HotListAdapter(getActivity(), R.layout.store_hot_list,
				cursor, false);
		// The last argument is the category code that onQueryComplete uses to pick the page
		// counter. The codes match the message codes the observers send: 1 hot, 2 video, 3 game, 4
		// movies.
		hotQueryHandler = new ListQueryHandler(resolver, hotAdapter, 1);
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setCanLoadMore(true);
        // The counter comes from the rows already stored, divided by ten, which is the page size
        // every load call requests.
        hotPageCount = (int) Math.ceil(hotAdapter.getCount()/10);

		cursor = resolver.query(ItemsProvider.GAME_URI, ItemsProvider.PROJECTION, null, null,
				null);
		gameAdapter = new GameListAdapter(getActivity(),
				R.layout.store_game_list, cursor, false);
		gameQueryHandler = new ListQueryHandler(resolver, gameAdapter, 3);
        gameList.setAdapter(gameAdapter);
        gameList.setCanLoadMore(true);
        
        
        gamePageCount = (int) Math.ceil(gameAdapter.getCount()/10);

		cursor = resolver.query(ItemsProvider.VIDEO_URI, ItemsProvider.PROJECTION, null, null,
				null);
		videoAdapter = new VideoListAdapter(getActivity(),
				R.layout.store_video_list, cursor, false);
		videoQueryHandler = new ListQueryHandler(resolver, videoAdapter, 2);
        videoList.setAdapter(videoAdapter);
        videoList.setCanLoadMore(true);
        videoPageCount = (int) Math.ceil(videoAdapter.getCount()/10);

		cursor = resolver.query(ItemsProvider.MOVIES_URI, ItemsProvider.PROJECTION, null, null,
				null);
		movieAdapter = new MovieListAdapter(getActivity(),
				R.layout.store_movies_list, cursor, false);
		movieQueryHandler = new ListQueryHandler(resolver, movieAdapter, 4);
        movieList.setAdapter(movieAdapter);
        movieList.setCanLoadMore(true);
        moviePageCount = (int) Math.ceil(movieAdapter.getCount()/10);
		
		// When a reload is due, every category restarts from page 1 with 10 items per request.
		if (isReloadDue()) {
			hotPageCount = 1;
			DataService.getInstance(getActivity()).loadHot(serviceListener, hotPageCount, 10);
			videoPageCount =1;
			DataService.getInstance(getActivity()).loadVideo(serviceListener, videoPageCount, 10);
			gamePageCount = 1;
			DataService.getInstance(getActivity()).loadGame(serviceListener, gamePageCount, 10);
			moviePageCount=1;
			DataService.getInstance(getActivity()).loadMovies(serviceListener, moviePageCount, 10);
		}

	}

	/**
	 * Each reload method starts an asynchronous query with token 0 and no cookie. The result
	 * arrives in ListQueryHandler.onQueryComplete, which replaces the adapter's cursor.
	 */
	final void reloadHot() {
		hotQueryHandler.startQuery(0, null, ItemsProvider.HOT_URI,
				ItemsProvider.PROJECTION, null, null, null);
	}

	final void reloadGame() {
		gameQueryHandler.startQuery(0, null, ItemsProvider.GAME_URI, ItemsProvider.PROJECTION,
				null, null, null);
	}

	final void reloadVideo() {
		videoQueryHandler.startQuery(0, null, ItemsProvider.VIDEO_URI, ItemsProvider.PROJECTION, null, null, null);
	}

	final void reloadMovies() {
		movieQueryHandler.startQuery(0, null, ItemsProvider.MOVIES_URI, ItemsProvider.PROJECTION,
				null, null, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Kept balanced with onPause, because unregisterReceiver throws IllegalArgumentException
		// for a receiver that is not registered.
		getActivity().registerReceiver(networkReceiver, connectivityFilter);
		registerObservers();
		// Requerying on each resume picks up rows written while the fragment was paused, when no
		// observers were listening.
		reloadHot();
		reloadVideo();
		reloadGame();
		reloadMovies();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(networkReceiver);
		unregisterObservers();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// changeCursor closes the cursor each adapter currently holds; initViews opens new ones.
		if (hotAdapter != null)
			hotAdapter.changeCursor(null);
		if (gameAdapter != null)
			gameAdapter.changeCursor(null);
		if (videoAdapter != null)
			videoAdapter.changeCursor(null);
		if (movieAdapter != null)
			movieAdapter.changeCursor(null);
	}

	private void registerObservers() {
		// New observers are created on every resume. notifyForDescendants is false, so only
		// changes notified on exactly these URIs are reported.
		videoObserver = new VideoObserver(handler);
		getActivity().getContentResolver().registerContentObserver(
				ItemsProvider.VIDEO_URI, false, videoObserver);
		gameObserver = new GameObserver(handler);
		getActivity().getContentResolver().registerContentObserver(
				ItemsProvider.GAME_URI, false, gameObserver);
		hotObserver = new HotObserver(handler);
		getActivity().getContentResolver().registerContentObserver(
				ItemsProvider.HOT_URI, false, hotObserver);
		movieObserver = new MovieObserver(handler);
		getActivity().getContentResolver().registerContentObserver(
				ItemsProvider.MOVIES_URI, false, movieObserver);
	}

	/**
	 * The null checks cover a pause before registerObservers has ever run. After that the fields
	 * keep the last registered instances.
	 */
	private void unregisterObservers() {
		if (videoObserver != null)
			getActivity().getContentResolver().unregisterContentObserver(
					videoObserver);
		if (gameObserver != null)
			getActivity().getContentResolver().unregisterContentObserver(
					gameObserver);
		if (hotObserver != null)
			getActivity().getContentResolver().unregisterContentObserver(
					hotObserver);
		if (movieObserver != null)
			getActivity().getContentResolver().unregisterContentObserver(
					movieObserver);
	}

	public void setupTabs(int position) {

		// Slots follow pager positions, not the order the lookups are written in: movies takes
		// slot 1 because it is the second page.
		titleLayouts[0] = (RelativeLayout) rootView.findViewById(R.id.title_hot);
		titleLayouts[2]= (RelativeLayout)rootView.findViewById(R.id.title_video);
		titleLayouts[3]= (RelativeLayout)rootView.findViewById(R.id.title_game);
		titleLayouts[1] = (RelativeLayout)rootView.findViewById(R.id.title_movies);
		
		titleTexts[0] = (TextView) rootView.findViewById(R.id.title_hot_text);
		titleTexts[2] = (TextView) rootView.findViewById(R.id.title_video_text);
		titleTexts[3] = (TextView) rootView.findViewById(R.id.title_game_text);
		titleTexts[1] = (TextView) rootView.findViewById(R.id.title_movies_text);
		
		titleLines[0] = (ImageView) rootView.findViewById(R.id.title_hot_line);
		titleLines[2] = (ImageView) rootView.findViewById(R.id.title_video_line);
		titleLines[3] = (ImageView) rootView.findViewById(R.id.title_game_line);
		titleLines[1] = (ImageView) rootView.findViewById(R.id.title_movies_line);

		// The font is loaded from assets again each time setupTabs runs.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/square.ttf");

		titleTexts[0].setTypeface(typeface);
		titleTexts[1].setTypeface(typeface);
		titleTexts[2].setTypeface(typeface);
		titleTexts[3].setTypeface(typeface);

		// Each tab listener receives its slot index, which is also the pager position of its page.
		for (int i = 0; i < titleLayouts.length; i++) {
			titleLayouts[i].setOnClickListener(new TabClickListener(this, i));
		}
	}
	
	

	
	// A reload is due when none was recorded or the last one is more than two hours old.
	private boolean isReloadDue() {
		boolean due = true; 
		long lastReloadTime = getLastReloadTime();
		// -1 is the default when no time was saved, so a missing value skips this check and leaves
		// the reload due.
		if (lastReloadTime >= 0) {
			// Example: saved at T gives a deadline of T + 7,200,000 ms. At T + 7,000,000 ms, now
			// is not after the deadline, so no reload. At exactly the deadline it is still not
			// due, and only after it does due stay true.
			Date lastReload = new Date(lastReloadTime + 2*AlarmManager.INTERVAL_HOUR );
			Date now = new Date();
			if (!now.after(lastReload)) {
				due = false;
			}
		}
		return due;
	}
	
	private long getLastReloadTime() {
		// Uses the same preferences file and key as saveReloadTime. It needs activity, so it only
		// works after onActivityCreated.
		SharedPreferences prefs = activity.getSharedPreferences(
				"svrmanager", Context.MODE_PRIVATE);
		long lastReloadTime = prefs.getLong(
				"last_reload", -1);
		return lastReloadTime;
	}

	final void saveReloadTime() {
		SharedPreferences prefs = activity.getSharedPreferences(
				"svrmanager", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("last_reload", (new Date()).getTime());
		// commit writes synchronously and returns once the value is stored, so a later isReloadDue
		// sees the new time.
		editor.commit();
	}

	/**
	 * Returns true when either Wi-Fi or mobile is connected or connecting. A type the device lacks
	 * yields null and counts as false.
	 */
	final boolean isNetworkConnected() {
		ConnectivityManager conMan = (ConnectivityManager) activity
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean net = false;
		NetworkInfo info = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null) {
			net = info.isConnectedOrConnecting();
		}
		info = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null) {
			net = net | info.isConnectedOrConnecting();
		}
		return net;
	}

    /**
     * Does nothing until initViews has created the pager.
     */
    public void setCurrentPage(int position) {
        if (pager != null) {
            pager.setCurrentItem(position, true);
        }
    }

	/**
	 * onChange runs on the shared handler's thread and turns any change into message 1. The video,
	 * game and movie observers below do the same with codes 2, 3 and 4.
	 */
	private class HotObserver extends ContentObserver {

		private Handler handler;

		public HotObserver(Handler handler) {
			super(handler);
			this.handler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			handler.sendEmptyMessage(1);
		}
	}

	private class VideoObserver extends ContentObserver {

		private Handler handler;

		public VideoObserver(Handler handler) {
			super(handler);
			this.handler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			handler.sendEmptyMessage(2);
		}
	}

	private class GameObserver extends ContentObserver {

		private Handler handler;

		public GameObserver(Handler handler) {
			super(handler);
			this.handler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			handler.sendEmptyMessage(3);
		}
	}

	private class MovieObserver extends ContentObserver {

		private Handler handler;

		public MovieObserver(Handler handler) {
			super(handler);
			this.handler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			handler.sendEmptyMessage(4);
		}
	}

	// queryType: 1 hot, 2 video, 3 game, 4 movies
	private class ListQueryHandler extends AsyncQueryHandler {
		private CursorAdapter adapter;
		private int queryType;

		public ListQueryHandler(ContentResolver cr, CursorAdapter adapter,
				int type) {
			super(cr);
			this.adapter = adapter;
			this.queryType = type;
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			super.onQueryComplete(token, cookie, cursor);
			// changeCursor closes the previous cursor, so the synchronous cursor opened in
			// initViews is released on the first requery.
			adapter.changeCursor(cursor);
			// The type given at construction chooses which page counter to recompute from the new
			// row count.
			if (queryType==1) {
				hotPageCount = (int) Math.ceil(adapter.getCount()/10);
			} else if (queryType==4) {
				moviePageCount = (int) Math.ceil(adapter.getCount()/10);
			} else if (queryType==2) {
				videoPageCount = (int) Math.ceil(adapter.getCount()/10);
			} else if (queryType==3) {
				gamePageCount = (int) Math.ceil(adapter.getCount()/10);
			}
		}
	}
	
	/**
	 * Restarts at page 1 only the categories whose adapter has no rows and leaves the others
	 * alone. Requires initViews to have created all four adapters.
	 */
	final void reloadEmptyLists() {
		// grid view
		if (hotAdapter.isEmpty()) {
			hotPageCount = 1;
			DataService.getInstance(getActivity()).loadHot(serviceListener, hotPageCount, 10);
		}
		// list view
		if (movieAdapter.isEmpty()) {
			moviePageCount = 1;
			DataService.getInstance(getActivity()).loadMovies(serviceListener, moviePageCount, 10);
		}
		if (videoAdapter.isEmpty()) {
			videoPageCount =1;
			DataService.getInstance(getActivity()).loadVideo(serviceListener, videoPageCount, 10);
		}
		if (gameAdapter.isEmpty()) {
			gamePageCount = 1;
			DataService.getInstance(getActivity()).loadGame(serviceListener, gamePageCount, 10);
		}
	}

	/**
	 * Puts every empty view back into its loading state: no-content text, reload button hidden,
	 * download animation restarted. Afterwards loadingAnimation refers only to the game page's
	 * drawable.
	 */
	final void resetEmptyViews() {
		hotEmptyText.setText(getResources().getString(R.string.text_no_content));
		hotReloadButton.setVisibility(View.GONE);
		
		gameEmptyText.setText(getResources().getString(R.string.text_no_content));
		gameReloadButton.setVisibility(View.GONE);
		
		videoEmptyText.setText(getResources().getString(R.string.text_no_content));
		videoReloadButton.setVisibility(View.GONE);
		
		movieEmptyText.setText(getResources().getString(R.string.text_no_content));
		movieReloadButton.setVisibility(View.GONE);
		
		hotEmptyIcon.setImageResource(R.anim.fragment_download);
		loadingAnimation = (AnimationDrawable) hotEmptyIcon.getDrawable();
		loadingAnimation.start();
	    videoEmptyIcon.setImageResource(R.anim.fragment_download);
		loadingAnimation = (AnimationDrawable) videoEmptyIcon.getDrawable();
		loadingAnimation.start();
	    movieEmptyIcon.setImageResource(R.anim.fragment_download);
		loadingAnimation = (AnimationDrawable) movieEmptyIcon.getDrawable();
		loadingAnimation.start();
	    gameEmptyIcon.setImageResource(R.anim.fragment_download);
		loadingAnimation = (AnimationDrawable) gameEmptyIcon.getDrawable();
		loadingAnimation.start();
	}


}
