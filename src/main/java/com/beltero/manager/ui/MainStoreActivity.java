/*
 * Main screen: a sliding-menu activity that hosts one content fragment at a time.
 * NavigationFragment asks TabManager for a tab and calls switchFragment, which hides the previous
 * fragment, adds or shows the new one and sets the title. TabManager holds the current tab, while
 * this activity holds the current fragment and tag. As ContentHost it switches the title-bar icon
 * between delete and cancel-selection modes, and back either leaves selection mode or starts the
 * two-press exit. A FileObserver on appDir resets stored download state for deleted files.
 */
package com.beltero.manager.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.beltero.manager.AppConfig;
import com.beltero.manager.R;
import com.beltero.manager.db.ItemsProvider;
import com.beltero.manager.helper.StartupHelper;
import com.beltero.manager.service.DataService;
import com.beltero.manager.ui.content.ContentHost;
import com.umeng.message.PushAgent;

import java.util.Timer;

public class MainStoreActivity extends SlidingFragmentActivity implements View.OnClickListener, ContentHost {
	/**
	 * Static, so the pending first back press is shared by every instance of this activity.
	 */
	static Boolean exitPressed = false;
	private ImageView leftIcon;

	private NavigationFragment navigationFragment;
	private String currentTag;
	private TabManager tabManager;
	private TabInfo currentTabInfo;
	ImageView cancelSelectedIcon;
	private TextView titleText;

	private Fragment currentFragment;

	private FileObserver fileObserver;
	private ContentResolver contentResolver;
	/**
	 * Only 1 or 2 is ever stored: 2 while content items are being selected, 1 otherwise.
	 */
	int selectionMode = 1;
	private OrientationEventListener orientationListener;
	int lastOrientation = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_slidemenu_layout);
		com.umeng.a.f.c(this);
		com.umeng.a.f.a(true);
		PushAgent.getInstance(this).enable();
		PushAgent.getInstance(this).onAppStart();

		DataService.getInstance(this).init();

		if (fileObserver == null) {
			fileObserver = new DownloadFileObserver(AppConfig.appDir);
			fileObserver.startWatching();
		}
		contentResolver = getContentResolver();
		cancelSelectedIcon = (ImageView) findViewById(R.id.cancel_selected);
		titleText = (TextView) findViewById(R.id.title_text);
		tabManager = TabManager.getInstance();
		initViews();
		new StartupHelper(this).check(false);
		orientationListener = new OrientationListener(this, this);
	}

	@Override
	public void onDestroy() {
		// TabManager is a shared instance; it is released and the reference cleared when this
		// activity is destroyed.
		super.onDestroy();
		tabManager.release();
		tabManager = null;
		if (fileObserver != null) {
			fileObserver.stopWatching();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.b(this);
		// The listener runs only while the activity is in the foreground; onPause disables it
		// again.
		orientationListener.enable();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.a(this);
		orientationListener.disable();
	}

	private void initViews() {
		initMenu();
		initLeftIcon();
		initSlidingContent();
	}

	private void initMenu() {
		// When the current layout already has left_menu_frame inline, nothing is placed behind and
		// sliding is turned off; otherwise the frame is inflated as the behind view.
		if (findViewById(R.id.left_menu_frame) == null) {
			setBehindContentView(R.layout.left_menu_frame);
			getSlidingMenu().setSlidingEnabled(true);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			View v = new View(this);
			setBehindContentView(v);
			getSlidingMenu().setSlidingEnabled(false);
			getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
	}

	private void initSlidingContent() {
		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		// Runs after initMenu, so these sliding and touch settings replace the ones initMenu chose
		// in either branch.
		sm.setMode(SlidingMenu.LEFT);
		sm.setSlidingEnabled(true);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setBehindScrollScale(0.25f);
		sm.setFadeEnabled(true);
		sm.setFadeDegree(0.95f);
		navigationFragment = new NavigationFragment();
		// navigationFragment goes into left_menu_frame, which initMenu has made sure exists.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, navigationFragment).commit();
		sm.setBackgroundImage(R.drawable.slidebg);

		sm.setBehindCanvasTransformer(new BehindCanvasTransformer(this));
		sm.setAboveCanvasTransformer(new AboveCanvasTransformer(this));

		currentTabInfo = tabManager.getStoreTab();
		tabManager.setCurrentTab(currentTabInfo);
		// The source is null because nothing is shown yet; the store tab is recorded in TabManager
		// first so that later switches hide it.
		switchFragment(null, currentTabInfo);
	}

	private void initLeftIcon() {
		leftIcon = (ImageView) findViewById(R.id.iv_left_icon);
		leftIcon.setOnClickListener(this);
	}

	/**
	 * from is the fragment to hide and may be null; to supplies the fragment to show and the tag
	 * that picks the title.
	 */
	public void switchFragment(Fragment from, TabInfo to) {

		Fragment toFragment = to.fragment;
		currentTag = to.tag;

		// Reselecting the visible tab skips the transaction, but the title and icon below are
		// still refreshed.
		if (this.currentFragment != toFragment) {
			currentFragment = toFragment;
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			// A fragment is added once and afterwards only shown or hidden, so each tab keeps its
			// state across switches. commitAllowingStateLoss avoids the exception a plain commit
			// throws after state has been saved.
			if (!currentFragment.isAdded()) {
				if (from != null) {
					ft.hide(from).add(R.id.content_frames, currentFragment).commitAllowingStateLoss();
				} else {
					ft.add(R.id.content_frames, currentFragment).commitAllowingStateLoss();
				}
			} else {
				if (from != null) {
					ft.hide(from).show(currentFragment).commitAllowingStateLoss();
				} else {
					ft.show(currentFragment).commitAllowingStateLoss();
				}
			}

		}
		this.getSlidingMenu().a();
		if (currentTag.equals("setting")) {
			titleText.setText(getResources().getString(R.string.slide_setting));
		} else if (currentTag.equals("store")) {
			titleText.setText(getResources().getString(R.string.slide_store));
		} else if (currentTag.equals("update")) {
			// the update tab keeps the current title
		} else if (currentTag.equals("feedback")) {
			titleText.setText(getResources().getString(R.string.slide_feedback));
		} else if (currentTag.equals("content_manage")) {
			titleText.setText(getResources().getString(R.string.slide_content));
		} else if (currentTag.equals("user_guide")) {
			titleText.setText(getResources().getString(R.string.slide_guide));
		}

		// Other tabs hide the cancel icon. On the content tab it is made visible only when
		// selection mode 2 is active, and is otherwise left as it was.
		if (currentTag.equals("content_manage")) {
			if (selectionMode == 2) {
				cancelSelectedIcon.setVisibility(View.VISIBLE);
			}
		} else {
			cancelSelectedIcon.setVisibility(View.INVISIBLE);
		}
	}

	private void exitApp() {
		// Two-step exit: the first back press sets the flag, shows a toast and schedules
		// ExitTimerTask 2000 ms later. A press while the flag is still set sends the user to the
		// home screen and finishes.
		if (!exitPressed) {
			exitPressed = true;
			Toast.makeText(MainStoreActivity.this, getResources().getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			ExitTimerTask task = new ExitTimerTask(this);
			timer.schedule(task, 2000);
		} else {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// In selection mode on the content tab, any key goes to the fragment and ends selection
		// mode, without reaching the exit logic.
		if (selectionMode == 2 && currentFragment instanceof ContentFragment) {
			((ContentFragment) currentFragment).onBackKey(keyCode, event);
			selectionMode = 1;
			return false;
		}

		// A repeat count of 0 ignores auto-repeated events from a held back key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitApp();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_icon:
			b();
			break;
		default:
			break;
		}
	}

	@Override
	public void setSelectionMode(int mode) {
		// Mode 2 turns the icon into a cancel-selection button, mode 1 into a delete-local button,
		// and mode 0 hides it. Mode 0 still records 1, so the back key behaves normally; other
		// values change nothing.
		if (mode == 2) {

			cancelSelectedIcon.setVisibility(View.VISIBLE);
			cancelSelectedIcon.setImageResource(R.drawable.cancel_selected);
			selectionMode = 2;
			cancelSelectedIcon.setOnClickListener(new CancelSelectedClickListener(this));

		} else if (mode == 1) {
			cancelSelectedIcon.setVisibility(View.VISIBLE);
			cancelSelectedIcon.setImageResource(R.drawable.title_delete_local);
			selectionMode = 1;
			cancelSelectedIcon.setOnClickListener(new DeleteLocalClickListener(this));
		} else if (mode == 0) {
			cancelSelectedIcon.setVisibility(View.GONE);
			selectionMode = 1;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the current fragment receives results, not the hidden tabs.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
		}
	}

	/* Resets the download state of items whose file was deleted */
	private class DownloadFileObserver extends FileObserver {
		public DownloadFileObserver(String path) {
			super(path);
		}

		@Override
		public void onEvent(int event, String path) {
			switch (event & FileObserver.ALL_EVENTS) {
			case FileObserver.DELETE:
				// For a deleted non-apk file, the rows whose path is appDir plus the deleted name,
				// for example appDir + "a.mp3", get progress 0 and state NOT_STARTED. Each row is
				// updated separately through its sid, on the observer thread rather than the main
				// thread.
				if (!path.endsWith(".apk")) {
					Cursor downloadingIterator = contentResolver.query(ItemsProvider.ITEMS_URI, ItemsProvider.ITEM_PROJECTION, "path = ?", new String[] { AppConfig.appDir + path }, null);
					if (downloadingIterator.getCount() > 0) {
						while (downloadingIterator.moveToNext()) {
							int id = downloadingIterator.getInt(downloadingIterator.getColumnIndexOrThrow("sid"));
							ContentValues values = new ContentValues();
							values.put("download_progress", 0);
							values.put("download_state", AppConfig.DownloadState.NOT_STARTED.ordinal());
							Uri uri = ContentUris.withAppendedId(ItemsProvider.CONTENT_URI, id);
							contentResolver.update(uri, values, null, null);
						}
					}
					downloadingIterator.close();
				}
				break;
			default:
				break;
			}
		}
	}
}
