/*
 * Shows four grid pages in a ViewPager: phone videos from VideoColumns.CONTENT_URI, plus three
 * lists of ItemsProvider rows in the SUCCESS download state, split by clsid (3 movies, 2 for 360
 * videos, 1 games). Each page swaps to an empty view when its list has no rows. onCreateView sets
 * rootView, onActivityCreated builds pages, adapters and listeners, and onResume registers a
 * receiver and four observers and starts LoadTask; onPause undoes both registrations. The load
 * methods clear and refill shared lists that the adapters display, and selectionMode, mirrored by
 * every adapter's edit mode, ends on back, cancel or delete.
 */
package com.beltero.manager.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltero.manager.AppConfig;
import com.beltero.manager.AppConfig.DownloadState;
import com.beltero.manager.R;
import com.beltero.manager.model.MediaItem;
import com.beltero.manager.model.VideoItem;
import com.beltero.manager.util.AppUtils;
import com.beltero.manager.db.ItemsProvider;
import com.beltero.manager.db.VideoColumns;
import com.beltero.manager.ui.content.ContentHost;
import com.beltero.manager.ui.content.GameAdapter;
import com.beltero.manager.ui.content.LocalVideoAdapter;
import com.beltero.manager.ui.content.MovieAdapter;
import com.beltero.manager.ui.content.Video360Adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends Fragment {

	/**
	 * Created fresh in each onResume and detached in onPause; each observer reloads exactly one
	 * list when its URI changes.
	 */
	private Video360Observer video360Observer;
	private GameObserver gameObserver;
	private MovieObserver movieObserver;
	    
	 /**
	  * Created in setupPages; the observers, the receiver and LoadTask all call into these, so
	  * they must exist before onResume registers or starts any of them.
	  */
	 Video360Adapter video360Adapter;
	 LocalVideoAdapter localVideoAdapter;
	 GameAdapter gameAdapter;
	 MovieAdapter movieAdapter;
	/**
	 * Set by onCreateView; setupPages and setupTabs look up views in it, so it must be set before
	 * onActivityCreated runs.
	 */
	private View rootView;
	
	private RelativeLayout localEmptyLayout;
	private Button addPhoneButton;
	private GridView localVideoGrid;
	private GridView video360Grid;
	private GridView gameGrid;
	private GridView movieGrid;
	/**
	 * Page order is fixed by setupPages: 0 local videos, 1 movies, 2 360 videos, 3 games; the
	 * observers compare getCurrentItem against these indices.
	 */
	ViewPager pager;
	private PageAdapter pageAdapter;
	/**
	 * True while the grids are in edit mode; every path here that ends selection sets it false
	 * together with all four adapters' edit mode.
	 */
	boolean selectionMode = false;
	/**
	 * Indexed the same way as the pager pages and filled by setupTabs.
	 */
	RelativeLayout[] tabLayouts = new RelativeLayout[4];
	TextView[] tabTitles = new TextView[4];
	ImageView[] tabLines = new ImageView[4];
	private List<View> pages = new ArrayList<View>();
	private ImageView movieEmptyView;

	private ImageView gameEmptyView;

	ContentHost host;
	/**
	 * Cleared and refilled in place by the load methods; the adapters receive these same list
	 * objects through setData.
	 */
	List<VideoItem> localVideos = new ArrayList<VideoItem>();
	List<MediaItem> video360Items = new ArrayList<MediaItem>();
	List<MediaItem> movieItems = new ArrayList<MediaItem>();
	List<MediaItem> gameItems = new ArrayList<MediaItem>();
	/**
	 * The delete broadcast acts only on entries whose selected flag is set, then empties all four
	 * selection lists.
	 */
	List<VideoItem> selectedLocalVideos = new ArrayList<VideoItem>();
	
	List<MediaItem> selectedVideo360s = new ArrayList<MediaItem>();
	List<MediaItem> selectedMovies = new ArrayList<MediaItem>();
	List<MediaItem> selectedGames = new ArrayList<MediaItem>();
	
	private ImageView video360EmptyView;
	private LocalVideoObserver localVideoObserver;
	private ActionReceiver actionReceiver;
	/**
	 * First assigned in initLocalVideoPage; the later init*Page methods and loadLocalVideos use it
	 * without assigning it, so the local page must be set up first.
	 */
	private ContentResolver resolver;


	/**
	 * The receiver and observers are registered before LoadTask starts, so a provider change after
	 * the first load still refreshes the grids.
	 */
	@Override
	public void onResume() {
		super.onResume();
		actionReceiver = new ActionReceiver();
		IntentFilter filter = new IntentFilter();
        filter.addAction("cancel_action");
        filter.addAction("delete_action");
		getActivity().registerReceiver(actionReceiver, filter);
        registerObservers();
        new LoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { 0 });
	}
	
	/**
	 * Mirrors onResume so no receiver or observer stays registered while paused; the null checks
	 * skip objects that were never created.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (actionReceiver != null) {
			getActivity().unregisterReceiver(actionReceiver);
		}
		unregisterObservers();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * host stays null unless the activity implements ContentHost; onBackKey calls host.switchMode,
	 * so that path needs a ContentHost activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getActivity() instanceof ContentHost) {
			host = (ContentHost) getActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.content_fragment, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// setupPages needs rootView from onCreateView and an attached activity for its inflaters
		// and content resolver.
		super.onActivityCreated(savedInstanceState);
        setupPages();
	}

	/**
	 * Its Handler is created in onResume on the main thread, so onChange runs there and may touch
	 * views directly.
	 */
	public class Video360Observer extends ContentObserver {
		public Video360Observer(Handler handler) {
			super(handler);
		} 
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			video360Items.clear();
			loadVideo360s();
			video360Adapter.setData(video360Items);
			video360Adapter.notifyDataSetChanged();
			// If the 360 list emptied while page 2 is showing, selection ends on all four
			// adapters, as nothing is left to select on that page; on other pages edit mode is
			// kept.
			if (video360Items.isEmpty() && pager.getCurrentItem() == 2) {
				selectionMode = false;
				gameAdapter.setEditMode(false);
				localVideoAdapter.setEditMode(false);
				video360Adapter.setEditMode(false);
				movieAdapter.setEditMode(false);
			}
			if (!video360Items.isEmpty()) {
				video360EmptyView.setVisibility(View.GONE);
				video360Grid.setVisibility(View.VISIBLE);
			} else {
				video360EmptyView.setVisibility(View.VISIBLE);
				video360Grid.setVisibility(View.GONE);
			}
		}

	}

	public class MovieObserver extends ContentObserver {
		public MovieObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			movieItems.clear();
			loadMovies();
			movieAdapter.setData(movieItems);
			movieAdapter.notifyDataSetChanged();
			// Same rule as the 360 observer, but for the movies page at index 1.
			if (movieItems.isEmpty() && pager.getCurrentItem() == 1) {
				selectionMode = false;
				gameAdapter.setEditMode(false);
				localVideoAdapter.setEditMode(false);
				video360Adapter.setEditMode(false);
				movieAdapter.setEditMode(false);
			}
			if (!movieItems.isEmpty()) {
				movieEmptyView.setVisibility(View.GONE);
				movieGrid.setVisibility(View.VISIBLE);
			} else {
				movieEmptyView.setVisibility(View.VISIBLE);
				movieGrid.setVisibility(View.GONE);
			}
		}

	}

	public class GameObserver extends ContentObserver {
		public GameObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			gameItems.clear();
			loadGames();
			gameAdapter.setData(gameItems);
			gameAdapter.notifyDataSetChanged();
			// Same rule for the games page at index 3.
			if (gameItems.isEmpty() && pager.getCurrentItem() == 3) {
				selectionMode = false;
				localVideoAdapter.setEditMode(false);
				video360Adapter.setEditMode(false);
				gameAdapter.setEditMode(false);
				movieAdapter.setEditMode(false);
			}
			if (!gameItems.isEmpty()) {
				gameEmptyView.setVisibility(View.GONE);
				gameGrid.setVisibility(View.VISIBLE);
			} else {
				gameEmptyView.setVisibility(View.VISIBLE);
				gameGrid.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Refreshes only the local list and its empty layout; unlike the other three observers it
	 * leaves selection mode untouched.
	 */
	public class LocalVideoObserver extends ContentObserver {
		
		public LocalVideoObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			localVideos.clear();
			loadLocalVideos();
			localVideoAdapter.setData(localVideos);
			localVideoAdapter.notifyDataSetChanged();

			if (localVideos.size() > 0) {
				localEmptyLayout.setVisibility(View.GONE);
				localVideoGrid.setVisibility(View.VISIBLE);
			} else {
				localEmptyLayout.setVisibility(View.VISIBLE);
				localVideoGrid.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * With notifyForDescendants true, each observer also fires for changes to URIs below the one
	 * it watches, such as per-row URIs.
	 */
	private void registerObservers() {
		localVideoObserver = new LocalVideoObserver(new Handler());
		getActivity().getContentResolver().registerContentObserver(VideoColumns.CONTENT_URI, true, localVideoObserver);
		video360Observer = new Video360Observer(new Handler());
		getActivity().getContentResolver().registerContentObserver(ItemsProvider.VIDEO_360_URI, true, video360Observer);
		gameObserver = new GameObserver(new Handler());
		getActivity().getContentResolver().registerContentObserver(ItemsProvider.GAMES_URI, true, gameObserver);
		movieObserver = new MovieObserver(new Handler());
		getActivity().getContentResolver().registerContentObserver(ItemsProvider.MOVIES_URI, true, movieObserver);
	}

	private void unregisterObservers() {
		if (localVideoObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(localVideoObserver);
		}
		if (video360Observer != null) {
			getActivity().getContentResolver().unregisterContentObserver(video360Observer);
		}
		if (gameObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(gameObserver);
		}
		if (movieObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(movieObserver);
		}
	}

	/**
	 * Order matters: each init*Page call assigns the grid and empty view that the adapter wiring
	 * below uses, and initLocalVideoPage assigns resolver for the three later init calls.
	 */
	private void setupPages() {
		pages.clear();
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		// With four pages, a limit of 3 keeps every page view alive, so grids and empty views
		// updated by observers stay attached while off screen.
		pager.setOffscreenPageLimit(3);
		View contentLocalVideo = LayoutInflater.from(getActivity()).inflate(R.layout.content_local_video, null);
		initLocalVideoPage(contentLocalVideo);
		pages.add(contentLocalVideo);

		View conetentLocalMovies = LayoutInflater.from(getActivity()).inflate(R.layout.content_local_movies, null);
		initMoviesPage(conetentLocalMovies);
		pages.add(conetentLocalMovies);

		View contentLocalVideo360 = LayoutInflater.from(getActivity()).inflate(R.layout.content_local_video_360, null);
		initVideo360Page(contentLocalVideo360);
		pages.add(contentLocalVideo360);

		View contentLocalGame = LayoutInflater.from(getActivity()).inflate(R.layout.content_local_game, null);
		initGamePage(contentLocalGame);
		pages.add(contentLocalGame);

		pageAdapter = new PageAdapter(pages);
		pager.setAdapter(pageAdapter);
		pager.setOnPageChangeListener(new PageChangeListener2(this));
		setupTabs(0);
		pager.setCurrentItem(0, true);
		// Adapters start without data; LoadTask.showResults and the observers supply the lists
		// later.
		localVideoAdapter = new LocalVideoAdapter(getActivity());
		video360Adapter = new Video360Adapter(getActivity());
		gameAdapter = new GameAdapter(getActivity());
		movieAdapter = new MovieAdapter(getActivity());

		localVideoGrid.setAdapter(localVideoAdapter);
		localVideoGrid.setOnItemLongClickListener(new LocalVideoLongClickListener(this));
		localVideoAdapter.setSelectListener(new LocalVideoSelectListener(this));
		localVideoGrid.setOnItemClickListener(new LocalVideoClickListener(this));

		video360Grid.setAdapter(video360Adapter);
		video360Grid.setOnItemLongClickListener(new Video360LongClickListener(this));
		video360Adapter.setSelectListener(new Video360SelectListener(this));
		video360Grid.setOnItemClickListener(new Video360ClickListener(this));

		movieGrid.setAdapter(movieAdapter);
		movieGrid.setOnItemLongClickListener(new MovieLongClickListener(this));
		movieAdapter.setSelectListener(new MovieSelectListener(this));
		movieGrid.setOnItemClickListener(new MovieClickListener(this));

		gameGrid.setAdapter(gameAdapter);
		gameGrid.setOnItemLongClickListener(new GameLongClickListener(this));
		gameAdapter.setSelectListener(new GameSelectListener(this));
		gameGrid.setOnItemClickListener(new GameClickListener(this));
	}

	/**
	 * Sets only the initial visibility from the row count; the list itself is filled later by
	 * loadLocalVideos. It only ever hides the empty layout here, so with no rows the layout's own
	 * default visibility stays.
	 */
	public void initLocalVideoPage(View view) {
		localEmptyLayout = (RelativeLayout) view.findViewById(R.id.rl_local_video_empty);
		addPhoneButton = (Button) view.findViewById(R.id.add_phone_btn);
		localVideoGrid = (GridView) view.findViewById(R.id.gv_local_video);
		// A transparent selector stops the GridView from drawing its default pressed or focused
		// highlight.
		localVideoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Assigns the shared resolver used by the later init*Page calls and by loadLocalVideos.
		resolver = getActivity().getContentResolver();
		Cursor cursor = resolver.query(VideoColumns.CONTENT_URI, null, null, null, null);
		if (cursor.getCount() > 0) {
			localEmptyLayout.setVisibility(View.GONE);
			localVideoGrid.setVisibility(View.VISIBLE);
		}
		cursor.close();


		addPhoneButton.setOnClickListener(new AddPhoneClickListener(this));
	}

	/**
	 * Rebuilds localVideos in ascending importtime order, e.g. rows imported at 100 and 50 become
	 * [50, 100]. Rows whose file is gone are deleted from the provider and left out, so the list
	 * holds only files that exist.
	 */
	private void loadLocalVideos() {
		localVideos.clear();
		Cursor cursor = null;
		try {
			cursor = resolver.query(VideoColumns.CONTENT_URI, new String[] { VideoColumns.COLUMN_ID, "videoname", "fullpath",
					"importtime", "videosize", "filetimes" }, null, null,
					"importtime ASC");
			// These options are reused for every thumbnail decoded in the loop below.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			if (cursor.moveToFirst()) {
				do {
					VideoItem videoItem = new VideoItem();
					videoItem.setId(cursor.getLong(cursor.getColumnIndex(VideoColumns.COLUMN_ID)));
					videoItem.setName(cursor.getString(cursor.getColumnIndex("videoname")));
					videoItem.setFullPath(cursor.getString(cursor.getColumnIndex("fullpath")));

					// 文件不存在的去掉
					File file = new File(videoItem.getFullPath());
					if (!file.exists()) {
						// 删除不存在的视频
						String fileName = AppUtils.formatSqlValue(videoItem.getName());
						// The name goes through AppUtils.formatSqlValue and between single quotes
						// in the selection, so every row sharing that videoname is deleted, not
						// only this one.
						getActivity().getContentResolver().delete(VideoColumns.CONTENT_URI,
								"videoname = '" + fileName + "'", null);
					} else {
						videoItem.setImportTime(Long.valueOf(cursor.getLong(cursor.getColumnIndex("importtime"))));
						videoItem.setSize(cursor.getString(cursor.getColumnIndex("videosize")));
						videoItem.setFileTimes(cursor.getString(cursor.getColumnIndex("filetimes")));
						// thumbnail
						File thumbnail = new File(AppConfig.THUMBNAIL_DIR, videoItem.getName() + ".png");
						// For a video named clip, the file sought is clip.png in
						// AppConfig.THUMBNAIL_DIR; without it the item has no thumbnail.
						if (thumbnail.isFile() && thumbnail.exists()) {
							videoItem.setThumbnail(BitmapFactory.decodeFile(AppConfig.THUMBNAIL_DIR + videoItem.getName() + ".png", options));
						}
						localVideos.add(videoItem);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Any exception stops the loop and keeps the items added so far; finally still closes
			// the cursor.
			com.umeng.a.f.a(getActivity(), AppUtils.getErrorInfo(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Only sets initial visibility. The selection keeps rows whose download_state equals the
	 * ordinal of DownloadState.SUCCESS and whose clsid is 2; if SUCCESS had ordinal 2, it would
	 * read download_state = '2' AND clsid = '2'.
	 */
	public void initVideo360Page(View view) {
		video360EmptyView = (ImageView) view.findViewById(R.id.iv_video_360_empty);
		video360Grid = (GridView) view.findViewById(R.id.gv_video_360);
		video360Grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		video360EmptyView.setOnClickListener(new Video360EmptyClickListener(this));

		Cursor cursor = null;
		try {
			cursor = resolver.query(ItemsProvider.CONTENT_URI, ItemsProvider.PROJECTION, "download_state = '" + DownloadState.SUCCESS.ordinal() + "' AND clsid = '2'", null,
					null);
			if (cursor.getCount() > 0) {
				video360EmptyView.setVisibility(View.GONE);
				video360Grid.setVisibility(View.VISIBLE);
			} else {
				video360EmptyView.setVisibility(View.VISIBLE);
				video360Grid.setVisibility(View.GONE);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Uses the same selection as initVideo360Page, so the grid shows exactly the rows counted
	 * there; each row becomes a MediaItem built from the cursor's current position.
	 */
	private void loadVideo360s() {
		video360Items.clear();
		resolver = getActivity().getContentResolver();
		Cursor cursor = resolver.query(ItemsProvider.CONTENT_URI, ItemsProvider.PROJECTION, "download_state = '" + DownloadState.SUCCESS.ordinal() + "' AND clsid = '2'", null, null);
		if (cursor.moveToFirst()) {
			do {
				MediaItem mediaItem = new MediaItem(cursor);
				video360Items.add(mediaItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	/**
	 * Same as initVideo360Page but for clsid 3, the rows that loadMovies puts in movieItems.
	 */
	public void initMoviesPage(View view) {
		movieEmptyView = (ImageView) view.findViewById(R.id.iv_movies_empty);
		movieGrid = (GridView) view.findViewById(R.id.gv_movies);
		movieGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		movieEmptyView.setOnClickListener(new MovieEmptyClickListener(this));

		Cursor cursor = null;
		try {
			cursor = resolver.query(ItemsProvider.CONTENT_URI, ItemsProvider.PROJECTION, "download_state = '" + DownloadState.SUCCESS.ordinal() + "' AND clsid = '3'", null,
					null);
			if (cursor.getCount() > 0) {
				movieEmptyView.setVisibility(View.GONE);
				movieGrid.setVisibility(View.VISIBLE);
			} else {
				movieEmptyView.setVisibility(View.VISIBLE);
				movieGrid.setVisibility(View.GONE);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Same selection as initMoviesPage; each matching row becomes one MediaItem in movieItems.
	 */
	private void loadMovies() {
		movieItems.clear();
		resolver = getActivity().getContentResolver();
		Cursor cursor = resolver.query(ItemsProvider.CONTENT_URI, ItemsProvider.PROJECTION, "download_state = '" + DownloadState.SUCCESS.ordinal() + "' AND clsid = '3'", null,
				null);
		if (cursor.moveToFirst()) {
			do {
				MediaItem mediaItem = new MediaItem(cursor);
				movieItems.add(mediaItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	/**
	 * Same as the other item pages but for clsid 1, the rows that loadGames puts in gameItems.
	 */
	public void initGamePage(View view) {
		gameGrid = (GridView) view.findViewById(R.id.gv_game);
		gameGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gameEmptyView = (ImageView) view.findViewById(R.id.iv_game_empty);
		gameEmptyView.setOnClickListener(new GameEmptyClickListener(this));

		Cursor cursor = null;
		try {
			cursor = resolver.query(ItemsProvider.CONTENT_URI, ItemsProvider.PROJECTION, "download_state = '" + DownloadState.SUCCESS.ordinal() + "' AND clsid = '1'", null,
					null);
			if (cursor.getCount() > 0) {
				gameEmptyView.setVisibility(View.GONE);
				gameGrid.setVisibility(View.VISIBLE);
			} else {
				gameEmptyView.setVisibility(View.VISIBLE);
				gameGrid.setVisibility(View.GONE);
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Same selection as initGamePage; each matching row becomes one MediaItem in gameItems.
	 */
	private void loadGames() {
		gameItems.clear();
		resolver = getActivity().getContentResolver();
		Cursor cursor = resolver.query(ItemsProvider.CONTENT_URI, ItemsProvider.PROJECTION, "download_state = '" + DownloadState.SUCCESS.ordinal() + "' AND clsid = '1'", null,
				null);
		if (cursor.moveToFirst()) {
			do {
				MediaItem mediaItem = new MediaItem(cursor);
				gameItems.add(mediaItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	// 子类加载数据
	private class LoadTask extends AsyncTask<Integer, Integer, String[]> {

		/**
		 * Does no work, so onPostExecute follows right away and does the loading itself.
		 */
		@Override
		protected String[] doInBackground(Integer... params) {
			return null;
		}

		/**
		 * loadAll runs here on the main thread and then showResults applies the lists, so both may
		 * read and write the fragment's lists and views.
		 */
		@Override
		protected void onPostExecute(String[] result) {
			showResults(loadAll());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Reloads the four lists in turn; an exception from one stops the rest, leaving later
		 * lists with their previous contents. loadLocalVideos catches its own errors, so only the
		 * other three can end the sequence here.
		 */
		protected String[] loadAll(Integer... params) {
			try {
				loadLocalVideos();
				loadVideo360s();
				loadGames();
				loadMovies();
			} catch (Exception e) {
				com.umeng.a.f.a(getActivity(), AppUtils.getErrorInfo(e));
			}
			return null;
		}

		/**
		 * Sets each page's empty view from its list size, then gives the lists to the adapters and
		 * notifies them so the grids rebind.
		 */
		protected void showResults(String[] result) {
			if (localVideos.size() > 0) {
				localEmptyLayout.setVisibility(View.GONE);
				localVideoGrid.setVisibility(View.VISIBLE);
			} else {
				localEmptyLayout.setVisibility(View.VISIBLE);
				localVideoGrid.setVisibility(View.GONE);
			}
			if (!video360Items.isEmpty()) {
				video360EmptyView.setVisibility(View.GONE);
				video360Grid.setVisibility(View.VISIBLE);
			} else {
				video360EmptyView.setVisibility(View.VISIBLE);
				video360Grid.setVisibility(View.GONE);
			}

			if (!gameItems.isEmpty()) {
				gameEmptyView.setVisibility(View.GONE);
				gameGrid.setVisibility(View.VISIBLE);
			} else {
				gameEmptyView.setVisibility(View.VISIBLE);
				gameGrid.setVisibility(View.GONE);
			}

			if (!movieItems.isEmpty()) {
				movieEmptyView.setVisibility(View.GONE);
				movieGrid.setVisibility(View.VISIBLE);
			} else {
				movieEmptyView.setVisibility(View.VISIBLE);
				movieGrid.setVisibility(View.GONE);
			}

			localVideoAdapter.setData(localVideos);
			video360Adapter.setData(video360Items);
			gameAdapter.setData(gameItems);
			movieAdapter.setData(movieItems);

			localVideoAdapter.notifyDataSetChanged();
			video360Adapter.notifyDataSetChanged();
			gameAdapter.notifyDataSetChanged();
			movieAdapter.notifyDataSetChanged();

			super.onPostExecute(result);
		}

	}
	
	/**
	 * Returns true for every key, whether or not it acted; only BACK in selection mode ends edit
	 * mode on all adapters and calls host.switchMode(0).
	 */
	public boolean onBackKey(int keyCode, KeyEvent event) {
		if (selectionMode && keyCode == KeyEvent.KEYCODE_BACK) {
			localVideoAdapter.setEditMode(false);
			video360Adapter.setEditMode(false);
			gameAdapter.setEditMode(false);
			movieAdapter.setEditMode(false);
			host.switchMode(0);
			selectionMode = false;
		}
		return true;
	}

	/**
	 * Binds the four tab views in pager order and gives each a click listener carrying its own
	 * index, e.g. the games tab gets 3. The font is loaded from assets on every call.
	 */
	public void setupTabs(int index) {
		tabLayouts[0] = (RelativeLayout) rootView.findViewById(R.id.title_local);
		tabLayouts[1] = (RelativeLayout) rootView.findViewById(R.id.title_movies);
		tabLayouts[2] = (RelativeLayout) rootView.findViewById(R.id.title_video);
		tabLayouts[3] = (RelativeLayout) rootView.findViewById(R.id.title_game);
		tabTitles[0] = (TextView) rootView.findViewById(R.id.title_local_text);
		tabTitles[1] = (TextView) rootView.findViewById(R.id.title_movies_text);
		tabTitles[2] = (TextView) rootView.findViewById(R.id.title_video_text);
		tabTitles[3] = (TextView) rootView.findViewById(R.id.title_game_text);
		tabLines[0] = (ImageView) rootView.findViewById(R.id.title_local_line);
		tabLines[1] = (ImageView) rootView.findViewById(R.id.title_movies_line);
		tabLines[2] = (ImageView) rootView.findViewById(R.id.title_video_line);
		tabLines[3] = (ImageView) rootView.findViewById(R.id.title_game_line);
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/square.ttf");
		tabTitles[0].setTypeface(typeface);
		tabTitles[1].setTypeface(typeface);
		tabTitles[2].setTypeface(typeface);
		tabTitles[3].setTypeface(typeface);
		for (int i = 0; i < tabLayouts.length; i++) {
			tabLayouts[i].setOnClickListener(new TabClickListener(this, i));
		}
	}

	/**
	 * Registered in onResume and unregistered in onPause, so it receives these actions only while
	 * the fragment is resumed.
	 */
	class ActionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		if ("cancel_action".equals(intent.getAction())) {
		localVideoAdapter.setEditMode(false);
		video360Adapter.setEditMode(false);
		gameAdapter.setEditMode(false);
		movieAdapter.setEditMode(false);
		// Notifying after the edit-mode change makes each grid rebind its cells with edit mode
		// off.
		localVideoAdapter.notifyDataSetChanged();
		video360Adapter.notifyDataSetChanged();
		gameAdapter.notifyDataSetChanged();
		movieAdapter.notifyDataSetChanged();
		selectionMode = false;
		}
		
		if ("delete_action".equals(intent.getAction())) {
		// 删除
		for (VideoItem localVideo : selectedLocalVideos) {
		// Only the provider row matching this full path is deleted; the video file on disk is left
		// in place.
		if (localVideo.isSelected()) {
		String fileName = AppUtils.formatSqlValue(localVideo.getFullPath());
		getActivity().getContentResolver().delete(VideoColumns.CONTENT_URI, "fullpath = '" + fileName + "'", null);
		}
		}
		for (MediaItem video360 : selectedVideo360s) {
		// Items with no local path are skipped and keep their row unchanged. Otherwise the file is
		// removed if present and the row with that id is reset to NOT_STARTED with progress 0,
		// which drops it from the SUCCESS-only queries.
		if (video360.selected && video360.localPath != null && !video360.localPath.isEmpty()) {
		File file = new File(video360.localPath);
		if (file.exists()) {
		file.delete();
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put("download_progress", 0);
		contentValues.put("download_state", DownloadState.NOT_STARTED.ordinal());
		Uri contentUri = ContentUris.withAppendedId(ItemsProvider.CONTENT_URI, video360.id);
		context.getContentResolver().update(contentUri, contentValues, null, null);
		}
		}
		for (MediaItem movie : selectedMovies) {
		// Same handling as the 360 videos: delete the local file, then reset that row's download
		// state and progress.
		if (movie.selected && movie.localPath != null && !movie.localPath.isEmpty()) {
		File file = new File(movie.localPath);
		if (file.exists()) {
		file.delete();
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put("download_progress", 0);
		contentValues.put("download_state", DownloadState.NOT_STARTED.ordinal());
		Uri contentUri = ContentUris.withAppendedId(ItemsProvider.CONTENT_URI, movie.id);
		context.getContentResolver().update(contentUri, contentValues, null, null);
		}
		}
		
		for (MediaItem game : selectedGames) {
		// One uninstall screen is started for each selected game; no provider row is changed here.
		if (game.selected) {
		// 跳转系统卸载页面(用户确认后才卸载)
		Intent intentDelete = new Intent();
		intentDelete.setAction(Intent.ACTION_DELETE); // android.intent.action.DELETE
		intentDelete.setData(Uri.parse("package:" + game.packageName));
		startActivity(intentDelete);
		}
		}
		
		// The selections are cleared and edit mode ends right away, without waiting for any
		// uninstall to be confirmed.
		selectedLocalVideos.clear();
		selectedVideo360s.clear();
		selectedGames.clear();
		selectedMovies.clear();
		localVideoAdapter.setEditMode(false);
		video360Adapter.setEditMode(false);
		gameAdapter.setEditMode(false);
		movieAdapter.setEditMode(false);
		selectionMode = false;
		}
		}
		
	}
	
}
