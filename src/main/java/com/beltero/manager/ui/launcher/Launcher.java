package com.beltero.manager.ui.launcher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.capricorn.ArcMenu;
import com.beltero.manager.AppConfig;
import com.beltero.manager.AppConfig.DownloadState;
import com.beltero.manager.R;
import com.beltero.manager.camera.CameraController;
import com.beltero.manager.camera.CameraGLSurfaceView;
import com.beltero.manager.camera.CameraUtils;
import com.beltero.manager.db.ItemsProvider;
import com.beltero.manager.db.VideoColumns;
import com.beltero.manager.model.MediaItem;
import com.beltero.manager.service.DataService;
import com.beltero.manager.service.DownloadListener;
import com.beltero.manager.util.AppUtils;
import com.umeng.a.f;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * VR Launcher界面
 */
public class Launcher extends Activity {

	/**
	 * Icons used when the arc menus are first built: item 0 shows its pressed image and items 1
	 * and 2 their normal ones, matching settingIndex 0 at open. Indexes 0 to 2 line up with
	 * settingIndex.
	 */
	private static final int[] FIRST_PRESSED_ICONS = { R.drawable.set1_press, R.drawable.set2, R.drawable.set3 };
	/**
	 * Normal icons for all three arc items, passed together with PRESSED_ICONS[settingIndex]
	 * whenever left or right moves the highlighted setting.
	 */
	private static final int[] NORMAL_ICONS = { R.drawable.set1, R.drawable.set2, R.drawable.set3 };
	/**
	 * Pressed icon per setting item; only the entry at the current settingIndex is used on each
	 * move, so the array must stay the same length as NORMAL_ICONS.
	 */
	private static final int[] PRESSED_ICONS = { R.drawable.set1_press, R.drawable.set2_press, R.drawable.set3_press };

	/**
	 * Which section's content pane is open: 0 none, 1 local, 2 video, 3 game, 4 movie, matching
	 * the slot numbers. The showX methods toggle it between 0 and their own number, and handleBack
	 * reads it to choose which exit animation to run.
	 */
	private int pendingAction = 0;

	/**
	 * Each slot holds a section number (1 local, 2 video, 3 game, 4 movie). primarySlot is the
	 * section at the left position that the right key brings to the centre, secondarySlot is the
	 * centre one that Enter opens, tertiarySlot is at the right and answers the left key, and
	 * quaternarySlot is hidden behind. They start as 1, 2, 3, 4.
	 */
	private int primarySlot, secondarySlot, tertiarySlot, quaternarySlot;
	/**
	 * Completion flags for the four section animations; every move method clears its section's
	 * flag, and applyLayoutSlots does nothing until all four are true again.
	 */
	boolean localFinished, videoFinished, gameFinished, movieFinished;

	// 左、中、右、后四个位置
	private int posALeft, posARight, posATop, posABottom;
	/**
	 * Pixel bounds computed from dp in initGalleries and used as end frames for the moves: group A
	 * is the left position, B the centre, C the right and D the back position, which sections
	 * reach at alpha 0.
	 */
	private int posBLeft, posBRight, posBTop, posBBottom;
	private int posCLeft, posCRight, posCTop, posCBottom;
	private int posDLeft, posDRight, posDTop, posDBottom;

	/**
	 * Side and back sections are given the small size and the centre section the large size when
	 * applyLayoutSlots rewrites their layout params.
	 */
	private int smallWidth;
	private int smallHeight;
	private int largeWidth;
	private int largeHeight;

	/**
	 * Dot strips under the screenshot gallery; updateDotIndicators looks them up again on each
	 * call and refills them.
	 */
	private LinearLayout leftDotContainer;
	private LinearLayout rightDotContainer;
	/**
	 * Rebuilt by updateDotIndicators for each item that has screenshots, with one ImageView per
	 * screenshot; updateDots walks these arrays, so they must be built before it is called.
	 */
	private ImageView[] leftDots;
	private ImageView[] rightDots;

	/**
	 * Each section exists once per half, and every move addresses both copies so the two halves
	 * stay identical.
	 */
	MyLayout leftLocal, leftVideo, leftGame, leftMovie;
	MyLayout rightLocal, rightVideo, rightGame, rightMovie;

	/**
	 * Content panes that the enter and exit animations scale, hidden while a detail page is shown
	 * and shown again when the user goes back.
	 */
	LinearLayout leftVideoContainer, leftGameContainer, leftLocalContainer, leftMovieContainer;
	LinearLayout rightVideoContainer, rightGameContainer, rightLocalContainer, rightMovieContainer;
	LinearLayout cameraToast;

	// 相对父布局
	private int leftLocalLeft, leftLocalRight, leftLocalTop, leftLocalBottom;
	/**
	 * Margins captured in onCreate from the untouched XML arrangement. Because the local section
	 * starts at the left position, video at the centre, game at the right and movie behind, these
	 * four groups are really the left, centre, right and back margin sets that applyLayoutSlots
	 * hands to whichever section now holds that place.
	 */
	private int leftVideoLeft, leftVideoRight, leftVideoTop, leftVideoBottom;
	private int leftGameLeft, leftGameRight, leftGameTop, leftGameBottom;
	private int leftMovieLeft, leftMovieRight, leftMovieTop, leftMovieBottom;

	/**
	 * The same four margin sets for the right half.
	 */
	private int rightLocalLeft, rightLocalRight, rightLocalTop, rightLocalBottom;
	private int rightVideoLeft, rightVideoRight, rightVideoTop, rightVideoBottom;
	private int rightGameLeft, rightGameRight, rightGameTop, rightGameBottom;
	private int rightMovieLeft, rightMovieRight, rightMovieTop, rightMovieBottom;

	// 设置环形菜单
	ArcMenu leftSettingMenu;
	/**
	 * Containers around the arc menus; toggleSettings and handleBack switch them visible and
	 * invisible as settings open and close.
	 */
	private RelativeLayout leftSettingLayout;
	ArcMenu rightSettingMenu;
	private RelativeLayout rightSettingLayout;
	/**
	 * Highlighted setting: 0 brightness, 1 distance between halves, 2 volume. Left and right clamp
	 * it to 0..2.
	 */
	private int settingIndex = 0;

	// 声音，亮度图片
	private ImageView leftProgress, rightProgress, leftVoice, rightVoice;

	/**
	 * Both drawables are cast to AnimationDrawable in onCreate, so the layout must give these
	 * ImageViews an animation-list drawable or the cast fails.
	 */
	private ImageView leftStar, rightStar;
	AnimationDrawable leftStarAnimation, rightStarAnimation;

	// 左右按钮
	ImageButton leftConfirm, rightConfirm;
	// 确定按钮序列(0~2对应设置1/2/3)
	private ImageButton[] leftConfirmButtons = new ImageButton[3];
	/**
	 * Confirm buttons per settings panel, index 0 to 2 as with the panels; up and down swap their
	 * image between the normal and pressed confirm icons.
	 */
	private ImageButton[] rightConfirmButtons = new ImageButton[3];

	// 设置项序列(0~2对应设置1/2/3)
	private RelativeLayout[] leftSettingPanels = new RelativeLayout[5];
	/**
	 * Five slots are allocated but onCreate assigns only indices 0 to 2, so higher indices stay
	 * null and must not be dereferenced.
	 */
	private RelativeLayout[] rightSettingPanels = new RelativeLayout[5];
	/**
	 * At most one of these is set by the shown code at a time; while one is true, left and right
	 * change that setting instead of moving the arc menu, and Enter or Back close the panel.
	 */
	private boolean setting1Open = false;
	private boolean setting2Open = false;
	private boolean setting3Open = false;

	// 左右详细信息
	private TextView leftName, leftType, leftSize, leftDate;
	private TextView rightName, rightType, rightSize, rightDate;

	// 左右分类图标
	ImageView leftIcon, rightIcon;
	// 左右播放按钮
	private ImageView leftPlay, rightPlay;

	// 左右进度
	private TextView leftProgressText, rightProgressText;

	/**
	 * Reset to 0 when the matching panel opens; up and down change them together with the confirm
	 * icon.
	 */
	private int setting1Selection = 0;
	private int setting2Selection = 0;
	private int setting3Selection = 0;

	// 记录当前浏览到几级
	int mode = 0;
	/**
	 * Grid mode to return to when Back leaves a detail page: 3 or 9 for videos, 4 for games, 10 or
	 * 11 for movies.
	 */
	int selectedMode;
	/**
	 * Mode saved when settings open, restored when the menu closes, so the user returns to the
	 * grid or carousel they left.
	 */
	private int previousMode;

	// 亮度级别
	private int brightnessLevel0 = 10;
	/**
	 * Six steps on the system brightness scale of 0 to 255; each step shows one of the jindu0 to
	 * jindu5 images, and readBrightnessLevel snaps any raw value to one of them.
	 */
	private int brightnessLevel1 = 60;
	private int brightnessLevel2 = 110;
	private int brightnessLevel3 = 160;
	private int brightnessLevel4 = 210;
	private int brightnessLevel5 = 250;
	// 亮度显示值
	private int brightnessValue;

	/**
	 * Index of the screenshot shown in both galleries; left and right keep it within 0 to
	 * galleryCount - 1 and bind methods reset it to 0.
	 */
	private int galleryIndex = 0;

	// 默认6级
	private int volumeLevel0 = 0;
	/**
	 * Placeholder values; initVolume overwrites all six with fractions of the device's maximum
	 * music volume before they are read.
	 */
	private int volumeLevel1 = 3;
	private int volumeLevel2 = 6;
	private int volumeLevel3 = 9;
	private int volumeLevel4 = 12;
	private int volumeLevel5 = 15;
	/**
	 * Current volume snapped to one of the six levels; handleLeft and handleRight step it one
	 * level at a time.
	 */
	private int volumeValue;

	/**
	 * Five rating stars per half, filled by updateStars from the item's average rating.
	 */
	private ImageView[] leftStars = new ImageView[5];
	private ImageView[] rightStars = new ImageView[5];
	private TextView[] leftSettingTexts = new TextView[3];
	private TextView[] rightSettingTexts = new TextView[3];

	/**
	 * Item bound to the current detail page. openSelectedItem acts on it, the observers replace it
	 * when its download state or progress changes, and Back from a game or local detail clears it.
	 */
	private MediaItem selectedItem;

	/**
	 * Cover image targets; the bind methods load the item image into the left one.
	 */
	ImageView leftImage, rightImage;

	// 轮播图片
	private int galleryCount = 0;
	/**
	 * Both galleries use the same galleryAdapter, so they show one list and stay in step through
	 * galleryIndex.
	 */
	Gallery leftGallery, rightGallery;
	GalleryAdapter galleryAdapter;

	/**
	 * Tag written as typeName on every row returned by queryLocalVideos.
	 */
	private String localType = "local";

	/**
	 * Enabled in onResume and disabled in onPause so it does not report while the activity is in
	 * the background.
	 */
	private OrientationEventListener orientationListener;

	/**
	 * Registered in onCreate and unregistered in onDestroy; each one refreshes the lists fed by
	 * its URI.
	 */
	private VideoObserver videoObserver;
	private MovieObserver movieObserver;
	private LocalObserver localObserver;

	/**
	 * Screenshot area of a detail page: shown by the bind methods, hidden again by the showXDetail
	 * methods, and shifted together with the zones when the distance between halves changes.
	 */
	private RelativeLayout leftPic, rightPic;
	/**
	 * Prompt shown while Bluetooth is off, with ignore and connect buttons.
	 */
	private RelativeLayout bleLayout;
	private ImageButton bleIgnore, bleConnect;
	/**
	 * First guide panel (guideStep 1) per half; the confirm buttons below move the guide on.
	 */
	private RelativeLayout leftJinshi, rightJinshi;
	/**
	 * Second guide panel (guideStep 2) per half.
	 */
	private RelativeLayout leftYaokong, rightYaokong;
	private ImageButton leftJinshiConfirm, rightJinshiConfirm;
	private ImageButton leftYaokongConfirm, rightYaokongConfirm;

	/**
	 * Settings containers: shiftIpd and loadIpd move them sideways, and raiseSettingLayouts and
	 * lowerSettingLayouts move them vertically.
	 */
	private RelativeLayout leftSet, rightSet;
	private RelativeLayout leftZone, rightZone;
	private RelativeLayout leftGrid, rightGrid;
	/**
	 * Exactly one of these is visible: openCamera shows the camera frame and closeCamera shows the
	 * launcher frame.
	 */
	private FrameLayout launcherLayout;
	private FrameLayout cameraLayout;

	// 分页索引
	int videoPage = 1;
	/**
	 * Last loaded page number for the movie "all" list; requestMoviePage asks for the page after
	 * it and does not change it itself.
	 */
	int moviePage = 1;

	/**
	 * Registered in onResume and unregistered in onPause for Bluetooth state broadcasts.
	 */
	private final BroadcastReceiver stateReceiver = new StateReceiver();
	/**
	 * Bluetooth adapter state as a platform constant; dispatchKeyEvent acts only on 12 (STATE_ON),
	 * and onResume writes 10 (STATE_OFF) when the device has no adapter.
	 */
	int bluetoothState;

	/**
	 * Set while the first-run guide is on screen; cleared in hideGuide and when onResume finds the
	 * guide already done.
	 */
	boolean showingGuide = false;
	/**
	 * Guide step: 0 none, 1 first panel, 2 second panel. Arrow and menu handlers ignore keys while
	 * it is 1 or 2.
	 */
	private int guideStep = 0;

	/**
	 * Camera preview surface, found in initCamera; its renderer is chosen there from cameraMode.
	 */
	CameraGLSurfaceView cameraView = null;
	/**
	 * Screen ratio stored by initCameraSize, -1 until then.
	 */
	private float cameraRatio = -1.0f;
	/**
	 * True between openCamera and closeCamera; it redirects Back and Enter to the camera and
	 * blocks the menu and arrow keys.
	 */
	private boolean cameraOpen = false;

	/**
	 * Receives what 1 (local), 2 (video), 3 (game) or 4 (movie) from the move methods, one message
	 * per section moved.
	 */
	final Handler stateHandler = new LauncherHandler(this);
	/**
	 * Gets message 1 in onResume and has it removed in onPause; openCamera sends 5 when starting
	 * the preview fails.
	 */
	Handler mainHandler = new MainHandler(this);
	int previousCameraMode = -1;
	/**
	 * Still -1 when initCamera runs from onCreate, so the value-3 renderer branch is not taken
	 * there.
	 */
	int cameraMode = -1;
	/**
	 * Listener given to the paged requests for videos and movies.
	 */
	private DownloadListener downloadListener = new PageRequestListener(this);

	// 视频下载分页面
	ViewPager leftVideoPager;
	/**
	 * Two pages per half: page 0 holds the downloaded-video grid and page 1 the grid of all
	 * videos.
	 */
	ViewPager rightVideoPager;
	private LauncherPagerAdapter leftVideoPagerAdapter;
	private LauncherPagerAdapter rightVideoPagerAdapter;
	/**
	 * One adapter serves both halves' grids, so setting a selected position and notifying once
	 * updates both copies.
	 */
	GridSelectionAdapter videoDownloadAdapter;
	GridSelectionAdapter videoAllAdapter;
	/**
	 * Four title buttons: 0 left download, 1 left all, 2 right download, 3 right all; the active
	 * tab shows its pressed icon.
	 */
	ImageButton[] videoTitleButtons;
	private View leftVideoPage1;
	private View leftVideoPage2;
	private View rightVideoPage1;
	private View rightVideoPage2;
	GridView leftVideoGrid1;
	GridView leftVideoGrid2;
	GridView rightVideoGrid1;
	GridView rightVideoGrid2;

	/**
	 * Highlight overlays on the download and all titles; one is visible while the selection sits
	 * on the title row (position -1).
	 */
	ImageView leftVideoDownloadCover;
	ImageView leftVideoAllCover;
	ImageView rightVideoDownloadCover;
	ImageView rightVideoAllCover;

	// 电影下载分页
	ViewPager leftMoviePager;
	/**
	 * Two pages per half, page 0 for downloaded movies and page 1 for all movies.
	 */
	ViewPager rightMoviePager;
	private LauncherPagerAdapter leftMoviePagerAdapter;
	private LauncherPagerAdapter rightMoviePagerAdapter;
	/**
	 * Shared between halves like the video adapters.
	 */
	GridSelectionAdapter movieDownloadAdapter;
	GridSelectionAdapter movieAllAdapter;
	/**
	 * Same index layout as videoTitleButtons: 0 and 1 for the left half, 2 and 3 for the right
	 * half.
	 */
	ImageButton[] movieTitleButtons;
	private View leftMoviePage1;
	private View leftMoviePage2;
	private View rightMoviePage1;
	private View rightMoviePage2;
	GridView leftMovieGrid1;
	GridView leftMovieGrid2;
	GridView rightMovieGrid1;
	GridView rightMovieGrid2;

	ImageView leftMovieDownloadCover;
	ImageView leftMovieAllCover;
	ImageView rightMovieDownloadCover;
	ImageView rightMovieAllCover;

	// 游戏分页
	private ViewPager leftGamePager;
	private ViewPager rightGamePager;
	private LauncherPagerAdapter leftGamePagerAdapter;
	private LauncherPagerAdapter rightGamePagerAdapter;
	/**
	 * Single game grid adapter shared by both halves; the game list has no title row.
	 */
	GridSelectionAdapter gameAdapter;
	private View leftGamePage;
	private View rightGamePage;
	GridView leftGameGrid;
	GridView rightGameGrid;

	// 本地库分页面
	private ViewPager leftLocalPager;
	private ViewPager rightLocalPager;
	private LauncherPagerAdapter leftLocalPagerAdapter;
	private LauncherPagerAdapter rightLocalPagerAdapter;
	/**
	 * Local media adapter shared by both halves; Enter plays the selected file directly.
	 */
	GridSelectionAdapter localAdapter;
	private View leftLocalPage;
	private View rightLocalPage;
	GridView leftLocalGrid;
	GridView rightLocalGrid;

	/**
	 * Index 0 is the download tab and index 1 the all tab; the pressed array marks which tab is
	 * active.
	 */
	int[] videoTitleIcons = { R.drawable.video_download, R.drawable.video_all };
	int[] videoTitlePressedIcons = { R.drawable.video_download_press, R.drawable.video_all_press };
	/**
	 * One-view-per-page lists handed to the pager adapters; the init methods clear them before
	 * adding pages.
	 */
	private List<View> leftVideoViews = new ArrayList<View>();
	private List<View> rightVideoViews = new ArrayList<View>();

	/**
	 * Movie tab icons; index 0 reuses the video download icon.
	 */
	int[] movieTitleIcons = { R.drawable.video_download, R.drawable.movie_all };
	int[] moviePressedIcons = { R.drawable.video_download_press, R.drawable.movie_all_press };
	private List<View> leftMovieViews = new ArrayList<View>();
	private List<View> rightMovieViews = new ArrayList<View>();

	private List<View> leftGameViews = new ArrayList<View>();
	private List<View> rightGameViews = new ArrayList<View>();

	private List<View> leftLocalViews = new ArrayList<View>();
	private List<View> rightLocalViews = new ArrayList<View>();

	/**
	 * Backing lists that handleEnter reads to turn a grid position into an item id or a file to
	 * play.
	 */
	List<MediaItem> gameItems = new ArrayList<MediaItem>();
	List<MediaItem> videoItems = new ArrayList<MediaItem>();
	List<MediaItem> movieItems = new ArrayList<MediaItem>();
	List<MediaItem> localItems = new ArrayList<MediaItem>();
	List<MediaItem> downloadedVideos = new ArrayList<MediaItem>();
	List<MediaItem> downloadedMovies = new ArrayList<MediaItem>();

	/**
	 * Set only by queryLocalVideos; the other queries call getContentResolver directly.
	 */
	private ContentResolver contentResolver;

	/** 生命周期 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature request has to come before setContentView, which the platform
		// enforces by throwing otherwise.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen and keep-screen-on flags so the stereo view fills the display and does not
		// dim while in use.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_launcher);

		// The zone, set and grid containers per half are the views that the distance adjustment
		// moves sideways.
		leftZone = (RelativeLayout) findViewById(R.id.left_zone);
		rightZone = (RelativeLayout) findViewById(R.id.right_zone);
		leftSet = (RelativeLayout) findViewById(R.id.left_set);
		rightSet = (RelativeLayout) findViewById(R.id.right_set);
		leftGrid = (RelativeLayout) findViewById(R.id.left_grid);
		rightGrid = (RelativeLayout) findViewById(R.id.right_grid);

		// 4分区
		leftLocal = (MyLayout) findViewById(R.id.left_local);
		leftGame = (MyLayout) findViewById(R.id.left_game);
		leftVideo = (MyLayout) findViewById(R.id.left_video);
		leftMovie = (MyLayout) findViewById(R.id.left_movie);

		rightLocal = (MyLayout) findViewById(R.id.right_local);
		rightGame = (MyLayout) findViewById(R.id.right_game);
		rightVideo = (MyLayout) findViewById(R.id.right_video);
		rightMovie = (MyLayout) findViewById(R.id.right_movie);

		// Content panes that the scale animations target when a section opens or closes.
		leftVideoContainer = (LinearLayout) findViewById(R.id.left_video_view);
		leftGameContainer = (LinearLayout) findViewById(R.id.left_game_view);
		rightVideoContainer = (LinearLayout) findViewById(R.id.right_video_view);
		rightGameContainer = (LinearLayout) findViewById(R.id.right_game_view);
		leftLocalContainer = (LinearLayout) findViewById(R.id.left_local_view);
		rightLocalContainer = (LinearLayout) findViewById(R.id.right_local_view);
		leftMovieContainer = (LinearLayout) findViewById(R.id.left_movie_view);
		rightMovieContainer = (LinearLayout) findViewById(R.id.right_movie_view);

		// 左右设置环形菜单
		leftSettingMenu = (ArcMenu) findViewById(R.id.left_setting);
		leftSettingLayout = (RelativeLayout) findViewById(R.id.left_setting_layout);

		// Only three settings panels exist per half: brightness, distance between halves and
		// volume.
		leftSettingPanels[0] = (RelativeLayout) findViewById(R.id.left_setting1);
		leftSettingPanels[1] = (RelativeLayout) findViewById(R.id.left_setting2);
		leftSettingPanels[2] = (RelativeLayout) findViewById(R.id.left_setting3);

		leftConfirmButtons[0] = (ImageButton) findViewById(R.id.left_confirm1);
		leftConfirmButtons[1] = (ImageButton) findViewById(R.id.left_confirm2);
		leftConfirmButtons[2] = (ImageButton) findViewById(R.id.left_confirm3);
		rightSettingMenu = (ArcMenu) findViewById(R.id.right_setting);
		rightSettingLayout = (RelativeLayout) findViewById(R.id.right_setting_layout);

		rightSettingPanels[0] = (RelativeLayout) findViewById(R.id.right_setting1);
		rightSettingPanels[1] = (RelativeLayout) findViewById(R.id.right_setting2);
		rightSettingPanels[2] = (RelativeLayout) findViewById(R.id.right_setting3);

		rightConfirmButtons[0] = (ImageButton) findViewById(R.id.right_confirm1);
		rightConfirmButtons[1] = (ImageButton) findViewById(R.id.right_confirm2);
		rightConfirmButtons[2] = (ImageButton) findViewById(R.id.right_confirm3);
		// Screenshot galleries for detail pages; initGalleries attaches the shared adapter.
		leftGallery = (Gallery) findViewById(R.id.left_gallery);
		rightGallery = (Gallery) findViewById(R.id.right_gallery);

		leftName = (TextView) findViewById(R.id.left_name);
		leftType = (TextView) findViewById(R.id.left_type);
		leftSize = (TextView) findViewById(R.id.left_size);
		leftDate = (TextView) findViewById(R.id.left_date);
		rightName = (TextView) findViewById(R.id.right_name);
		rightType = (TextView) findViewById(R.id.right_type);
		rightSize = (TextView) findViewById(R.id.right_size);
		rightDate = (TextView) findViewById(R.id.right_date);

		leftPic = (RelativeLayout) findViewById(R.id.left_pic);
		rightPic = (RelativeLayout) findViewById(R.id.right_pic);

		// Brightness progress images, updated to jindu0 to jindu5 as the level changes.
		leftProgress = (ImageView) findViewById(R.id.left_jindu);
		rightProgress = (ImageView) findViewById(R.id.right_jindu);

		// Volume progress images, using the same jindu image set.
		leftVoice = (ImageView) findViewById(R.id.left_voice);
		rightVoice = (ImageView) findViewById(R.id.right_voice);

		leftConfirm = (ImageButton) findViewById(R.id.confirm_left);
		rightConfirm = (ImageButton) findViewById(R.id.confirm_right);

		leftIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		leftPlay = (ImageView) findViewById(R.id.left_play);
		rightPlay = (ImageView) findViewById(R.id.right_play);

		leftProgressText = (TextView) findViewById(R.id.left_progress);
		rightProgressText = (TextView) findViewById(R.id.right_progress);

		// Stars are indexed 0 to 4 so updateStars can fill the first n and empty the rest.
		leftStars[0] = (ImageView) findViewById(R.id.left_star1);
		leftStars[1] = (ImageView) findViewById(R.id.left_star2);
		leftStars[2] = (ImageView) findViewById(R.id.left_star3);
		leftStars[3] = (ImageView) findViewById(R.id.left_star4);
		leftStars[4] = (ImageView) findViewById(R.id.left_star5);
		rightStars[0] = (ImageView) findViewById(R.id.right_star1);
		rightStars[1] = (ImageView) findViewById(R.id.right_star2);
		rightStars[2] = (ImageView) findViewById(R.id.right_star3);
		rightStars[3] = (ImageView) findViewById(R.id.right_star4);
		rightStars[4] = (ImageView) findViewById(R.id.right_star5);

		leftSettingTexts[0] = (TextView) findViewById(R.id.left_setting_text1);
		leftSettingTexts[1] = (TextView) findViewById(R.id.left_setting_text2);
		leftSettingTexts[2] = (TextView) findViewById(R.id.left_setting_text3);
		rightSettingTexts[0] = (TextView) findViewById(R.id.right_setting_text1);
		rightSettingTexts[1] = (TextView) findViewById(R.id.right_setting_text2);
		rightSettingTexts[2] = (TextView) findViewById(R.id.right_setting_text3);

		// Title highlight overlays for the video tabs in each half.
		leftVideoDownloadCover = (ImageView) findViewById(R.id.left_title_video_download_cover);
		leftVideoAllCover = (ImageView) findViewById(R.id.left_title_video_all_cover);

		rightVideoDownloadCover = (ImageView) findViewById(R.id.right_title_video_download_cover);
		rightVideoAllCover = (ImageView) findViewById(R.id.right_title_video_all_cover);

		leftMovieDownloadCover = (ImageView) findViewById(R.id.left_title_movie_download_cover);
		leftMovieAllCover = (ImageView) findViewById(R.id.left_title_movie_all_cover);

		rightMovieDownloadCover = (ImageView) findViewById(R.id.right_title_movie_download_cover);
		rightMovieAllCover = (ImageView) findViewById(R.id.right_title_movie_all_cover);

		// Prompt shown while Bluetooth is off.
		bleLayout = (RelativeLayout) findViewById(R.id.ble_layout);
		bleIgnore = (ImageButton) findViewById(R.id.ble_ignore);
		bleConnect = (ImageButton) findViewById(R.id.ble_connect);

		// Guide panels for step 1 (jinshi) and step 2 (yaokong).
		leftJinshi = (RelativeLayout) findViewById(R.id.left_jinshi);
		rightJinshi = (RelativeLayout) findViewById(R.id.right_jinshi);

		leftYaokong = (RelativeLayout) findViewById(R.id.left_yaokong);
		rightYaokong = (RelativeLayout) findViewById(R.id.right_yaokong);

		leftJinshiConfirm = (ImageButton) findViewById(R.id.left_jinshi_confirm);
		rightJinshiConfirm = (ImageButton) findViewById(R.id.right_jinshi_confirm);
		leftYaokongConfirm = (ImageButton) findViewById(R.id.left_yaokong_confirm);
		rightYaokongConfirm = (ImageButton) findViewById(R.id.right_yaokong_confirm);

		leftImage = (ImageView) findViewById(R.id.left_img);
		rightImage = (ImageView) findViewById(R.id.right_img);

		launcherLayout = (FrameLayout) findViewById(R.id.launcher_layout);
		cameraLayout = (FrameLayout) findViewById(R.id.camera_layout);
		cameraToast = (LinearLayout) findViewById(R.id.camera_toast);

		// Each guide confirm button gets its own listener instance bound to this activity.
		leftJinshiConfirm.setOnClickListener(new LeftJinshiConfirmListener(this));
		rightJinshiConfirm.setOnClickListener(new RightJinshiConfirmListener(this));
		leftYaokongConfirm.setOnClickListener(new LeftYaokongConfirmListener(this));
		rightYaokongConfirm.setOnClickListener(new RightYaokongConfirmListener(this));

		// Buttons of the Bluetooth prompt.
		bleIgnore.setOnClickListener(new BleIgnoreListener(this));
		bleConnect.setOnClickListener(new BleConnectListener(this));

		// Play buttons on the detail pages, one per half.
		leftPlay.setOnClickListener(new LeftPlayListener(this));
		rightPlay.setOnClickListener(new RightPlayListener(this));

		// 获取分布位置存于成员变量中
		final RelativeLayout.LayoutParams leftLayout = (RelativeLayout.LayoutParams) leftLocal.getLayoutParams();

		// The margins are read straight after inflation, before any move has changed them, so they
		// record the XML positions that applyLayoutSlots later hands back out by slot.
		leftLocalLeft = leftLayout.leftMargin;
		leftLocalRight = leftLayout.rightMargin;
		leftLocalTop = leftLayout.topMargin;
		leftLocalBottom = leftLayout.bottomMargin;

		final RelativeLayout.LayoutParams leftLayout2 = (RelativeLayout.LayoutParams) leftVideo.getLayoutParams();

		leftVideoLeft = leftLayout2.leftMargin;
		leftVideoRight = leftLayout2.rightMargin;
		leftVideoTop = leftLayout2.topMargin;
		leftVideoBottom = leftLayout2.bottomMargin;

		final RelativeLayout.LayoutParams leftLayout3 = (RelativeLayout.LayoutParams) leftGame.getLayoutParams();

		leftGameLeft = leftLayout3.leftMargin;
		leftGameRight = leftLayout3.rightMargin;
		leftGameTop = leftLayout3.topMargin;
		leftGameBottom = leftLayout3.bottomMargin;

		final RelativeLayout.LayoutParams leftLayout4 = (RelativeLayout.LayoutParams) leftMovie.getLayoutParams();

		leftMovieLeft = leftLayout4.leftMargin;
		leftMovieRight = leftLayout4.rightMargin;
		leftMovieTop = leftLayout4.topMargin;
		leftMovieBottom = leftLayout4.bottomMargin;

		final RelativeLayout.LayoutParams rightLayout = (RelativeLayout.LayoutParams) rightLocal.getLayoutParams();

		rightLocalLeft = rightLayout.leftMargin;
		rightLocalRight = rightLayout.rightMargin;
		rightLocalTop = rightLayout.topMargin;
		rightLocalBottom = rightLayout.bottomMargin;

		final RelativeLayout.LayoutParams rightLayout2 = (RelativeLayout.LayoutParams) rightVideo.getLayoutParams();

		rightVideoLeft = rightLayout2.leftMargin;
		rightVideoRight = rightLayout2.rightMargin;
		rightVideoTop = rightLayout2.topMargin;
		rightVideoBottom = rightLayout2.bottomMargin;

		final RelativeLayout.LayoutParams rightLayout3 = (RelativeLayout.LayoutParams) rightGame.getLayoutParams();

		rightGameLeft = rightLayout3.leftMargin;
		rightGameRight = rightLayout3.rightMargin;
		rightGameTop = rightLayout3.topMargin;
		rightGameBottom = rightLayout3.bottomMargin;

		final RelativeLayout.LayoutParams rightLayout4 = (RelativeLayout.LayoutParams) rightMovie.getLayoutParams();

		rightMovieLeft = rightLayout4.leftMargin;
		rightMovieRight = rightLayout4.rightMargin;
		rightMovieTop = rightLayout4.topMargin;
		rightMovieBottom = rightLayout4.bottomMargin;

		// The large confirm buttons start hidden and unclickable; their click listeners are
		// attached anyway.
		leftConfirm.setVisibility(View.INVISIBLE);
		leftConfirm.setClickable(false);
		leftConfirm.setOnClickListener(new LeftConfirmListener(this));
		rightConfirm.setVisibility(View.INVISIBLE);
		rightConfirm.setClickable(false);
		rightConfirm.setOnClickListener(new RightConfirmListener(this));

		leftStar = (ImageView) findViewById(R.id.left_star);
		rightStar = (ImageView) findViewById(R.id.right_star);

		// Casts assume the XML drawable of each star view is an animation list.
		leftStarAnimation = (AnimationDrawable) leftStar.getDrawable();
		rightStarAnimation = (AnimationDrawable) rightStar.getDrawable();

		// initGalleries sets the slot numbers, pixel positions and section sizes that the move
		// methods and applyLayoutSlots need, and it fills the arc menus before any key can open
		// settings.
		initGalleries();

		// Replaces the placeholder volume levels with fractions of the real maximum before any
		// volume panel opens.
		initVolume();

		initLayoutListeners();

		// Each pager init creates the grid adapters that handleEnter and the arrow handlers
		// dereference, so these must run before the first key event.
		initVideoPagers();
		initMoviePagers();
		initGamePagers();
		initLocalPagers();

		// Start on the carousel.
		mode = 0;

		// Each observer gets a Handler created here on the main thread, so onChange runs on the UI
		// thread and can touch views; passing true also reports changes to URIs below the
		// registered one.
		videoObserver = new VideoObserver(new Handler());
		getContentResolver().registerContentObserver(ItemsProvider.VIDEO_URI, true, videoObserver);

		localObserver = new LocalObserver(new Handler());
		getContentResolver().registerContentObserver(VideoColumns.CONTENT_URI, true, localObserver);

		movieObserver = new MovieObserver(new Handler());
		getContentResolver().registerContentObserver(ItemsProvider.MOVIE_URI, true, movieObserver);

		// Created here but enabled only between onResume and onPause.
		orientationListener = new OrientationListener(this, this);

		// Chooses the renderer from cameraMode, then sizes the preview to the full screen.
		initCamera();
		initCameraSize();
	}

	/**
	 * Picks renderer 1 only when cameraMode is 3; called from onCreate while cameraMode still
	 * holds its initial -1, so renderer 0 is used there.
	 */
	private void initCamera() {
		cameraView = (CameraGLSurfaceView) findViewById(R.id.camera_textureview);
		if (cameraMode == 3) {
			cameraView.initRenderer(1);
		} else {
			cameraView.initRenderer(0);
		}
	}

	private void initCameraSize() {
		// 根据屏幕比例及屏幕尺寸设置Preview尺寸
		ViewGroup.LayoutParams params = cameraView.getLayoutParams();

		// Screen size in pixels becomes the preview's exact width and height.
		Point p = CameraUtils.getScreenSize(this);
		params.width = p.x;
		params.height = p.y;

		cameraRatio = CameraUtils.getScreenRatio(this);

		cameraView.setLayoutParams(params);
	}

	/**
	 * Switches to the camera frame first and then starts the preview; if starting throws,
	 * closeCamera switches back, mainHandler gets message 5 and the stack trace text is passed on
	 * to f.a.
	 */
	private void openCamera() {
		cameraOpen = true;
		launcherLayout.setVisibility(View.GONE);
		cameraLayout.setVisibility(View.VISIBLE);

		try {
			// The preview is started before the GL view resumes rendering.
			CameraController.getInstance().startPreview(null);
			cameraView.onResume();
		} catch (Exception e) {
			closeCamera();
			mainHandler.sendEmptyMessage(5);
			f.a(this, AppUtils.getStackTraceString(e));
		}
	}

	/**
	 * Reverses openCamera: clears the flag, shows the launcher and pauses the GL view. Called from
	 * onPause, Back, the stop key and the restart key.
	 */
	private void closeCamera() {
		cameraOpen = false;
		launcherLayout.setVisibility(View.VISIBLE);
		cameraLayout.setVisibility(View.GONE);
		cameraView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		f.b(this);
		// Reapplies the saved distance between halves on every resume, which also drops any
		// unsaved adjustment.
		loadIpd();
		orientationListener.enable();

		// Paired with removeMessages(1) in onPause.
		mainHandler.sendEmptyMessage(1);
		// Without a Bluetooth adapter the state is set to 10 (STATE_OFF), so the prompt shows and
		// dispatchKeyEvent ignores all keys.
		final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter != null) {
			bluetoothState = btAdapter.getState();
		} else {
			bluetoothState = 10;
		}

		// The UI is updated from the polled state before the receiver is registered, because no
		// broadcast may arrive for a state that is already current.
		updateBluetoothUi();

		IntentFilter intent = new IntentFilter();
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Registered here and unregistered in onPause, so registrations stay balanced across
		// resume and pause.
		registerReceiver(stateReceiver, intent);

		// 显示第一次引导操作
		if (isFirstGuide()) {
			// A first run, or a guide left unfinished, restarts at step 1, because the flag is
			// cleared only when step 2 is confirmed.
			showingGuide = true;
			showGuide();
		} else {
			showingGuide = false;
			guideStep = 0;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		f.a(this);
		orientationListener.disable();
		// Drops any pending message 1 so it cannot be handled while the activity is paused.
		mainHandler.removeMessages(1);
		if (stateReceiver != null) {
			// The receiver field is final and non-null, so this always unregisters what onResume
			// registered.
			unregisterReceiver(stateReceiver);
		}

		// Leaving with the camera open hands the preview back by switching to the launcher frame
		// and pausing the GL view.
		if (cameraOpen) {
			closeCamera();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each observer registered in onCreate is unregistered here.
		if (videoObserver != null) {
			this.getContentResolver().unregisterContentObserver(videoObserver);
		}

		if (localObserver != null) {
			this.getContentResolver().unregisterContentObserver(localObserver);
		}

		if (movieObserver != null) {
			this.getContentResolver().unregisterContentObserver(movieObserver);
		}
	}

	/**
	 * Handles keys only on ACTION_UP and only while Bluetooth is STATE_ON (12), returning true for
	 * each handled key. Other events, including every key-down, return false without calling the
	 * superclass, so they are not passed on to the window's views.
	 */
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {

		// 仅在蓝牙开启时处理按键
		if (bluetoothState == 12) {
			// Back closes the camera if it is open; otherwise it goes one level up through
			// handleBack.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
				if (cameraOpen) {
					closeCamera();
				} else {
					handleBack();
				}
				return true;
			} else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_TV || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) && event.getAction() == KeyEvent.ACTION_UP) {
				// Centre, Enter, TV and gamepad A all act as Enter; in camera mode they take a
				// picture instead.
				if (cameraOpen) {
					CameraController.getInstance().takePicture();
				} else {
					handleEnter();
				}
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
				// Menu toggles settings and is ignored while the camera is open.
				if (!cameraOpen) {
					toggleSettings();
				}
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_UP) {
				// Arrow keys drive navigation only while the camera is closed; they are still
				// consumed when it is open.
				if (!cameraOpen) {
					handleLeft();
				}
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_UP) {
				if (!cameraOpen) {
					handleRight();
				}
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_UP) {
				if (!cameraOpen) {
					handleUp();
				}
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_UP) {
				if (!cameraOpen) {
					handleDown();
				}
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN && event.getAction() == KeyEvent.ACTION_UP) {
				// An unknown key code finishes this activity and starts a fresh Launcher, closing
				// the camera first.
				if (cameraOpen) {
					closeCamera();
				}
				finish();
				startActivity(new Intent(this, Launcher.class));
				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP && event.getAction() == KeyEvent.ACTION_UP) {
				// Media stop toggles the camera view.
				if (cameraOpen) {
					closeCamera();
				} else {
					openCamera();
				}
				return true;
			}
		}

		// Reached for every key-down and for any key while Bluetooth is not on.
		return false;
	}

	/** 返回键 **/
	private void handleBack() {

		// During guide step 1 Back does nothing; at step 2 it returns to step 1.
		if (guideStep == 1) {
			return;
		} else if (guideStep == 2) {
			showGuide();
			return;
		}

		// From any content grid, Back plays the exit animation of the open section and returns to
		// the carousel; if pendingAction is 0 none of these branches runs and mode is left as it
		// is.
		if (mode == 3 || mode == 4 || mode == 9 || mode == 2 || mode == 11 || mode == 10) {
			if (pendingAction == 1) {
				exitLocal();
				pendingAction = 0;
				mode = 0;
			} else if (pendingAction == 2) {
				exitVideo();
				pendingAction = 0;
				mode = 0;
			} else if (pendingAction == 3) {
				exitGame();
				pendingAction = 0;
				mode = 0;
			} else if (pendingAction == 4) {
				exitMovie();
				pendingAction = 0;
				mode = 0;
			}

		} else if (mode == 1) {
			// With a settings panel open, Back closes only that panel and shows the arc menu and
			// the panel's caption again.
			if (setting1Open) {
				setting1Open = false;
				leftSettingTexts[0].setVisibility(View.VISIBLE);
				rightSettingTexts[0].setVisibility(View.VISIBLE);
				leftSettingMenu.setVisibility(View.VISIBLE);
				leftSettingPanels[0].setVisibility(View.INVISIBLE);
				rightSettingMenu.setVisibility(View.VISIBLE);
				rightSettingPanels[0].setVisibility(View.INVISIBLE);
			} else if (setting2Open) {
				setting2Open = false;
				leftSettingTexts[1].setVisibility(View.VISIBLE);
				rightSettingTexts[1].setVisibility(View.VISIBLE);
				leftSettingMenu.setVisibility(View.VISIBLE);
				leftSettingPanels[1].setVisibility(View.INVISIBLE);
				rightSettingMenu.setVisibility(View.VISIBLE);
				rightSettingPanels[1].setVisibility(View.INVISIBLE);
				// Rereads the saved distance, undoing left and right steps not confirmed with
				// Enter.
				loadIpd();
			} else if (setting3Open) {
				setting3Open = false;
				leftSettingTexts[2].setVisibility(View.VISIBLE);
				rightSettingTexts[2].setVisibility(View.VISIBLE);
				leftSettingMenu.setVisibility(View.VISIBLE);
				leftSettingPanels[2].setVisibility(View.INVISIBLE);
				rightSettingMenu.setVisibility(View.VISIBLE);
				rightSettingPanels[2].setVisibility(View.INVISIBLE);
			} else {
				// With no panel open, Back leaves settings and restores the mode saved by
				// toggleSettings.
				mode = previousMode;

				for (int i = 0; i < leftSettingTexts.length; i++) {
					leftSettingTexts[i].setVisibility(View.INVISIBLE);
					rightSettingTexts[i].setVisibility(View.INVISIBLE);
				}
				// 隐藏设置环形菜单
				leftSettingLayout.setVisibility(View.INVISIBLE);
				leftSettingMenu.a();

				// 隐藏右侧设置环形菜单
				rightSettingLayout.setVisibility(View.INVISIBLE);
				rightSettingMenu.a();
			}
		} else if (mode == 5) {
			// From a video detail page, Back returns to whichever video grid the item came from,
			// as recorded in selectedMode.
			if (selectedMode == 3) {
				mode = 3;
			} else if (selectedMode == 9) {
				mode = 9;
			}
			showVideoDetail();
		} else if (mode == 8) {
			// Movie detail returns to the download (10) or all (11) movie grid.
			if (selectedMode == 10) {
				mode = 10;
			} else if (selectedMode == 11) {
				mode = 11;
			}
			showMovieDetail();
		} else if (mode == 6) {
			// Game detail returns to the game grid and clears the bound item.
			mode = 4;
			selectedItem = null;
			showGameDetail();
		} else if (mode == 7) {
			// Returns to the local grid and clears the bound item.
			mode = 2;
			selectedItem = null;
			showLocalDetail();
		}
	}

	/** 确定键 **/
	private void handleEnter() {

		// Enter moves the guide from step 1 to step 2, and at step 2 hides it and records that it
		// has been shown so later resumes skip it.
		if (guideStep == 1) {
			showGuideStep();
			return;
		} else if (guideStep == 2) {
			hideGuide();
			markGuideShown();
			return;
		}

		// On the carousel, Enter opens the centre section; for local, mode is set before
		// showLocal, which sets it to 2 again.
		if (mode == 0) {
			if (secondarySlot == 1) {
				mode = 2;
				showLocal();
			} else if (secondarySlot == 2) {
				showVideo();
			} else if (secondarySlot == 3) {
				showGame();
			} else if (secondarySlot == 4) {
				showMovie();
			}
		} else if (mode == 1) {
			// Enter on an open panel closes it like Back does, except that closing the distance
			// panel saves the offset instead of reverting it.
			if (setting1Open) {
				setting1Open = false;
				leftSettingTexts[0].setVisibility(View.VISIBLE);
				rightSettingTexts[0].setVisibility(View.VISIBLE);
				leftSettingMenu.setVisibility(View.VISIBLE);
				leftSettingPanels[0].setVisibility(View.INVISIBLE);
				rightSettingMenu.setVisibility(View.VISIBLE);
				rightSettingPanels[0].setVisibility(View.INVISIBLE);
			} else if (setting2Open) {
				setting2Open = false;
				leftSettingTexts[1].setVisibility(View.VISIBLE);
				rightSettingTexts[1].setVisibility(View.VISIBLE);
				leftSettingMenu.setVisibility(View.VISIBLE);
				leftSettingPanels[1].setVisibility(View.INVISIBLE);
				rightSettingMenu.setVisibility(View.VISIBLE);
				rightSettingPanels[1].setVisibility(View.INVISIBLE);
				// Stores the current left-zone margin; Back on this panel reloads the stored value
				// instead.
				saveIpd();
			} else if (setting3Open) {
				setting3Open = false;
				leftSettingTexts[2].setVisibility(View.VISIBLE);
				rightSettingTexts[2].setVisibility(View.VISIBLE);
				leftSettingMenu.setVisibility(View.VISIBLE);
				leftSettingPanels[2].setVisibility(View.INVISIBLE);
				rightSettingMenu.setVisibility(View.VISIBLE);
				rightSettingPanels[2].setVisibility(View.INVISIBLE);
			} else {
				// 亮度调整
				if (settingIndex == 0) {
					// Opening brightness hides the arc menu and all captions, shows panel 0 and
					// reads the current system brightness.
					setting1Open = true;
					setting1Selection = 0;
					leftConfirmButtons[0].setImageResource(R.drawable.queding);
					leftSettingMenu.setVisibility(View.INVISIBLE);
					leftSettingPanels[0].setVisibility(View.VISIBLE);

					rightConfirmButtons[0].setImageResource(R.drawable.queding);
					rightSettingMenu.setVisibility(View.INVISIBLE);
					rightSettingPanels[0].setVisibility(View.VISIBLE);

					for (int i = 0; i < leftSettingTexts.length; i++) {
						leftSettingTexts[i].setVisibility(View.INVISIBLE);
						rightSettingTexts[i].setVisibility(View.INVISIBLE);
					}

					// Snaps the raw setting to a level, e.g. raw 100 falls in 86..135 and becomes
					// 110, which selects jindu2. If the read fails, -1 matches no level and the
					// image is left as it was.
					brightnessValue = readBrightnessLevel(readBrightness());
					if (brightnessValue == brightnessLevel0) {
						leftProgress.setImageResource(R.drawable.jindu0);
						rightProgress.setImageResource(R.drawable.jindu0);
					} else if (brightnessValue == brightnessLevel1) {
						leftProgress.setImageResource(R.drawable.jindu1);
						rightProgress.setImageResource(R.drawable.jindu1);
					} else if (brightnessValue == brightnessLevel2) {
						leftProgress.setImageResource(R.drawable.jindu2);
						rightProgress.setImageResource(R.drawable.jindu2);
					} else if (brightnessValue == brightnessLevel3) {
						leftProgress.setImageResource(R.drawable.jindu3);
						rightProgress.setImageResource(R.drawable.jindu3);
					} else if (brightnessValue == brightnessLevel4) {
						leftProgress.setImageResource(R.drawable.jindu4);
						rightProgress.setImageResource(R.drawable.jindu4);
					} else if (brightnessValue == brightnessLevel5) {
						leftProgress.setImageResource(R.drawable.jindu5);
						rightProgress.setImageResource(R.drawable.jindu5);
					}
				} else if (settingIndex == 1) {
					// The distance panel needs no initial read; the current offset is already
					// applied to the views.
					setting2Open = true;
					setting2Selection = 0;
					leftConfirmButtons[1].setImageResource(R.drawable.queding);
					leftSettingMenu.setVisibility(View.INVISIBLE);
					leftSettingPanels[1].setVisibility(View.VISIBLE);

					rightConfirmButtons[1].setImageResource(R.drawable.queding);
					rightSettingMenu.setVisibility(View.INVISIBLE);
					rightSettingPanels[1].setVisibility(View.VISIBLE);

					for (int i = 0; i < leftSettingTexts.length; i++) {
						leftSettingTexts[i].setVisibility(View.INVISIBLE);
						rightSettingTexts[i].setVisibility(View.INVISIBLE);
					}
				} else if (settingIndex == 2) {
					// Opening volume reads the music stream and snaps it to a level for the image.
					setting3Open = true;
					setting3Selection = 0;
					leftConfirmButtons[2].setImageResource(R.drawable.queding);
					leftSettingMenu.setVisibility(View.INVISIBLE);
					leftSettingPanels[2].setVisibility(View.VISIBLE);

					rightConfirmButtons[2].setImageResource(R.drawable.queding);
					rightSettingMenu.setVisibility(View.INVISIBLE);
					rightSettingPanels[2].setVisibility(View.VISIBLE);

					for (int i = 0; i < leftSettingTexts.length; i++) {
						leftSettingTexts[i].setVisibility(View.INVISIBLE);
						rightSettingTexts[i].setVisibility(View.INVISIBLE);
					}

					// With a maximum of 15 the levels are 0, 3, 6, 9, 12, 15; a current volume of
					// 8 lies in 8..10 and snaps to 9, which selects jindu3.
					volumeValue = readVolumeLevel(readVolume());
					if (volumeValue == volumeLevel0) {
						leftVoice.setImageResource(R.drawable.jindu0);
						rightVoice.setImageResource(R.drawable.jindu0);
					} else if (volumeValue == volumeLevel1) {
						leftVoice.setImageResource(R.drawable.jindu1);
						rightVoice.setImageResource(R.drawable.jindu1);
					} else if (volumeValue == volumeLevel2) {
						leftVoice.setImageResource(R.drawable.jindu2);
						rightVoice.setImageResource(R.drawable.jindu2);
					} else if (volumeValue == volumeLevel3) {
						leftVoice.setImageResource(R.drawable.jindu3);
						rightVoice.setImageResource(R.drawable.jindu3);
					} else if (volumeValue == volumeLevel4) {
						leftVoice.setImageResource(R.drawable.jindu4);
						rightVoice.setImageResource(R.drawable.jindu4);
					} else if (volumeValue == volumeLevel5) {
						leftVoice.setImageResource(R.drawable.jindu5);
						rightVoice.setImageResource(R.drawable.jindu5);
					}
				}
			}
		} else if (mode == 3) {
			// The title row is position -1: for p = -1 the size check is size < 0, which is false,
			// and the p != -1 test then skips opening anything. A position past the list's end
			// returns early.
			int p = videoDownloadAdapter.getSelectedPosition();
			if (videoItems == null || videoItems.size() < p + 1) {
				return;
			}
			if (p != -1) {
				selectedMode = 3;
				// Remembers the grid so Back from the detail page lands here again.
				showVideoItem(videoItems.get(p).id);
			}
		} else if (mode == 4) {
			int p = gameAdapter.getSelectedPosition();
			if (gameItems == null || gameItems.size() < p + 1) {
				return;
			}
			if (p != -1) {
				selectedMode = 4;
				showGameItem(gameItems.get(p).id);
			}
		} else if (mode == 9) {
			// The "all" grids resolve positions through their adapter's own item list rather than
			// a field of this class.
			int p = videoAllAdapter.getSelectedPosition();
			if (videoAllAdapter.getItems() == null || videoAllAdapter.getItems().size() < p + 1) {
				return;
			}
			if (p != -1) {
				selectedMode = 9;
				showVideoItem(((MediaItem) videoAllAdapter.getItems().get(p)).id);
			}
		} else if (mode == 10) {
			int p = movieDownloadAdapter.getSelectedPosition();
			if (movieItems == null || movieItems.size() < p + 1) {
				return;
			}
			if (p != -1) {
				selectedMode = 10;
				showMovieItem(movieItems.get(p).id);
			}
		} else if (mode == 11) {
			int p = movieAllAdapter.getSelectedPosition();
			if (movieAllAdapter.getItems() == null || movieAllAdapter.getItems().size() < p + 1) {
				return;
			}
			if (p != -1) {
				selectedMode = 11;
				showMovieItem(((MediaItem) movieAllAdapter.getItems().get(p)).id);
			}
		} else if (mode == 2) {
			int p = localAdapter.getSelectedPosition();
			if (localItems == null || localItems.size() < p + 1) {
				return;
			}
			if (p != -1) {
				// Local files are played straight away; no detail page is bound for them.
				playItem(localItems.get(p));
			}
		} else if (mode == 5) {
			// On any detail page Enter acts on selectedItem: it plays, downloads, pauses or
			// launches it.
			openSelectedItem();
		} else if (mode == 6) {
			openSelectedItem();
		} else if (mode == 8) {
			openSelectedItem();
		}
	}

	/** 左键 **/
	private void handleLeft() {

		// Arrow keys are ignored while the guide is showing.
		if (guideStep == 1 || guideStep == 2) {
			return;
		}

		if (mode == 0) {
			// On the carousel, left brings the section at the right position (tertiarySlot) to the
			// centre.
			if (tertiarySlot == 1) {
				showLocal();
			} else if (tertiarySlot == 2) {
				showVideo();
			} else if (tertiarySlot == 3) {
				showGame();
			} else if (tertiarySlot == 4) {
				showMovie();
			}
		} else if (mode == 1) {
			if (setting1Open || setting2Open || setting3Open) {
				if (setting1Open) {
					// Steps brightness down one level and writes it to the system setting; at
					// level 0 no branch matches, so the value stays.
					if (brightnessValue == brightnessLevel1) {
						brightnessValue = brightnessLevel0;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu0);
						rightProgress.setImageResource(R.drawable.jindu0);
					} else if (brightnessValue == brightnessLevel2) {
						brightnessValue = brightnessLevel1;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu1);
						rightProgress.setImageResource(R.drawable.jindu1);
					} else if (brightnessValue == brightnessLevel3) {
						brightnessValue = brightnessLevel2;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu2);
						rightProgress.setImageResource(R.drawable.jindu2);
					} else if (brightnessValue == brightnessLevel4) {
						brightnessValue = brightnessLevel3;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu3);
						rightProgress.setImageResource(R.drawable.jindu3);
					} else if (brightnessValue == brightnessLevel5) {
						brightnessValue = brightnessLevel4;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu4);
						rightProgress.setImageResource(R.drawable.jindu4);
					}

				} else if (setting2Open) {
					// Moves the halves one pixel in the direction shiftIpd calls 1, within its
					// bound.
					shiftIpd(1);
				} else if (setting3Open) {
					// Steps the music volume down one level; at level 0 nothing changes.
					if (volumeValue == volumeLevel1) {
						volumeValue = volumeLevel0;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu0);
						rightVoice.setImageResource(R.drawable.jindu0);
					} else if (volumeValue == volumeLevel2) {
						volumeValue = volumeLevel1;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu1);
						rightVoice.setImageResource(R.drawable.jindu1);
					} else if (volumeValue == volumeLevel3) {
						volumeValue = volumeLevel2;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu2);
						rightVoice.setImageResource(R.drawable.jindu2);
					} else if (volumeValue == volumeLevel4) {
						volumeValue = volumeLevel3;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu3);
						rightVoice.setImageResource(R.drawable.jindu3);
					} else if (volumeValue == volumeLevel5) {
						volumeValue = volumeLevel4;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu4);
						rightVoice.setImageResource(R.drawable.jindu4);
					}

				}
				return;
			}
			// With no panel open, left moves the arc highlight one item down, clamped at 0, and
			// shows only that item's caption.
			settingIndex--;
			if (settingIndex < 0) {
				settingIndex = 0;
			}
			leftSettingMenu.a(settingIndex, PRESSED_ICONS[settingIndex], NORMAL_ICONS);
			rightSettingMenu.a(settingIndex, PRESSED_ICONS[settingIndex], NORMAL_ICONS);
			selectSettingItem(settingIndex);
		} else if (mode == 5) {
			// On detail pages, left moves both galleries to the previous screenshot, stopping at
			// 0.
			if (galleryIndex > 0) {
				galleryIndex--;
				leftGallery.setSelection(galleryIndex);
				rightGallery.setSelection(galleryIndex);
			}
		} else if (mode == 8) {
			if (galleryIndex > 0) {
				galleryIndex--;
				leftGallery.setSelection(galleryIndex);
				rightGallery.setSelection(galleryIndex);
			}
		} else if (mode == 6) {
			if (galleryIndex > 0) {
				galleryIndex--;
				leftGallery.setSelection(galleryIndex);
				rightGallery.setSelection(galleryIndex);
			}
		} else if (mode == 3) {
			// Moves the grid selection one cell back, stopping at 0; at -1 (title row) nothing
			// happens here.
			int p = videoDownloadAdapter.getSelectedPosition();
			if (p > 0) {
				p--;
				videoDownloadAdapter.setSelectedPosition(p);
				videoDownloadAdapter.notifyDataSetChanged();
				// Posting queues these follow-ups on the main looper, so they run after this key
				// handling and the data-change notice have been processed.
				leftVideoGrid1.post(new LeftVideoPage1PrevRunnable(this));
				rightVideoGrid1.post(new RightVideoPage1PrevRunnable(this));
			}
		} else if (mode == 10) {
			int p = movieDownloadAdapter.getSelectedPosition();
			if (p > 0) {
				p--;
				movieDownloadAdapter.setSelectedPosition(p);
				movieDownloadAdapter.notifyDataSetChanged();
				leftMovieGrid1.post(new LeftMoviePage1PrevRunnable(this));
				rightMovieGrid1.post(new RightMoviePage1PrevRunnable(this));
			}
		} else if (mode == 4) {
			int p = gameAdapter.getSelectedPosition();
			if (p > 0) {
				p--;
				gameAdapter.setSelectedPosition(p);
				gameAdapter.notifyDataSetChanged();
				leftGameGrid.post(new LeftGamePrevRunnable(this));
				rightGameGrid.post(new RightGamePrevRunnable(this));
			}
		} else if (mode == 9) {
			int p = videoAllAdapter.getSelectedPosition();
			// On the "all" title row, left switches to the download tab: both pagers go to page 0,
			// mode becomes 3 and the title icons and overlays swap.
			if (p == -1) {

				leftVideoPager.setCurrentItem(0, true);
				rightVideoPager.setCurrentItem(0, true);

				mode = 3;
				selectedMode = 3;
				leftVideoDownloadCover.setVisibility(View.VISIBLE);
				rightVideoDownloadCover.setVisibility(View.VISIBLE);

				leftVideoAllCover.setVisibility(View.INVISIBLE);
				rightVideoAllCover.setVisibility(View.INVISIBLE);

				videoTitleButtons[0].setImageResource(videoTitlePressedIcons[0]);
				videoTitleButtons[1].setImageResource(videoTitleIcons[1]);
				videoTitleButtons[2].setImageResource(videoTitlePressedIcons[0]);
				videoTitleButtons[3].setImageResource(videoTitleIcons[1]);

			} else if (p > 0) {
				p--;
				videoAllAdapter.setSelectedPosition(p);
				videoAllAdapter.notifyDataSetChanged();
				leftVideoGrid2.post(new LeftVideoPage2PrevRunnable(this));
				rightVideoGrid2.post(new RightVideoPage2PrevRunnable(this));
			}
		} else if (mode == 11) {
			int p = movieAllAdapter.getSelectedPosition();
			// Same tab switch for movies, from the all tab (11) to the download tab (10).
			if (p == -1) {
				leftMoviePager.setCurrentItem(0, true);
				rightMoviePager.setCurrentItem(0, true);
				mode = 10;
				selectedMode = 10;
				leftMovieDownloadCover.setVisibility(View.VISIBLE);
				rightMovieDownloadCover.setVisibility(View.VISIBLE);
				leftMovieAllCover.setVisibility(View.INVISIBLE);
				rightMovieAllCover.setVisibility(View.INVISIBLE);
				movieTitleButtons[0].setImageResource(moviePressedIcons[0]);
				movieTitleButtons[1].setImageResource(movieTitleIcons[1]);
				movieTitleButtons[2].setImageResource(moviePressedIcons[0]);
				movieTitleButtons[3].setImageResource(movieTitleIcons[1]);

			} else if (p > 0) {
				p--;
				movieAllAdapter.setSelectedPosition(p);
				movieAllAdapter.notifyDataSetChanged();
				leftMovieGrid2.post(new LeftMovieRunnable(this));
				rightMovieGrid2.post(new RightMovieRunnable(this));
			}
		} else if (mode == 2) {
			int p = localAdapter.getSelectedPosition();
			// Local grid: back one cell, stopping at position 0.
			if (p > 0) {
				p--;
				localAdapter.setSelectedPosition(p);
				localAdapter.notifyDataSetChanged();
				leftLocalGrid.post(new LeftLocalPrevRunnable(this));
				rightLocalGrid.post(new RightLocalPrevRunnable(this));
			}
		}
	}

	/** 右键 **/
	private void handleRight() {

		// Ignored during the guide, as for left.
		if (guideStep == 1 || guideStep == 2) {
			return;
		}

		if (mode == 0) {
			// On the carousel, right brings the section at the left position (primarySlot) to the
			// centre.
			if (primarySlot == 1) {
				showLocal();
			} else if (primarySlot == 2) {
				showVideo();
			} else if (primarySlot == 3) {
				showGame();
			} else if (primarySlot == 4) {
				showMovie();
			}
		} else if (mode == 1) {
			if (setting1Open || setting2Open || setting3Open) {
				if (setting1Open) {
					// Steps brightness up one level; at level 5 no branch matches, so the value
					// stays.
					if (brightnessValue == brightnessLevel0) {
						brightnessValue = brightnessLevel1;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu1);
						rightProgress.setImageResource(R.drawable.jindu1);
					} else if (brightnessValue == brightnessLevel1) {
						brightnessValue = brightnessLevel2;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu2);
						rightProgress.setImageResource(R.drawable.jindu2);
					} else if (brightnessValue == brightnessLevel2) {
						brightnessValue = brightnessLevel3;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu3);
						rightProgress.setImageResource(R.drawable.jindu3);
					} else if (brightnessValue == brightnessLevel3) {
						brightnessValue = brightnessLevel4;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu4);
						rightProgress.setImageResource(R.drawable.jindu4);
					} else if (brightnessValue == brightnessLevel4) {
						brightnessValue = brightnessLevel5;
						this.writeBrightness(getContentResolver(), brightnessValue);
						leftProgress.setImageResource(R.drawable.jindu5);
						rightProgress.setImageResource(R.drawable.jindu5);
					}

				} else if (setting2Open) {

					// Moves the halves one pixel in the direction shiftIpd calls 2, within its
					// bound.
					shiftIpd(2);

				} else if (setting3Open) {
					// Steps the music volume up one level; at level 5 nothing changes.
					if (volumeValue == volumeLevel0) {
						volumeValue = volumeLevel1;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu1);
						rightVoice.setImageResource(R.drawable.jindu1);
					} else if (volumeValue == volumeLevel1) {
						volumeValue = volumeLevel2;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu2);
						rightVoice.setImageResource(R.drawable.jindu2);
					} else if (volumeValue == volumeLevel2) {
						volumeValue = volumeLevel3;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu3);
						rightVoice.setImageResource(R.drawable.jindu3);
					} else if (volumeValue == volumeLevel3) {
						volumeValue = volumeLevel4;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu4);
						rightVoice.setImageResource(R.drawable.jindu4);
					} else if (volumeValue == volumeLevel4) {
						volumeValue = volumeLevel5;
						this.writeVolume(volumeValue);
						leftVoice.setImageResource(R.drawable.jindu5);
						rightVoice.setImageResource(R.drawable.jindu5);
					}

				}
				return;
			}

			// Moves the arc highlight one item up, clamped at 2.
			settingIndex++;
			if (settingIndex > 2) {
				settingIndex = 2;
			}
			leftSettingMenu.a(settingIndex, PRESSED_ICONS[settingIndex], NORMAL_ICONS);
			rightSettingMenu.a(settingIndex, PRESSED_ICONS[settingIndex], NORMAL_ICONS);
			selectSettingItem(settingIndex);
		} else if (mode == 5) {
			// Stops at the last screenshot; with galleryCount 0 the test 0 < -1 fails, so an item
			// without screenshots never moves.
			if (galleryIndex < (galleryCount - 1)) {
				galleryIndex++;
				leftGallery.setSelection(galleryIndex);
				rightGallery.setSelection(galleryIndex);
			}
		} else if (mode == 8) {
			if (galleryIndex < (galleryCount - 1)) {
				galleryIndex++;
				leftGallery.setSelection(galleryIndex);
				rightGallery.setSelection(galleryIndex);
			}
		} else if (mode == 6) {
			if (galleryIndex < (galleryCount - 1)) {
				galleryIndex++;
				leftGallery.setSelection(galleryIndex);
				rightGallery.setSelection(galleryIndex);
			}
		} else if (mode == 3) {
			int p = videoDownloadAdapter.getSelectedPosition();
			// On the download title row, right switches to the all tab: pager page 1, mode 9,
			// icons and overlays swapped.
			if (p == -1) {
				leftVideoPager.setCurrentItem(1, true);
				rightVideoPager.setCurrentItem(1, true);
				mode = 9;
				selectedMode = 9;
				leftVideoDownloadCover.setVisibility(View.INVISIBLE);
				rightVideoDownloadCover.setVisibility(View.INVISIBLE);
				leftVideoAllCover.setVisibility(View.VISIBLE);
				rightVideoAllCover.setVisibility(View.VISIBLE);
				videoTitleButtons[1].setImageResource(videoTitlePressedIcons[1]);
				videoTitleButtons[0].setImageResource(videoTitleIcons[0]);
				videoTitleButtons[3].setImageResource(videoTitlePressedIcons[1]);
				videoTitleButtons[2].setImageResource(videoTitleIcons[0]);
			} else if (p < videoDownloadAdapter.getCount() - 1) {
				// Otherwise right moves one cell forward, stopping at the last item.
				p++;
				videoDownloadAdapter.setSelectedPosition(p);
				videoDownloadAdapter.notifyDataSetChanged();
				leftVideoGrid1.post(new LeftVideoPage1NextRunnable(this));
				rightVideoGrid1.post(new RightVideoPage1NextRunnable(this));
			}
		} else if (mode == 10) {
			int p = movieDownloadAdapter.getSelectedPosition();
			if (p == -1) {
				leftMoviePager.setCurrentItem(1, true);
				rightMoviePager.setCurrentItem(1, true);
				mode = 11;
				selectedMode = 11;
				leftMovieDownloadCover.setVisibility(View.INVISIBLE);
				rightMovieDownloadCover.setVisibility(View.INVISIBLE);
				leftMovieAllCover.setVisibility(View.VISIBLE);
				rightMovieAllCover.setVisibility(View.VISIBLE);
				movieTitleButtons[1].setImageResource(moviePressedIcons[1]);
				movieTitleButtons[0].setImageResource(movieTitleIcons[0]);
				movieTitleButtons[3].setImageResource(moviePressedIcons[1]);
				movieTitleButtons[2].setImageResource(movieTitleIcons[0]);
			} else if (p < movieDownloadAdapter.getCount() - 1) {
				p++;
				movieDownloadAdapter.setSelectedPosition(p);
				movieDownloadAdapter.notifyDataSetChanged();
				leftMovieGrid1.post(new LeftMovieGrid1NextRunnable(this));
				rightMovieGrid1.post(new RightMovieGrid1NextRunnable(this));
			}
		} else if (mode == 4) {
			int p = gameAdapter.getSelectedPosition();
			// Game grid: forward one cell, stopping at the last item.
			if (p < gameAdapter.getCount() - 1) {
				p++;
				gameAdapter.setSelectedPosition(p);
				gameAdapter.notifyDataSetChanged();
				leftGameGrid.post(new LeftGameNextRunnable(this));
				rightGameGrid.post(new RightGameNextRunnable(this));
			}
		} else if (mode == 9) {
			int p = videoAllAdapter.getSelectedPosition();
			// On the all grids the title row (-1) has no tab further right, so only real positions
			// move.
			if (p >= 0) {
				// Pressing right on the last loaded item asks for the next page instead of moving.
				if (p == videoAllAdapter.getCount() - 1) {
					requestVideoPage();
				} else {
					p++;
					videoAllAdapter.setSelectedPosition(p);
					videoAllAdapter.notifyDataSetChanged();
					leftVideoGrid2.post(new LeftVideoPage2NextRunnable(this));
					rightVideoGrid2.post(new RightVideoPage2NextRunnable(this));
				}
			}
		} else if (mode == 11) {
			int p = movieAllAdapter.getSelectedPosition();
			if (p >= 0) {
				if (p == movieAllAdapter.getCount() - 1) {
					// Same paging rule for the movie all grid.
					requestMoviePage();
				} else {
					p++;
					movieAllAdapter.setSelectedPosition(p);
					movieAllAdapter.notifyDataSetChanged();
					leftMovieGrid2.post(new LeftMovieGrid2NextRunnable(this));
					rightMovieGrid2.post(new RightMovieGrid2NextRunnable(this));
				}
			}
		} else if (mode == 2) {
			int p = localAdapter.getSelectedPosition();
			// Local grid: forward one cell, stopping at the last item.
			if (p < localAdapter.getCount() - 1) {
				p++;
				localAdapter.setSelectedPosition(p);
				localAdapter.notifyDataSetChanged();
				leftLocalGrid.post(new LeftLocalNextRunnable(this));
				rightLocalGrid.post(new RightLocalNextRunnable(this));
			}
		}
	}

	/** 上移 **/
	private void handleUp() {

		// Ignored during the guide.
		if (guideStep == 1 || guideStep == 2) {
			return;
		}

		if (mode == 1) {
			// In the brightness panel up shows the normal confirm icon.
			if (setting1Open) {
				setting1Selection = 1;
				leftConfirmButtons[0].setImageResource(R.drawable.queding);
				rightConfirmButtons[0].setImageResource(R.drawable.queding);
			} else if (!setting2Open && setting3Open && setting3Selection == 1) {
				// In the volume panel up moves from the confirm button (selection 1) back to the
				// control (selection 0).
				setting3Selection = 0;
				leftConfirmButtons[2].setImageResource(R.drawable.queding);
				rightConfirmButtons[2].setImageResource(R.drawable.queding);
			}
		} else if (mode == 3) {
			int p = videoDownloadAdapter.getSelectedPosition();
			if (p >= 0) {
				// Positions 0 to 2 form the top row of the three-column grid; up from there leaves
				// the grid for the title row (-1) and shows the title overlay.
				if (p == 0 || p == 1 || p == 2) {
					videoDownloadAdapter.setSelectedPosition(-1);
					videoDownloadAdapter.notifyDataSetChanged();
					leftVideoDownloadCover.setVisibility(View.VISIBLE);
					rightVideoDownloadCover.setVisibility(View.VISIBLE);
				} else {
					// Otherwise up moves one row, i.e. three cells, e.g. position 7 becomes 4.
					p = p - 3;
					videoDownloadAdapter.setSelectedPosition(p);
					videoDownloadAdapter.notifyDataSetChanged();
					leftVideoGrid1.post(new LeftVideoPage1PrevRowRunnable(this));
					rightVideoGrid1.post(new RightVideoPage1PrevRowRunnable(this));
				}
			}
		} else if (mode == 10) {
			int p = movieDownloadAdapter.getSelectedPosition();
			if (p >= 0) {
				if (p == 0 || p == 1 || p == 2) {
					movieDownloadAdapter.setSelectedPosition(-1);
					movieDownloadAdapter.notifyDataSetChanged();
					leftMovieDownloadCover.setVisibility(View.VISIBLE);
					rightMovieDownloadCover.setVisibility(View.VISIBLE);

				} else {
					p = p - 3;
					movieDownloadAdapter.setSelectedPosition(p);
					movieDownloadAdapter.notifyDataSetChanged();
					leftMovieGrid1.post(new LeftMovieGrid1PrevRowRunnable(this));
					rightMovieGrid1.post(new RightMovieGrid1PrevRowRunnable(this));
				}
			}
		} else if (mode == 4) {
			int p = gameAdapter.getSelectedPosition();
			// The game grid has no title row, so up from the top row does nothing.
			if (p >= 0 && p != 0 && p != 1 && p != 2) {
				p = p - 3;
				gameAdapter.setSelectedPosition(p);
				gameAdapter.notifyDataSetChanged();
				leftGameGrid.post(new LeftGamePrevRowRunnable(this));
				rightGameGrid.post(new RightGamePrevRowRunnable(this));
			}
		} else if (mode == 9) {
			int p = videoAllAdapter.getSelectedPosition();
			if (p >= 0) {
				if (p == 0 || p == 1 || p == 2) {
					videoAllAdapter.setSelectedPosition(-1);
					videoAllAdapter.notifyDataSetChanged();
					leftVideoAllCover.setVisibility(View.VISIBLE);
					rightVideoAllCover.setVisibility(View.VISIBLE);
				} else {
					p = p - 3;
					videoAllAdapter.setSelectedPosition(p);
					videoAllAdapter.notifyDataSetChanged();
					leftVideoGrid2.post(new LeftVideoPage2PrevRowRunnable(this));
					rightVideoGrid2.post(new RightVideoPage2PrevRowRunnable(this));
				}
			}
		} else if (mode == 11) {
			int p = movieAllAdapter.getSelectedPosition();
			if (p >= 0) {
				if (p == 0 || p == 1 || p == 2) {
					movieAllAdapter.setSelectedPosition(-1);
					movieAllAdapter.notifyDataSetChanged();
					leftMovieAllCover.setVisibility(View.VISIBLE);
					rightMovieAllCover.setVisibility(View.VISIBLE);
				} else {
					p = p - 3;
					movieAllAdapter.setSelectedPosition(p);
					movieAllAdapter.notifyDataSetChanged();
					leftMovieGrid2.post(new LeftMovieGrid2PrevRowRunnable(this));
					rightMovieGrid2.post(new RightMovieGrid2PrevRowRunnable(this));
				}
			}
		} else if (mode == 2) {
			int p = localAdapter.getSelectedPosition();
			// The local grid also stays put on its top row.
			if (p >= 0 && p != 0 && p != 1 && p != 2) {
				p = p - 3;
				localAdapter.setSelectedPosition(p);
				localAdapter.notifyDataSetChanged();
				leftLocalGrid.post(new LeftLocalPrevRowRunnable(this));
				rightLocalGrid.post(new RightLocalPrevRowRunnable(this));
			}
		}
	}

	/** 下移 **/
	private void handleDown() {

		// Ignored during the guide.
		if (guideStep == 1 || guideStep == 2) {
			return;
		}

		if (mode == 1) {
			// In the brightness panel down shows the pressed confirm icon.
			if (setting1Open) {
				setting1Selection = 1;
				leftConfirmButtons[0].setImageResource(R.drawable.queding_press);
				rightConfirmButtons[0].setImageResource(R.drawable.queding_press);
			} else if (!setting2Open && setting3Open && setting3Selection == 0) {
				// In the volume panel down moves from the control (0) to the confirm button (1).
				setting3Selection = 1;
				leftConfirmButtons[2].setImageResource(R.drawable.queding_press);
				rightConfirmButtons[2].setImageResource(R.drawable.queding_press);
			}
		} else if (mode == 3) {
			int p = videoDownloadAdapter.getSelectedPosition();
			// From the title row, down enters the grid at position 0 and hides the overlay; an
			// empty grid keeps the title focus.
			if (p == -1) {
				if (videoDownloadAdapter.getCount() > 0) {
					leftVideoDownloadCover.setVisibility(View.INVISIBLE);
					rightVideoDownloadCover.setVisibility(View.INVISIBLE);
					p = 0;
				} else {
					return;
				}
			} else {
				// Any of the last three positions asks for the next page instead of moving; with
				// 10 items positions 7, 8 and 9 do, while position 6 moves to 9.
				if (p == videoDownloadAdapter.getCount() - 1 || p == videoDownloadAdapter.getCount() - 2 || p == videoDownloadAdapter.getCount() - 3) {
					requestVideoPage();
					return;
				} else {
					p = p + 3;
				}
			}

			videoDownloadAdapter.setSelectedPosition(p);
			videoDownloadAdapter.notifyDataSetChanged();
			leftVideoGrid1.post(new LeftVideoPage1NextRowRunnable(this));
			rightVideoGrid1.post(new RightVideoPage1NextRowRunnable(this));
		} else if (mode == 10) {
			int p = movieDownloadAdapter.getSelectedPosition();
			if (p == -1) {
				if (movieDownloadAdapter.getCount() > 0) {
					leftMovieDownloadCover.setVisibility(View.INVISIBLE);
					rightMovieDownloadCover.setVisibility(View.INVISIBLE);
					p = 0;
				} else {
					return;
				}
			} else {
				if (p == movieDownloadAdapter.getCount() - 1 || p == movieDownloadAdapter.getCount() - 2 || p == movieDownloadAdapter.getCount() - 3) {
					requestMoviePage();
					return;
				} else {
					p = p + 3;
				}
			}

			movieDownloadAdapter.setSelectedPosition(p);
			movieDownloadAdapter.notifyDataSetChanged();
			leftMovieGrid1.post(new LeftMovieGrid1NextRowRunnable(this));
			rightMovieGrid1.post(new RightMovieGrid1NextRowRunnable(this));
		} else if (mode == 4) {
			int p = gameAdapter.getSelectedPosition();
			// Game grid: down moves three cells unless the selection is one of the last three
			// positions.
			if (p != gameAdapter.getCount() - 1 && p != gameAdapter.getCount() - 2 && p != gameAdapter.getCount() - 3) {
				p = p + 3;
				gameAdapter.setSelectedPosition(p);
				gameAdapter.notifyDataSetChanged();
				leftGameGrid.post(new LeftGameNextRowRunnable(this));
				rightGameGrid.post(new RightGameNextRowRunnable(this));
			}
		} else if (mode == 9) {
			int p = videoAllAdapter.getSelectedPosition();
			// The selection can be no lower than -1, so this test passes for every selection,
			// title row included.
			if (p >= -1) {
				if (p == -1) {
					if (videoAllAdapter.getCount() > 0) {
						leftVideoAllCover.setVisibility(View.INVISIBLE);
						rightVideoAllCover.setVisibility(View.INVISIBLE);
						p = 0;
					} else {
						return;
					}
				} else {
					if (p == videoAllAdapter.getCount() - 1 || p == videoAllAdapter.getCount() - 2 || p == videoAllAdapter.getCount() - 3) {
						requestVideoPage();
						return;
					} else {
						p = p + 3;
					}
				}

				videoAllAdapter.setSelectedPosition(p);
				videoAllAdapter.notifyDataSetChanged();
				leftVideoGrid2.post(new LeftVideoPage2NextRowRunnable(this));
				rightVideoGrid2.post(new RightVideoPage2NextRowRunnable(this));
			}
		} else if (mode == 11) {
			int p = movieAllAdapter.getSelectedPosition();
			if (p >= -1) {
				if (p == -1) {
					if (movieAllAdapter.getCount() > 0) {
						leftMovieAllCover.setVisibility(View.INVISIBLE);
						rightMovieAllCover.setVisibility(View.INVISIBLE);
						p = 0;
					} else {
						return;
					}
				} else {
					if (p == movieAllAdapter.getCount() - 1 || p == movieAllAdapter.getCount() - 2 || p == movieAllAdapter.getCount() - 3) {
						requestMoviePage();
						return;
					} else {
						p = p + 3;
					}
				}

				movieAllAdapter.setSelectedPosition(p);
				movieAllAdapter.notifyDataSetChanged();
				leftMovieGrid2.post(new LeftMovieGrid2NextRowRunnable(this));
				rightMovieGrid2.post(new RightMovieGrid2NextRowRunnable(this));
			}
		} else if (mode == 2) {
			int p = localAdapter.getSelectedPosition();
			// Local grid: down moves one row unless the selection is unset or one of the last
			// three positions.
			if (p >= 0 && p != localAdapter.getCount() - 1 && p != localAdapter.getCount() - 2 && p != localAdapter.getCount() - 3) {
				p = p + 3;
				localAdapter.setSelectedPosition(p);
				localAdapter.notifyDataSetChanged();
				leftLocalGrid.post(new LeftLocalNextRowRunnable(this));
				rightLocalGrid.post(new RightLocalNextRowRunnable(this));
			}
		}
	}

	/** 菜单键 **/
	private void toggleSettings() {

		// The menu key is ignored during the guide.
		if (guideStep == 1 || guideStep == 2) {
			return;
		}

		if (mode != 1) {
			// Opening settings saves the current mode, so closing can return to it, and resets the
			// highlight to brightness.
			previousMode = mode;
			mode = 1;

			settingIndex = 0;

			leftSettingLayout.setVisibility(View.VISIBLE);
			leftSettingMenu.a();

			rightSettingLayout.setVisibility(View.VISIBLE);
			rightSettingMenu.a();

			// 默认第一项
			leftSettingTexts[0].setVisibility(View.VISIBLE);
			rightSettingTexts[0].setVisibility(View.VISIBLE);
		} else {
			// The menu key closes settings only when no panel is open; with a panel open it does
			// nothing.
			if (mode == 1 && !setting1Open && !setting2Open && !setting3Open) {
				mode = previousMode;

				for (int i = 0; i < leftSettingTexts.length; i++) {
					leftSettingTexts[i].setVisibility(View.INVISIBLE);
					rightSettingTexts[i].setVisibility(View.INVISIBLE);
				}
				// 隐藏设置环形菜单
				leftSettingLayout.setVisibility(View.INVISIBLE);
				leftSettingMenu.a();

				// 隐藏右侧设置环形菜单
				rightSettingLayout.setVisibility(View.INVISIBLE);
				rightSettingMenu.a();
			}
		}
	}

	/**
	 * Replaces both arc menus with panel `index` and its caption in each half; index must be 0 to
	 * 2 because higher panel slots are null.
	 */
	final void showSettingPanel(final int index) {
		// 隐藏左右环形菜单
		leftSettingMenu.setVisibility(View.INVISIBLE);
		rightSettingMenu.setVisibility(View.INVISIBLE);
		// 显示指定设置面板
		leftSettingPanels[index].setVisibility(View.VISIBLE);
		rightSettingPanels[index].setVisibility(View.VISIBLE);
		// 显示指定面板简介文字
		leftSettingTexts[index].setVisibility(View.VISIBLE);
		rightSettingTexts[index].setVisibility(View.VISIBLE);
	}

	/** 初始化设置菜单、分区位置及截图轮播 **/
	private void initGalleries() {
		// 初始化按钮
		final int n = FIRST_PRESSED_ICONS.length;
		// Adds three items to each arc menu; each listener is told its item index i, the same 0 to
		// 2 numbering as settingIndex.
		for (int i = 0; i < n; i++) {

			ImageView item1 = new ImageView(this);
			item1.setImageResource(FIRST_PRESSED_ICONS[i]);
			leftSettingMenu.a(item1, new LeftArcItemListener(this, i), FIRST_PRESSED_ICONS, new LeftArcStateListener(this));

			ImageView item2 = new ImageView(this);
			item2.setImageResource(FIRST_PRESSED_ICONS[i]);
			rightSettingMenu.a(item2, new RightArcItemListener(this, i), FIRST_PRESSED_ICONS, new RightArcStateListener(this));
		}

		// Matches the XML arrangement: local left, video centre, game right, movie behind.
		primarySlot = 1;
		secondarySlot = 2;
		tertiarySlot = 3;
		quaternarySlot = 4;

		// Positions are given in dp and converted once to pixels, e.g. 72dp is 144px on a
		// density-2 screen; the move methods use these pixel values as end frames.
		posALeft = AppUtils.dpToPx(this, 72);
		posARight = AppUtils.dpToPx(this, 137);
		posATop = AppUtils.dpToPx(this, 151);
		posABottom = AppUtils.dpToPx(this, 193);

		posBLeft = AppUtils.dpToPx(this, 122);
		posBRight = AppUtils.dpToPx(this, 198);
		posBTop = AppUtils.dpToPx(this, 148);
		posBBottom = AppUtils.dpToPx(this, 197);

		posCLeft = AppUtils.dpToPx(this, 183);
		posCRight = AppUtils.dpToPx(this, 248);
		posCTop = AppUtils.dpToPx(this, 151);
		posCBottom = AppUtils.dpToPx(this, 193);

		posDLeft = AppUtils.dpToPx(this, 127);
		posDRight = AppUtils.dpToPx(this, 173);
		posDTop = AppUtils.dpToPx(this, 151);
		posDBottom = AppUtils.dpToPx(this, 193);

		// Sizes applied by applyLayoutSlots: the centre section gets the large size, the others
		// the small one.
		smallWidth = AppUtils.dpToPx(this, 65);
		smallHeight = AppUtils.dpToPx(this, 42);
		largeWidth = AppUtils.dpToPx(this, 76);
		largeHeight = AppUtils.dpToPx(this, 49);

		// One adapter instance feeds both galleries.
		galleryAdapter = new GalleryAdapter(this, 110, 63, 69, 51);
		leftGallery.setAdapter(galleryAdapter);
		// Negative spacing makes neighbouring screenshots overlap by 30dp.
		leftGallery.setSpacing(-AppUtils.dpToPx(this, 30));

		leftGallery.setOnItemSelectedListener(new LeftGalleryListener(this));

		rightGallery.setAdapter(galleryAdapter);
		rightGallery.setSpacing(-AppUtils.dpToPx(this, 30));

		rightGallery.setOnItemSelectedListener(new RightGalleryListener(this));
	}

	private void initLayoutListeners() {
		// Touching a section goes through the same listener classes for both halves; each listener
		// is bound to this activity.
		this.leftLocal.setOnClickListener(new LeftLocalClickListener(this));
		this.leftGame.setOnClickListener(new LeftGameClickListener(this));
		this.leftVideo.setOnClickListener(new LeftVideoClickListener(this));
		this.leftMovie.setOnClickListener(new LeftMovieClickListener(this));

		this.rightLocal.setOnClickListener(new RightLocalClickListener(this));
		this.rightGame.setOnClickListener(new RightGameClickListener(this));
		this.rightVideo.setOnClickListener(new RightVideoClickListener(this));
		this.rightMovie.setOnClickListener(new RightMovieClickListener(this));
	}

	final void showMovie() {
		// Movie on the left: rotate the carousel right, so video goes right to back, game back to
		// left, movie left to centre and local centre to right.
		if (primarySlot == 4) {
			moveVideoRightToBack();
			moveGameBackToLeft();
			moveMovieLeftToCenter();
			moveLocalCenterToRight();

			// Raised above its siblings so the centre section draws over the sections it overlaps.
			leftMovie.bringToFront();
			rightMovie.bringToFront();

			// New arrangement: game left, movie centre, local right, video behind.
			primarySlot = 3;
			secondarySlot = 4;
			tertiarySlot = 1;
			quaternarySlot = 2;
		} else if (tertiarySlot == 4) {
			// Movie on the right: rotate left, so video goes left to back, game centre to left,
			// local back to right and movie right to centre, ending in the same slots.
			moveVideoLeftToBack();
			moveGameCenterToLeft();
			moveLocalBackToRight();
			moveMovieRightToCenter();

			leftMovie.bringToFront();
			rightMovie.bringToFront();

			primarySlot = 3;
			secondarySlot = 4;
			tertiarySlot = 1;
			quaternarySlot = 2;
		} else if (secondarySlot == 4 && pendingAction == 0) {
			// Movie already centred and nothing open: mode is set to 10 here, then enterMovie
			// changes it to 11, so the view opens on the all tab.
			mode = 10;
			enterMovie();
			pendingAction = 4;
		} else if (secondarySlot == 4 && pendingAction == 4) {
			// Movie already open: close it and return to the carousel. If another section is
			// marked open, no branch runs.
			mode = 0;
			exitMovie();
			pendingAction = 0;
		}
	}

	final void showLocal() {
		// Local on the left: rotate right, leaving movie left, local centre, video right and game
		// behind.
		if (primarySlot == 1) {
			moveVideoCenterToRight();
			moveGameRightToBack();
			moveMovieBackToLeft();
			moveLocalLeftToCenter();

			leftLocal.bringToFront();
			rightLocal.bringToFront();

			primarySlot = 4;
			secondarySlot = 1;
			tertiarySlot = 2;
			quaternarySlot = 3;
		} else if (tertiarySlot == 1) {
			// Local on the right: rotate left into the same arrangement.
			moveVideoBackToRight();
			moveGameLeftToBack();
			moveLocalRightToCenter();
			moveMovieCenterToLeft();

			leftLocal.bringToFront();
			rightLocal.bringToFront();

			primarySlot = 4;
			secondarySlot = 1;
			tertiarySlot = 2;
			quaternarySlot = 3;
		} else if (secondarySlot == 1 && pendingAction == 0) {
			// Opening local keeps mode 2, because enterLocal does not change it.
			mode = 2;
			enterLocal();
			pendingAction = 1;
		} else if (secondarySlot == 1 && pendingAction == 1) {
			mode = 0;
			exitLocal();
			pendingAction = 0;
		}
	}

	final void showGame() {
		// Game on the left: rotate right, leaving video left, game centre, movie right and local
		// behind.
		if (primarySlot == 3) {
			moveGameLeftToCenter();
			moveVideoBackToLeft();
			moveLocalRightToBack();
			moveMovieCenterToRight();

			leftGame.bringToFront();
			rightGame.bringToFront();

			primarySlot = 2;
			secondarySlot = 3;
			tertiarySlot = 4;
			quaternarySlot = 1;
		} else if (tertiarySlot == 3) {
			// Game on the right: rotate left into the same arrangement.
			moveGameRightToCenter();
			moveVideoCenterToLeft();
			moveLocalLeftToBack();
			moveMovieBackToRight();

			leftGame.bringToFront();
			rightGame.bringToFront();

			primarySlot = 2;
			secondarySlot = 3;
			tertiarySlot = 4;
			quaternarySlot = 1;
		} else if (secondarySlot == 3 && pendingAction == 0) {
			// Opening games: enterGame also sets mode 4.
			mode = 4;
			enterGame();
			pendingAction = 3;
		} else if (secondarySlot == 3 && pendingAction == 3) {
			mode = 0;
			exitGame();
			pendingAction = 0;
		}
	}

	final void showVideo() {
		// Video on the left: rotate right back to the starting arrangement of local left, video
		// centre, game right, movie behind.
		if (primarySlot == 2) {
			moveGameCenterToRight();
			moveLocalBackToLeft();
			moveVideoLeftToCenter();
			moveMovieRightToBack();

			leftVideo.bringToFront();
			rightVideo.bringToFront();

			primarySlot = 1;
			secondarySlot = 2;
			tertiarySlot = 3;
			quaternarySlot = 4;
		} else if (tertiarySlot == 2) {
			// Video on the right: rotate left into the starting arrangement.
			moveGameBackToRight();
			moveLocalCenterToLeft();
			moveVideoRightToCenter();
			moveMovieLeftToBack();

			leftVideo.bringToFront();
			rightVideo.bringToFront();

			primarySlot = 1;
			secondarySlot = 2;
			tertiarySlot = 3;
			quaternarySlot = 4;
		} else if (secondarySlot == 2 && pendingAction == 0) {
			// Mode is set to 3 here, then enterVideo changes it to 9, so the view opens on the all
			// tab.
			mode = 3;
			enterVideo();
			pendingAction = 2;
		} else if (secondarySlot == 2 && pendingAction == 2) {
			mode = 0;
			exitVideo();
			pendingAction = 0;
		}
	}

	private void enterLocal() {
		// Starts loading the local list, then grows both panes from nothing to full size about
		// their centre over one second.
		loadLocal();
		final ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setAnimationListener(new EnterLocalAnimListener(this));
		leftLocalContainer.startAnimation(scaleAnim);
		rightLocalContainer.startAnimation(scaleAnim);
	}

	private void exitLocal() {
		// Shrinks both local panes to nothing about their centre over one second; the listener is
		// attached to the same animation object.
		final ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setAnimationListener(new ExitLocalAnimListener(this));
		leftLocalContainer.startAnimation(scaleAnim);
		rightLocalContainer.startAnimation(scaleAnim);
	}

	private void enterVideo() {
		// Opens on the all tab with the title row focused: both adapters lose their selection,
		// both pagers go to page 1 and both lists start loading before the one-second grow
		// animation.
		mode = 9;
		leftVideoDownloadCover.setVisibility(View.INVISIBLE);
		rightVideoDownloadCover.setVisibility(View.INVISIBLE);
		leftVideoAllCover.setVisibility(View.VISIBLE);
		rightVideoAllCover.setVisibility(View.VISIBLE);
		videoDownloadAdapter.setSelectedPosition(-1);
		videoAllAdapter.setSelectedPosition(-1);
		leftVideoPager.setCurrentItem(1, true);
		rightVideoPager.setCurrentItem(1, true);
		loadVideoAll();
		loadVideoDownloads();
		final ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setAnimationListener(new EnterVideoAnimListener(this));
		leftVideoContainer.startAnimation(scaleAnim);
		rightVideoContainer.startAnimation(scaleAnim);
	}

	private void exitVideo() {
		// Video panes shrink to a tenth of their size rather than to nothing.
		final ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setAnimationListener(new ExitVideoAnimListener(this));
		leftVideoContainer.startAnimation(scaleAnim);
		rightVideoContainer.startAnimation(scaleAnim);
	}

	private void enterGame() {
		// Games open on mode 4 and start loading; the panes grow from a tenth of their size.
		mode = 4;
		loadGames();
		final ScaleAnimation scaleAnim = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setAnimationListener(new EnterGameAnimListener(this));
		leftGameContainer.startAnimation(scaleAnim);
		rightGameContainer.startAnimation(scaleAnim);
	}

	private void exitGame() {
		// Game panes shrink to a tenth of their size.
		final ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setAnimationListener(new ExitGameAnimListener(this));
		leftGameContainer.startAnimation(scaleAnim);
		rightGameContainer.startAnimation(scaleAnim);
	}

	private void enterMovie() {
		// Same opening steps as enterVideo, for the movie tab pair.
		mode = 11;
		leftMovieDownloadCover.setVisibility(View.INVISIBLE);
		rightMovieDownloadCover.setVisibility(View.INVISIBLE);
		leftMovieAllCover.setVisibility(View.VISIBLE);
		rightMovieAllCover.setVisibility(View.VISIBLE);
		movieDownloadAdapter.setSelectedPosition(-1);
		movieAllAdapter.setSelectedPosition(-1);
		leftMoviePager.setCurrentItem(1, true);
		rightMoviePager.setCurrentItem(1, true);
		loadMovieAll();
		loadMovieDownloads();
		final ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setAnimationListener(new EnterMovieAnimListener(this));
		leftMovieContainer.startAnimation(scaleAnim);
		rightMovieContainer.startAnimation(scaleAnim);
	}

	private void exitMovie() {
		// Movie panes shrink to a tenth of their size.
		final ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setAnimationListener(new ExitMovieAnimListener(this));
		leftMovieContainer.startAnimation(scaleAnim);
		rightMovieContainer.startAnimation(scaleAnim);
	}

	// 分区移动：起始位置及透明度 -> 目标位置及透明度，动画由stateHandler驱动
	private void moveLocalLeftToCenter() {
		// Start frame is the section's current bounds at alpha 0.8, end frame the centre position
		// at full alpha; both halves get the same frames and the local flag is cleared before
		// message 1 starts the animation.
		leftLocal.setStartFrame(leftLocal.getLeft(), leftLocal.getRight(), leftLocal.getTop(), leftLocal.getBottom(), 0.8f);
		leftLocal.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		rightLocal.setStartFrame(rightLocal.getLeft(), rightLocal.getRight(), rightLocal.getTop(), rightLocal.getBottom(), 0.8f);
		rightLocal.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		localFinished = false;
		stateHandler.sendEmptyMessage(1);
	}

	private void moveVideoCenterToRight() {
		// Centre to right: from alpha 1.0 at current bounds to position C at 0.8; message 2 drives
		// the video pair.
		leftVideo.setStartFrame(leftVideo.getLeft(), leftVideo.getRight(), leftVideo.getTop(), leftVideo.getBottom(), 1.0f);
		leftVideo.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		rightVideo.setStartFrame(rightVideo.getLeft(), rightVideo.getRight(), rightVideo.getTop(), rightVideo.getBottom(), 1.0f);
		rightVideo.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		videoFinished = false;
		stateHandler.sendEmptyMessage(2);
	}

	private void moveGameRightToBack() {
		// Right to back: fades from 0.8 to 0 while moving to position D; message 3 drives the game
		// pair.
		leftGame.setStartFrame(leftGame.getLeft(), leftGame.getRight(), leftGame.getTop(), leftGame.getBottom(), 0.8f);
		leftGame.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		rightGame.setStartFrame(rightGame.getLeft(), rightGame.getRight(), rightGame.getTop(), rightGame.getBottom(), 0.8f);
		rightGame.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		gameFinished = false;
		stateHandler.sendEmptyMessage(3);
	}

	private void moveGameBackToLeft() {
		// Back to left: fades in from 0 to 0.8 while moving to position A.
		leftGame.setStartFrame(leftGame.getLeft(), leftGame.getRight(), leftGame.getTop(), leftGame.getBottom(), 0.0f);
		leftGame.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		rightGame.setStartFrame(rightGame.getLeft(), rightGame.getRight(), rightGame.getTop(), rightGame.getBottom(), 0.0f);
		rightGame.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		gameFinished = false;
		stateHandler.sendEmptyMessage(3);
	}

	private void moveLocalRightToCenter() {
		// Same frames as moveLocalLeftToCenter: the start is read from current bounds, so the side
		// it comes from does not change the call.
		leftLocal.setStartFrame(leftLocal.getLeft(), leftLocal.getRight(), leftLocal.getTop(), leftLocal.getBottom(), 0.8f);
		leftLocal.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		rightLocal.setStartFrame(rightLocal.getLeft(), rightLocal.getRight(), rightLocal.getTop(), rightLocal.getBottom(), 0.8f);
		rightLocal.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		localFinished = false;
		stateHandler.sendEmptyMessage(1);
	}

	private void moveVideoLeftToBack() {
		// Left to back: moves to D and fades from 0.8 to 0.
		leftVideo.setStartFrame(leftVideo.getLeft(), leftVideo.getRight(), leftVideo.getTop(), leftVideo.getBottom(), 0.8f);
		leftVideo.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		rightVideo.setStartFrame(rightVideo.getLeft(), rightVideo.getRight(), rightVideo.getTop(), rightVideo.getBottom(), 0.8f);
		rightVideo.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		videoFinished = false;
		stateHandler.sendEmptyMessage(2);
	}

	private void moveVideoBackToRight() {
		// Back to right: moves to C and fades in from 0 to 0.8.
		leftVideo.setStartFrame(leftVideo.getLeft(), leftVideo.getRight(), leftVideo.getTop(), leftVideo.getBottom(), 0.0f);
		leftVideo.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		rightVideo.setStartFrame(rightVideo.getLeft(), rightVideo.getRight(), rightVideo.getTop(), rightVideo.getBottom(), 0.0f);
		rightVideo.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		videoFinished = false;
		stateHandler.sendEmptyMessage(2);
	}

	private void moveGameCenterToLeft() {
		// Centre to left: moves to A and dims from 1.0 to 0.8.
		leftGame.setStartFrame(leftGame.getLeft(), leftGame.getRight(), leftGame.getTop(), leftGame.getBottom(), 1.0f);
		leftGame.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		rightGame.setStartFrame(rightGame.getLeft(), rightGame.getRight(), rightGame.getTop(), rightGame.getBottom(), 1.0f);
		rightGame.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		gameFinished = false;
		stateHandler.sendEmptyMessage(3);
	}

	private void moveLocalCenterToRight() {
		// Centre to right for local: moves to C and dims from 1.0 to 0.8.
		leftLocal.setStartFrame(leftLocal.getLeft(), leftLocal.getRight(), leftLocal.getTop(), leftLocal.getBottom(), 1.0f);
		leftLocal.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		rightLocal.setStartFrame(rightLocal.getLeft(), rightLocal.getRight(), rightLocal.getTop(), rightLocal.getBottom(), 1.0f);
		rightLocal.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		localFinished = false;
		stateHandler.sendEmptyMessage(1);
	}

	private void moveVideoRightToBack() {
		// Right to back for video: moves to D and fades out.
		leftVideo.setStartFrame(leftVideo.getLeft(), leftVideo.getRight(), leftVideo.getTop(), leftVideo.getBottom(), 0.8f);
		leftVideo.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		rightVideo.setStartFrame(rightVideo.getLeft(), rightVideo.getRight(), rightVideo.getTop(), rightVideo.getBottom(), 0.8f);
		rightVideo.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		videoFinished = false;
		stateHandler.sendEmptyMessage(2);
	}

	private void moveVideoBackToLeft() {
		// Back to left for video: moves to A and fades in to 0.8.
		leftVideo.setStartFrame(leftVideo.getLeft(), leftVideo.getRight(), leftVideo.getTop(), leftVideo.getBottom(), 0.0f);
		leftVideo.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		rightVideo.setStartFrame(rightVideo.getLeft(), rightVideo.getRight(), rightVideo.getTop(), rightVideo.getBottom(), 0.0f);
		rightVideo.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		videoFinished = false;
		stateHandler.sendEmptyMessage(2);
	}

	private void moveGameLeftToCenter() {
		// Left to centre for game: moves to B and brightens to full alpha.
		leftGame.setStartFrame(leftGame.getLeft(), leftGame.getRight(), leftGame.getTop(), leftGame.getBottom(), 0.8f);
		leftGame.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		rightGame.setStartFrame(rightGame.getLeft(), rightGame.getRight(), rightGame.getTop(), rightGame.getBottom(), 0.8f);
		rightGame.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		gameFinished = false;
		stateHandler.sendEmptyMessage(3);
	}

	private void moveLocalCenterToLeft() {
		// Centre to left for local: moves to A and dims to 0.8.
		leftLocal.setStartFrame(leftLocal.getLeft(), leftLocal.getRight(), leftLocal.getTop(), leftLocal.getBottom(), 1.0f);
		leftLocal.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		rightLocal.setStartFrame(rightLocal.getLeft(), rightLocal.getRight(), rightLocal.getTop(), rightLocal.getBottom(), 1.0f);
		rightLocal.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		localFinished = false;
		stateHandler.sendEmptyMessage(1);
	}

	private void moveVideoRightToCenter() {
		// Right to centre for video: moves to B at full alpha.
		leftVideo.setStartFrame(leftVideo.getLeft(), leftVideo.getRight(), leftVideo.getTop(), leftVideo.getBottom(), 0.8f);
		leftVideo.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		rightVideo.setStartFrame(rightVideo.getLeft(), rightVideo.getRight(), rightVideo.getTop(), rightVideo.getBottom(), 0.8f);
		rightVideo.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		videoFinished = false;
		stateHandler.sendEmptyMessage(2);
	}

	private void moveGameLeftToBack() {
		// Left to back for game: moves to D and fades out.
		leftGame.setStartFrame(leftGame.getLeft(), leftGame.getRight(), leftGame.getTop(), leftGame.getBottom(), 0.8f);
		leftGame.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		rightGame.setStartFrame(rightGame.getLeft(), rightGame.getRight(), rightGame.getTop(), rightGame.getBottom(), 0.8f);
		rightGame.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		gameFinished = false;
		stateHandler.sendEmptyMessage(3);
	}

	private void moveGameBackToRight() {
		// Back to right for game: moves to C and fades in to 0.8.
		leftGame.setStartFrame(leftGame.getLeft(), leftGame.getRight(), leftGame.getTop(), leftGame.getBottom(), 0.0f);
		leftGame.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		rightGame.setStartFrame(rightGame.getLeft(), rightGame.getRight(), rightGame.getTop(), rightGame.getBottom(), 0.0f);
		rightGame.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		gameFinished = false;
		stateHandler.sendEmptyMessage(3);
	}

	private void moveLocalRightToBack() {
		// Right to back for local: moves to D and fades out.
		leftLocal.setStartFrame(leftLocal.getLeft(), leftLocal.getRight(), leftLocal.getTop(), leftLocal.getBottom(), 0.8f);
		leftLocal.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		rightLocal.setStartFrame(rightLocal.getLeft(), rightLocal.getRight(), rightLocal.getTop(), rightLocal.getBottom(), 0.8f);
		rightLocal.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		localFinished = false;
		stateHandler.sendEmptyMessage(1);
	}

	private void moveLocalBackToLeft() {
		// Back to left for local: moves to A and fades in to 0.8.
		leftLocal.setStartFrame(leftLocal.getLeft(), leftLocal.getRight(), leftLocal.getTop(), leftLocal.getBottom(), 0.0f);
		leftLocal.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		rightLocal.setStartFrame(rightLocal.getLeft(), rightLocal.getRight(), rightLocal.getTop(), rightLocal.getBottom(), 0.0f);
		rightLocal.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		localFinished = false;
		stateHandler.sendEmptyMessage(1);
	}

	private void moveVideoLeftToCenter() {
		// Left to centre for video: moves to B at full alpha.
		leftVideo.setStartFrame(leftVideo.getLeft(), leftVideo.getRight(), leftVideo.getTop(), leftVideo.getBottom(), 0.8f);
		leftVideo.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		rightVideo.setStartFrame(rightVideo.getLeft(), rightVideo.getRight(), rightVideo.getTop(), rightVideo.getBottom(), 0.8f);
		rightVideo.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		videoFinished = false;
		stateHandler.sendEmptyMessage(2);
	}

	private void moveGameCenterToRight() {
		// Centre to right for game: moves to C and dims to 0.8.
		leftGame.setStartFrame(leftGame.getLeft(), leftGame.getRight(), leftGame.getTop(), leftGame.getBottom(), 1.0f);
		leftGame.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		rightGame.setStartFrame(rightGame.getLeft(), rightGame.getRight(), rightGame.getTop(), rightGame.getBottom(), 1.0f);
		rightGame.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		gameFinished = false;
		stateHandler.sendEmptyMessage(3);
	}

	private void moveLocalLeftToBack() {
		// Left to back for local: moves to D and fades out.
		leftLocal.setStartFrame(leftLocal.getLeft(), leftLocal.getRight(), leftLocal.getTop(), leftLocal.getBottom(), 0.8f);
		leftLocal.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		rightLocal.setStartFrame(rightLocal.getLeft(), rightLocal.getRight(), rightLocal.getTop(), rightLocal.getBottom(), 0.8f);
		rightLocal.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		localFinished = false;
		stateHandler.sendEmptyMessage(1);
	}

	private void moveLocalBackToRight() {
		// Back to right for local: moves to C and fades in to 0.8.
		leftLocal.setStartFrame(leftLocal.getLeft(), leftLocal.getRight(), leftLocal.getTop(), leftLocal.getBottom(), 0.0f);
		leftLocal.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		rightLocal.setStartFrame(rightLocal.getLeft(), rightLocal.getRight(), rightLocal.getTop(), rightLocal.getBottom(), 0.0f);
		rightLocal.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		localFinished = false;
		stateHandler.sendEmptyMessage(1);
	}

	private void moveVideoCenterToLeft() {
		// Centre to left for video: moves to A and dims to 0.8.
		leftVideo.setStartFrame(leftVideo.getLeft(), leftVideo.getRight(), leftVideo.getTop(), leftVideo.getBottom(), 1.0f);
		leftVideo.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		rightVideo.setStartFrame(rightVideo.getLeft(), rightVideo.getRight(), rightVideo.getTop(), rightVideo.getBottom(), 1.0f);
		rightVideo.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		videoFinished = false;
		stateHandler.sendEmptyMessage(2);
	}

	private void moveGameRightToCenter() {
		// Right to centre for game: moves to B at full alpha.
		leftGame.setStartFrame(leftGame.getLeft(), leftGame.getRight(), leftGame.getTop(), leftGame.getBottom(), 0.8f);
		leftGame.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		rightGame.setStartFrame(rightGame.getLeft(), rightGame.getRight(), rightGame.getTop(), rightGame.getBottom(), 0.8f);
		rightGame.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		gameFinished = false;
		stateHandler.sendEmptyMessage(3);
	}

	private void moveMovieLeftToCenter() {
		// Left to centre for movie: moves to B at full alpha; message 4 drives the movie pair.
		leftMovie.setStartFrame(leftMovie.getLeft(), leftMovie.getRight(), leftMovie.getTop(), leftMovie.getBottom(), 0.8f);
		leftMovie.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		rightMovie.setStartFrame(rightMovie.getLeft(), rightMovie.getRight(), rightMovie.getTop(), rightMovie.getBottom(), 0.8f);
		rightMovie.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		movieFinished = false;
		stateHandler.sendEmptyMessage(4);
	}

	private void moveMovieLeftToBack() {
		// Left to back for movie: moves to D and fades out.
		leftMovie.setStartFrame(leftMovie.getLeft(), leftMovie.getRight(), leftMovie.getTop(), leftMovie.getBottom(), 0.8f);
		leftMovie.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		rightMovie.setStartFrame(rightMovie.getLeft(), rightMovie.getRight(), rightMovie.getTop(), rightMovie.getBottom(), 0.8f);
		rightMovie.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		movieFinished = false;
		stateHandler.sendEmptyMessage(4);
	}

	private void moveMovieRightToBack() {
		// Right to back for movie: moves to D and fades out.
		leftMovie.setStartFrame(leftMovie.getLeft(), leftMovie.getRight(), leftMovie.getTop(), leftMovie.getBottom(), 0.8f);
		leftMovie.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		rightMovie.setStartFrame(rightMovie.getLeft(), rightMovie.getRight(), rightMovie.getTop(), rightMovie.getBottom(), 0.8f);
		rightMovie.setEndFrame(posDLeft, posDRight, posDTop, posDBottom, 0.0f);
		movieFinished = false;
		stateHandler.sendEmptyMessage(4);
	}

	private void moveMovieRightToCenter() {
		// Right to centre for movie: moves to B at full alpha.
		leftMovie.setStartFrame(leftMovie.getLeft(), leftMovie.getRight(), leftMovie.getTop(), leftMovie.getBottom(), 0.8f);
		leftMovie.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		rightMovie.setStartFrame(rightMovie.getLeft(), rightMovie.getRight(), rightMovie.getTop(), rightMovie.getBottom(), 0.8f);
		rightMovie.setEndFrame(posBLeft, posBRight, posBTop, posBBottom, 1.0f);
		movieFinished = false;
		stateHandler.sendEmptyMessage(4);
	}

	private void moveMovieCenterToLeft() {
		// Centre to left for movie: moves to A and dims to 0.8.
		leftMovie.setStartFrame(leftMovie.getLeft(), leftMovie.getRight(), leftMovie.getTop(), leftMovie.getBottom(), 1.0f);
		leftMovie.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		rightMovie.setStartFrame(rightMovie.getLeft(), rightMovie.getRight(), rightMovie.getTop(), rightMovie.getBottom(), 1.0f);
		rightMovie.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		movieFinished = false;
		stateHandler.sendEmptyMessage(4);
	}

	private void moveMovieCenterToRight() {
		// Centre to right for movie: moves to C and dims to 0.8.
		leftMovie.setStartFrame(leftMovie.getLeft(), leftMovie.getRight(), leftMovie.getTop(), leftMovie.getBottom(), 1.0f);
		leftMovie.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		rightMovie.setStartFrame(rightMovie.getLeft(), rightMovie.getRight(), rightMovie.getTop(), rightMovie.getBottom(), 1.0f);
		rightMovie.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		movieFinished = false;
		stateHandler.sendEmptyMessage(4);
	}

	private void moveMovieBackToLeft() {
		// Back to left for movie: moves to A and fades in to 0.8.
		leftMovie.setStartFrame(leftMovie.getLeft(), leftMovie.getRight(), leftMovie.getTop(), leftMovie.getBottom(), 0.0f);
		leftMovie.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		rightMovie.setStartFrame(rightMovie.getLeft(), rightMovie.getRight(), rightMovie.getTop(), rightMovie.getBottom(), 0.0f);
		rightMovie.setEndFrame(posALeft, posARight, posATop, posABottom, 0.8f);
		movieFinished = false;
		stateHandler.sendEmptyMessage(4);
	}

	private void moveMovieBackToRight() {
		// Back to right for movie: moves to C and fades in to 0.8.
		leftMovie.setStartFrame(leftMovie.getLeft(), leftMovie.getRight(), leftMovie.getTop(), leftMovie.getBottom(), 0.0f);
		leftMovie.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		rightMovie.setStartFrame(rightMovie.getLeft(), rightMovie.getRight(), rightMovie.getTop(), rightMovie.getBottom(), 0.0f);
		rightMovie.setEndFrame(posCLeft, posCRight, posCTop, posCBottom, 0.8f);
		movieFinished = false;
		stateHandler.sendEmptyMessage(4);
	}

	private void requestVideoPage() {
		// Asks for the page after videoPage in pages of 10; with videoPage 1 that is page 2, and
		// repeated presses before videoPage changes ask for the same page again.
		DataService.getInstance(this).requestVideos(downloadListener, videoPage + 1, 10);
	}

	private void requestMoviePage() {
		// Same paging request for movies, based on moviePage.
		DataService.getInstance(this).requestMovies(downloadListener, moviePage + 1, 10);
	}

	final List<MediaItem> queryLocalVideos() {
		final List<MediaItem> items = new ArrayList<MediaItem>();
		items.clear();
		contentResolver = getContentResolver();
		// Reads four columns of the local video table and fills a MediaItem per row, tagging each
		// with localType; the fields are read by column name, so those columns must exist.
		final Cursor cursor = contentResolver.query(VideoColumns.CONTENT_URI, new String[] { "videoname", "fullpath", "videosize", "importtime" }, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				final MediaItem item = new MediaItem();
				item.name = cursor.getString(cursor.getColumnIndex("videoname"));
				item.size = cursor.getLong(cursor.getColumnIndex("videosize"));
				item.importTime = cursor.getString(cursor.getColumnIndex("importtime"));
				item.fullPath = cursor.getString(cursor.getColumnIndex("fullpath"));
				item.typeName = localType;
				items.add(item);
			} while (cursor.moveToNext());
		}
		// The cursor is closed once every row has been copied into plain items.
		cursor.close();
		return items;
	}

	final List<MediaItem> queryVideoItems() {
		final List<MediaItem> items = new ArrayList<MediaItem>();
		items.clear();
		// Reads the whole video table with the provider's projection; MediaItem(cursor) copies the
		// current row, so the loop advances the cursor after each item.
		final Cursor cursor = getContentResolver().query(ItemsProvider.VIDEO_URI, ItemsProvider.PROJECTION, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				final MediaItem item = new MediaItem(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return items;
	}

	final List<MediaItem> queryMovieItems() {
		final List<MediaItem> items = new ArrayList<MediaItem>();
		items.clear();
		// Same full read for the movie table.
		final Cursor cursor = getContentResolver().query(ItemsProvider.MOVIE_URI, ItemsProvider.PROJECTION, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				final MediaItem item = new MediaItem(cursor);
				items.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return items;
	}

	final List<MediaItem> queryClassThreeItems() {
		final List<MediaItem> items = new ArrayList<MediaItem>();
		Cursor cursor = null;
		items.clear();
		try {
			// Selects finished downloads of class 3, e.g. state SUCCESS.ordinal() and clsid '3'. A
			// query failure is printed and an empty or partial list is returned; the cursor is
			// closed either way.
			cursor = getContentResolver().query(ItemsProvider.DOWNLOAD_URI, ItemsProvider.PROJECTION, "download_state = '" + DownloadState.SUCCESS.ordinal() + "' AND clsid = '3'", null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						final MediaItem item = new MediaItem(cursor);
						items.add(item);
					} while (cursor.moveToNext());
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	final List<MediaItem> queryClassTwoItems() {
		final List<MediaItem> items = new ArrayList<MediaItem>();
		Cursor cursor = null;
		items.clear();
		try {
			// Same query for class 2 downloads.
			cursor = getContentResolver().query(ItemsProvider.DOWNLOAD_URI, ItemsProvider.PROJECTION, "download_state = '" + DownloadState.SUCCESS.ordinal() + "' AND clsid = '2'", null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						final MediaItem item = new MediaItem(cursor);
						items.add(item);
					} while (cursor.moveToNext());
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	final List<MediaItem> queryClassOneItems() {
		final List<MediaItem> items = new ArrayList<MediaItem>();
		Cursor cursor = null;
		items.clear();
		try {
			// Same query for class 1 downloads.
			cursor = getContentResolver().query(ItemsProvider.DOWNLOAD_URI, ItemsProvider.PROJECTION, "download_state = '" + DownloadState.SUCCESS.ordinal() + "' AND clsid = '1'", null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						final MediaItem item = new MediaItem(cursor);
						items.add(item);
					} while (cursor.moveToNext());
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	final void loadVideoDownloads() {
		// Each call builds a new task instance, so repeated calls such as observer notifications
		// start separate loads.
		new VideoDownloadTask(this).execute(0);
	}

	final void loadMovieDownloads() {
		// Movie downloads load the same way as video downloads.
		new MovieDownloadTask(this).execute(0);
	}

	private void loadLocal() {
		// Reloads the local list; LocalObserver calls this on every change to the local table.
		new LocalLoadTask(this).execute(0);
	}

	private void loadVideoAll() {
		new VideoLoadTask(this).execute(0);
	}

	private void loadMovieAll() {
		new MovieLoadTask(this).execute(0);
	}

	private void loadGames() {
		new GameLoadTask(this).execute(0);
	}

	final void openSelectedItem() {
		// Items of a type other than 2 or 3 are started as apps by package name.
		if (selectedItem.type != 2 && selectedItem.type != 3) {
			// 启动外部应用
			launchApp(selectedItem.packageName);
		} else if (selectedItem.playUrl != null && !selectedItem.playUrl.isEmpty() && selectedItem.state != DownloadState.SUCCESS.ordinal()) {
			// 在线播放
			if (selectedItem.type == 2) {
				DataService.getInstance(this).stopDownload(selectedItem.id);
				if (AppUtils.playVideo(this, selectedItem.playUrl, 1, selectedItem.name, 1, 1, selectedItem.playOption2)) {
					overridePendingTransition(-1, -1);
				}
			} else if (selectedItem.type == 3) {
				DataService.getInstance(this).stopDownload(selectedItem.id);

				if (AppUtils.playVideo(this, selectedItem.playUrl, 0, selectedItem.name, 1, selectedItem.playOption1, selectedItem.playOption2)) {
					overridePendingTransition(-1, -1);
				}
			}
		} else if (selectedItem.state != DownloadState.DOWNLOADING.ordinal() && selectedItem.state != DownloadState.WAITING.ordinal()) {
			if (selectedItem.state == DownloadState.PAUSED.ordinal()) {
				// 继续下载
				DataService.getInstance(this).resumeDownload(selectedItem.id);
			} else if (selectedItem.state == DownloadState.SUCCESS.ordinal()) {

				// A finished item with no stored path does nothing.
				if (selectedItem.fullPath != null && !selectedItem.fullPath.isEmpty()) {
					final File file = new File(selectedItem.fullPath);
					if (!file.exists()) {
						// 文件已丢失，重置下载状态
						final ContentValues values = new ContentValues();
						// The file has gone, so the row goes back to not started with 0 progress;
						// the observers then refresh the detail page.
						values.put("download_state", DownloadState.NOT_STARTED.ordinal());
						values.put("download_progress", 0);
						final Uri uri = ContentUris.withAppendedId(ItemsProvider.DOWNLOAD_URI, selectedItem.id);
						getContentResolver().update(uri, values, null, null);
					} else {
						// 播放文件
						if (selectedItem.type == 2) {
							if (AppUtils.playVideo(this, selectedItem.fullPath, 1, selectedItem.name, 1, 1, selectedItem.playOption2)) {
								overridePendingTransition(-1, -1);
							}
						} else if (selectedItem.type == 3) {
							if (AppUtils.playVideo(this, selectedItem.fullPath, 0, selectedItem.name, 1, selectedItem.playOption1, selectedItem.playOption2)) {
								overridePendingTransition(-1, -1);
							}
						}
					}
				}
			} else {
				// 启动下载
				final String path = selectedItem.remoteUrl;
				// The local name is the URL text after the last slash, e.g. a/b/clip.mp4 becomes
				// clip.mp4 under the download folder.
				final String name = path.substring(path.lastIndexOf("/") + 1, path.length());
				final String localUrl = AppConfig.downloadDir + name;
				final File file = new File(localUrl);
				// A file already on disk that is at least the expected size is recorded as
				// finished with today's date and its path, without downloading again.
				if (file.exists() && file.length() >= selectedItem.size) {
					final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					final String str = formatter.format(new Date());
					final ContentValues values = new ContentValues();
					values.put("download_state", DownloadState.SUCCESS.ordinal());
					values.put("download_progress", 100);
					values.put("download_time", str);
					values.put("path", localUrl);
					final Uri uri = ContentUris.withAppendedId(ItemsProvider.DOWNLOAD_URI, selectedItem.id);
					getContentResolver().update(uri, values, null, null);
				} else {
					// Otherwise the download is started through resumeDownload.
					DataService.getInstance(this).resumeDownload(selectedItem.id);
				}
			}
		} else {
			// 暂停下载
			DataService.getInstance(this).pauseDownload(selectedItem.id);
		}
	}

	/** 媒体库 **/
	private void initLocalPagers() {
		// One page per half; the pager adapter gets a list with a single inflated grid.
		leftLocalPager = (ViewPager) findViewById(R.id.left_local_pager);
		leftLocalPager.setOffscreenPageLimit(0);
		rightLocalPager = (ViewPager) findViewById(R.id.right_local_pager);
		rightLocalPager.setOffscreenPageLimit(0);

		leftLocalViews.clear();
		rightLocalViews.clear();

		leftLocalPage = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		leftLocalGrid = (GridView) leftLocalPage.findViewById(R.id.grid);
		// A transparent selector hides the grid's own highlight; selection is drawn from the
		// shared adapter's selected position instead.
		leftLocalGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		leftLocalViews.add(leftLocalPage);

		rightLocalPage = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		rightLocalGrid = (GridView) rightLocalPage.findViewById(R.id.grid);
		rightLocalGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		rightLocalViews.add(rightLocalPage);

		leftLocalPagerAdapter = new LauncherPagerAdapter(leftLocalViews);
		leftLocalPager.setAdapter(leftLocalPagerAdapter);
		rightLocalPagerAdapter = new LauncherPagerAdapter(rightLocalViews);
		rightLocalPager.setAdapter(rightLocalPagerAdapter);

		// One adapter for both halves keeps their selections identical.
		localAdapter = new GridSelectionAdapter(this);
		leftLocalGrid.setAdapter(localAdapter);
		rightLocalGrid.setAdapter(localAdapter);
		leftLocalGrid.setOnItemClickListener(new LeftLocalItemClickListener(this));
		rightLocalGrid.setOnItemClickListener(new RightLocalItemClickListener(this));
	}

	/** 视频 **/
	private void initVideoPagers() {
		leftVideoPager = (ViewPager) findViewById(R.id.left_video_pager);
		// An offscreen limit of 1 keeps the other tab page built, so switching tabs does not
		// rebuild its grid.
		leftVideoPager.setOffscreenPageLimit(1);
		rightVideoPager = (ViewPager) findViewById(R.id.right_video_pager);
		rightVideoPager.setOffscreenPageLimit(1);

		leftVideoViews.clear();
		rightVideoViews.clear();

		leftVideoPage1 = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		leftVideoGrid1 = (GridView) leftVideoPage1.findViewById(R.id.grid);
		leftVideoGrid1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		leftVideoViews.add(leftVideoPage1);

		leftVideoPage2 = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		leftVideoGrid2 = (GridView) leftVideoPage2.findViewById(R.id.grid);
		leftVideoGrid2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		leftVideoViews.add(leftVideoPage2);

		rightVideoPage1 = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		rightVideoGrid1 = (GridView) rightVideoPage1.findViewById(R.id.grid);
		rightVideoGrid1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		rightVideoViews.add(rightVideoPage1);

		rightVideoPage2 = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		rightVideoGrid2 = (GridView) rightVideoPage2.findViewById(R.id.grid);
		rightVideoGrid2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		rightVideoViews.add(rightVideoPage2);

		leftVideoPagerAdapter = new LauncherPagerAdapter(leftVideoViews);
		leftVideoPager.setAdapter(leftVideoPagerAdapter);
		// Pagers start on page 0 here; enterVideo later moves them to page 1 when the section
		// opens.
		leftVideoPager.setCurrentItem(0, true);
		rightVideoPagerAdapter = new LauncherPagerAdapter(rightVideoViews);
		rightVideoPager.setAdapter(rightVideoPagerAdapter);
		rightVideoPager.setCurrentItem(0, true);

		videoTitleButtons = new ImageButton[4];

		videoTitleButtons[0] = (ImageButton) findViewById(R.id.left_title_video_download);
		videoTitleButtons[1] = (ImageButton) findViewById(R.id.left_title_video_all);
		// The download tab starts as the active tab in both halves.
		videoTitleButtons[0].setImageResource(videoTitlePressedIcons[0]);
		videoTitleButtons[1].setImageResource(videoTitleIcons[1]);
		videoTitleButtons[0].setOnClickListener(new LeftVideoDownloadClickListener(this));
		videoTitleButtons[1].setOnClickListener(new LeftVideoAllClickListener(this));

		videoTitleButtons[2] = (ImageButton) findViewById(R.id.right_title_video_download);
		videoTitleButtons[3] = (ImageButton) findViewById(R.id.right_title_video_all);
		videoTitleButtons[2].setImageResource(videoTitlePressedIcons[0]);
		videoTitleButtons[3].setImageResource(videoTitleIcons[1]);
		videoTitleButtons[2].setOnClickListener(new RightVideoDownloadClickListener(this));
		videoTitleButtons[3].setOnClickListener(new RightVideoAllClickListener(this));

		// The download overlay starts visible and the all overlay hidden, matching the active tab.
		leftVideoDownloadCover.setVisibility(View.VISIBLE);
		rightVideoDownloadCover.setVisibility(View.VISIBLE);
		leftVideoAllCover.setVisibility(View.INVISIBLE);
		rightVideoAllCover.setVisibility(View.INVISIBLE);

		videoDownloadAdapter = new GridSelectionAdapter(this);
		videoAllAdapter = new GridSelectionAdapter(this);
		// Page 0 of each half shows downloaded videos and page 1 all videos, with one adapter per
		// page shared by both halves.
		leftVideoGrid1.setAdapter(videoDownloadAdapter);
		leftVideoGrid2.setAdapter(videoAllAdapter);
		leftVideoGrid1.setOnItemClickListener(new LeftVideoPage1ItemListener(this));
		leftVideoGrid2.setOnItemClickListener(new LeftVideoPage2ItemListener(this));

		rightVideoGrid1.setAdapter(videoDownloadAdapter);
		rightVideoGrid2.setAdapter(videoAllAdapter);
		rightVideoGrid1.setOnItemClickListener(new RightVideoPage1ItemListener(this));
		rightVideoGrid2.setOnItemClickListener(new RightVideoPage2ItemListener(this));
	}

	/** 影片 **/
	private void initMoviePagers() {
		leftMoviePager = (ViewPager) findViewById(R.id.left_movie_pager);
		// Movie pagers keep both tab pages built, as for videos.
		leftMoviePager.setOffscreenPageLimit(1);
		rightMoviePager = (ViewPager) findViewById(R.id.right_movie_pager);
		rightMoviePager.setOffscreenPageLimit(1);

		leftMovieViews.clear();
		rightMovieViews.clear();

		leftMoviePage1 = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		leftMovieGrid1 = (GridView) leftMoviePage1.findViewById(R.id.grid);
		leftMovieGrid1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		leftMovieViews.add(leftMoviePage1);

		leftMoviePage2 = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		leftMovieGrid2 = (GridView) leftMoviePage2.findViewById(R.id.grid);
		leftMovieGrid2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		leftMovieViews.add(leftMoviePage2);

		rightMoviePage1 = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		rightMovieGrid1 = (GridView) rightMoviePage1.findViewById(R.id.grid);
		rightMovieGrid1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		rightMovieViews.add(rightMoviePage1);

		rightMoviePage2 = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		rightMovieGrid2 = (GridView) rightMoviePage2.findViewById(R.id.grid);
		rightMovieGrid2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		rightMovieViews.add(rightMoviePage2);

		leftMoviePagerAdapter = new LauncherPagerAdapter(leftMovieViews);
		leftMoviePager.setAdapter(leftMoviePagerAdapter);
		leftMoviePager.setCurrentItem(0, true);
		rightMoviePagerAdapter = new LauncherPagerAdapter(rightMovieViews);
		rightMoviePager.setAdapter(rightMoviePagerAdapter);
		rightMoviePager.setCurrentItem(0, true);

		movieTitleButtons = new ImageButton[4];
		movieTitleButtons[0] = (ImageButton) findViewById(R.id.left_title_movie_download);
		movieTitleButtons[1] = (ImageButton) findViewById(R.id.left_title_movie_all);
		// The download tab starts active in both halves.
		movieTitleButtons[0].setImageResource(moviePressedIcons[0]);
		movieTitleButtons[1].setImageResource(movieTitleIcons[1]);
		movieTitleButtons[0].setOnClickListener(new LeftMovieDownloadClickListener(this));
		movieTitleButtons[1].setOnClickListener(new LeftMovieAllClickListener(this));

		movieTitleButtons[2] = (ImageButton) findViewById(R.id.right_title_movie_download);
		movieTitleButtons[3] = (ImageButton) findViewById(R.id.right_title_movie_all);
		movieTitleButtons[2].setImageResource(moviePressedIcons[0]);
		movieTitleButtons[3].setImageResource(movieTitleIcons[1]);
		movieTitleButtons[2].setOnClickListener(new RightMovieDownloadClickListener(this));
		movieTitleButtons[3].setOnClickListener(new RightMovieAllClickListener(this));

		leftMovieDownloadCover.setVisibility(View.VISIBLE);
		rightMovieDownloadCover.setVisibility(View.VISIBLE);
		leftMovieAllCover.setVisibility(View.INVISIBLE);
		rightMovieAllCover.setVisibility(View.INVISIBLE);

		// Separate adapters for downloaded and all movies, each shared by both halves.
		movieDownloadAdapter = new GridSelectionAdapter(this);
		movieAllAdapter = new GridSelectionAdapter(this);
		leftMovieGrid1.setAdapter(movieDownloadAdapter);
		leftMovieGrid2.setAdapter(movieAllAdapter);
		leftMovieGrid1.setOnItemClickListener(new LeftMovieGrid1ItemListener(this));
		leftMovieGrid2.setOnItemClickListener(new LeftMovieGrid2ItemListener(this));

		rightMovieGrid1.setAdapter(movieDownloadAdapter);
		rightMovieGrid2.setAdapter(movieAllAdapter);
		rightMovieGrid1.setOnItemClickListener(new RightMovieGrid1ItemListener(this));
		rightMovieGrid2.setOnItemClickListener(new RightMovieGrid2ItemListener(this));
	}

	/** 游戏 **/
	private void initGamePagers() {
		leftGamePager = (ViewPager) findViewById(R.id.left_game_pager);
		// The game section has one page per half, like the local section.
		leftGamePager.setOffscreenPageLimit(0);
		rightGamePager = (ViewPager) findViewById(R.id.right_game_pager);
		rightGamePager.setOffscreenPageLimit(0);

		leftGameViews.clear();
		rightGameViews.clear();

		leftGamePage = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		leftGameGrid = (GridView) leftGamePage.findViewById(R.id.grid);
		leftGameGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		leftGameViews.add(leftGamePage);

		rightGamePage = LayoutInflater.from(this).inflate(R.layout.video_grid, null);
		rightGameGrid = (GridView) rightGamePage.findViewById(R.id.grid);
		rightGameGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		rightGameViews.add(rightGamePage);

		leftGamePagerAdapter = new LauncherPagerAdapter(leftGameViews);
		leftGamePager.setAdapter(leftGamePagerAdapter);
		leftGamePager.setCurrentItem(0, true);
		rightGamePagerAdapter = new LauncherPagerAdapter(rightGameViews);
		rightGamePager.setAdapter(rightGamePagerAdapter);
		rightGamePager.setCurrentItem(0, true);

		// One adapter for both game grids keeps their selection mirrored.
		gameAdapter = new GridSelectionAdapter(this);
		leftGameGrid.setAdapter(gameAdapter);
		leftGameGrid.setOnItemClickListener(new LeftGameItemListener(this));
		rightGameGrid.setAdapter(gameAdapter);
		rightGameGrid.setOnItemClickListener(new RightGameItemListener(this));
	}

	final void playItem(final MediaItem item) {
		// Plays the file at the item's path with fixed arguments and no title; a successful start
		// uses no transition animation.
		if (AppUtils.playVideo(this, item.fullPath, 0, null, 1, 1, 1)) {
			overridePendingTransition(-1, -1);
		}
	}

	final void showVideoItem(final int id) {
		// Hides the category icons and the grid pane, switches to video detail (mode 5) and binds
		// the item by id.
		leftIcon.setVisibility(View.INVISIBLE);
		rightIcon.setVisibility(View.INVISIBLE);
		mode = 5;
		// 隐藏主界面
		leftVideoContainer.setVisibility(View.INVISIBLE);
		rightVideoContainer.setVisibility(View.INVISIBLE);
		bindVideoItem(id);
	}

	final void showMovieItem(final int id) {
		// Same steps for a movie, switching to mode 8.
		leftIcon.setVisibility(View.INVISIBLE);
		rightIcon.setVisibility(View.INVISIBLE);
		mode = 8;
		// 隐藏主界面
		leftMovieContainer.setVisibility(View.INVISIBLE);
		rightMovieContainer.setVisibility(View.INVISIBLE);
		bindMovieItem(id);
	}

	final void showGameItem(final int id) {
		// Same steps for a game, switching to mode 6.
		leftIcon.setVisibility(View.INVISIBLE);
		rightIcon.setVisibility(View.INVISIBLE);
		mode = 6;
		// 隐藏主界面
		leftGameContainer.setVisibility(View.INVISIBLE);
		rightGameContainer.setVisibility(View.INVISIBLE);
		bindGameItem(id);
	}

	private void showLocalDetail() {
		// Shows the local grid again and hides the screenshot area.
		leftLocalContainer.setVisibility(View.VISIBLE);
		rightLocalContainer.setVisibility(View.VISIBLE);
		leftPic.setVisibility(View.INVISIBLE);
		rightPic.setVisibility(View.INVISIBLE);
	}

	private void showVideoDetail() {
		// Restores the video category icon and grid and hides the screenshot area.
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageResource(R.drawable.tvideo);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.tvideo);
		leftVideoContainer.setVisibility(View.VISIBLE);
		rightVideoContainer.setVisibility(View.VISIBLE);
		leftPic.setVisibility(View.INVISIBLE);
		rightPic.setVisibility(View.INVISIBLE);
	}

	private void showMovieDetail() {
		// Movies show the same category icon as videos.
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageResource(R.drawable.tvideo);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.tvideo);
		leftMovieContainer.setVisibility(View.VISIBLE);
		rightMovieContainer.setVisibility(View.VISIBLE);
		leftPic.setVisibility(View.INVISIBLE);
		rightPic.setVisibility(View.INVISIBLE);
	}

	private void showGameDetail() {
		// Restores the game icon and grid pane.
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageResource(R.drawable.tgame);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.tgame);
		leftGameContainer.setVisibility(View.VISIBLE);
		rightGameContainer.setVisibility(View.VISIBLE);
		leftPic.setVisibility(View.INVISIBLE);
		rightPic.setVisibility(View.INVISIBLE);
	}

	private void bindVideoItem(final int id) {
		// Looks up the video row by its sid; if no row matches, nothing is bound and selectedItem
		// keeps its old value.
		final Cursor cursor = getContentResolver().query(ItemsProvider.VIDEO_URI, null, "sid = '" + id + " '", null, null);

		if (cursor.moveToFirst()) {
			final MediaItem item = new MediaItem(cursor);

			// 屏幕截图指示点
			leftPic.setVisibility(View.VISIBLE);
			rightPic.setVisibility(View.VISIBLE);

			// No screenshots empties the gallery and dots and sets the count to 0, which stops
			// left and right on the gallery.
			if (item.screenshots == null || item.screenshots.isEmpty()) {
				galleryAdapter.setItems(null);
				galleryAdapter.notifyDataSetChanged();
				updateDotIndicators(0);
				galleryCount = 0;
				galleryIndex = 0;
			} else {
				// Screenshots are one comma-separated string, e.g. "a.jpg,b.jpg" gives two gallery
				// items and two dots, with the first one selected.
				final String[] ss = item.screenshots.split(",");
				galleryCount = ss.length;
				galleryAdapter.setItems(ss);
				galleryAdapter.notifyDataSetChanged();
				updateDotIndicators(ss.length);
				galleryIndex = 0;
				updateDots(0);
				leftGallery.setSelection(0);
				rightGallery.setSelection(0);
				galleryAdapter.setSelectedPosition(0);
				galleryAdapter.notifyDataSetChanged();
			}

			// Average rating by integer division, e.g. total 37 over 5 ratings gives 7, which
			// updateStars shows as four stars; zero ratings gives 0.
			int rating = 0;
			if (item.ratingCount != 0) {
				rating = item.ratingTotal / item.ratingCount;
			}

			updateStars(rating);

			leftName.setText(item.name);
			// 类型
			leftType.setText(getResources().getString(R.string.type) + item.typeName);
			// 视频时长及大小
			leftSize.setText(getResources().getString(R.string.video_time) + AppUtils.formatDuration((int) item.duration) + getResources().getString(R.string.video_size) + AppUtils.formatSize(item.size));
			// 上线日期
			leftDate.setText(getResources().getString(R.string.online_time) + item.importTime);

			rightName.setText(item.name);
			rightType.setText(getResources().getString(R.string.type) + item.typeName);
			rightSize.setText(getResources().getString(R.string.video_time) + AppUtils.formatDuration((int) item.duration) + getResources().getString(R.string.video_size) + AppUtils.formatSize(item.size));
			rightDate.setText(getResources().getString(R.string.online_time) + item.importTime);

			// 下载按钮
			leftPlay.setImageResource(R.drawable.ldownload);
			// The download icon and empty progress text are defaults that updateDownloadUi
			// replaces according to the item's state.
			rightPlay.setImageResource(R.drawable.ldownload);

			leftProgressText.setText("");
			rightProgressText.setText("");

			updateDownloadUi(item);

			// 加载图片
			d_2.a().a(item.imageUrl, leftImage, AppConfig.displayOptions, new VideoImageListener(this));

			// Stored last, after the views are filled, and read later by openSelectedItem and the
			// observers.
			selectedItem = item;
		}
		cursor.close();
	}

	private void bindMovieItem(final int id) {
		// Same binding for a movie row.
		final Cursor cursor = getContentResolver().query(ItemsProvider.MOVIE_URI, null, "sid = '" + id + " '", null, null);

		if (cursor.moveToFirst()) {
			final MediaItem item = new MediaItem(cursor);

			// 屏幕截图指示点
			leftPic.setVisibility(View.VISIBLE);
			rightPic.setVisibility(View.VISIBLE);

			// Screenshot handling identical to bindVideoItem.
			if (item.screenshots == null || item.screenshots.isEmpty()) {
				galleryAdapter.setItems(null);
				galleryAdapter.notifyDataSetChanged();
				updateDotIndicators(0);
				galleryCount = 0;
				galleryIndex = 0;
			} else {
				final String[] ss = item.screenshots.split(",");
				galleryCount = ss.length;
				galleryAdapter.setItems(ss);
				galleryAdapter.notifyDataSetChanged();
				updateDotIndicators(ss.length);
				galleryIndex = 0;
				updateDots(0);
				leftGallery.setSelection(0);
				rightGallery.setSelection(0);
				galleryAdapter.setSelectedPosition(0);
				galleryAdapter.notifyDataSetChanged();
			}

			// Same integer average as for videos.
			int rating = 0;
			if (item.ratingCount != 0) {
				rating = item.ratingTotal / item.ratingCount;
			}

			updateStars(rating);

			leftName.setText(item.name);
			// 类型
			leftType.setText(getResources().getString(R.string.type) + item.typeName);
			// 视频时长及大小
			leftSize.setText(getResources().getString(R.string.video_time) + AppUtils.formatDuration((int) item.duration) + getResources().getString(R.string.video_size) + AppUtils.formatSize(item.size));
			// 上线日期
			leftDate.setText(getResources().getString(R.string.online_time) + item.importTime);

			rightName.setText(item.name);
			rightType.setText(getResources().getString(R.string.type) + item.typeName);
			rightSize.setText(getResources().getString(R.string.video_time) + AppUtils.formatDuration((int) item.duration) + getResources().getString(R.string.video_size) + AppUtils.formatSize(item.size));
			rightDate.setText(getResources().getString(R.string.online_time) + item.importTime);

			// 下载按钮
			leftPlay.setImageResource(R.drawable.ldownload);
			rightPlay.setImageResource(R.drawable.ldownload);

			leftProgressText.setText("");
			rightProgressText.setText("");

			// Play icon or progress text follows the item's download state.
			updateDownloadUi(item);

			// 加载图片
			d_2.a().a(item.imageUrl, leftImage, AppConfig.displayOptions, new MovieImageListener(this));

			// The bound movie becomes the target of Enter and of observer refreshes.
			selectedItem = item;
		}
		cursor.close();
	}

	private void bindGameItem(final int id) {
		// Game rows come from the game URI; games get a play icon and no download state.
		final Cursor cursor = getContentResolver().query(ItemsProvider.GAME_URI, null, "sid = '" + id + " '", null, null);

		if (cursor.moveToFirst()) {
			final MediaItem item = new MediaItem(cursor);
			// 屏幕截图指示点
			leftPic.setVisibility(View.VISIBLE);
			rightPic.setVisibility(View.VISIBLE);

			// Screenshot handling identical to the other bind methods.
			if (item.screenshots == null || item.screenshots.isEmpty()) {
				galleryAdapter.setItems(null);
				galleryAdapter.notifyDataSetChanged();
				updateDotIndicators(0);
				galleryCount = 0;
				galleryIndex = 0;
			} else {
				final String[] ss = item.screenshots.split(",");
				galleryCount = ss.length;
				galleryAdapter.setItems(ss);
				galleryAdapter.notifyDataSetChanged();
				updateDotIndicators(ss.length);
				galleryIndex = 0;
				updateDots(0);
				leftGallery.setSelection(0);
				rightGallery.setSelection(0);
				galleryAdapter.setSelectedPosition(0);
				galleryAdapter.notifyDataSetChanged();
			}

			// Same integer average rating.
			int rating = 0;
			if (item.ratingCount != 0) {
				rating = item.ratingTotal / item.ratingCount;
			}

			updateStars(rating);

			leftName.setText(item.name);
			// 类型
			leftType.setText(getResources().getString(R.string.type) + item.typeName);
			// 下载次数及大小
			leftSize.setText(getResources().getString(R.string.game_download) + item.gameDownloads + getResources().getString(R.string.game_size) + AppUtils.formatSize(item.size));
			// 导入日期
			leftDate.setText(getResources().getString(R.string.game_import) + item.importTime);

			rightName.setText(item.name);
			rightType.setText(getResources().getString(R.string.type) + item.typeName);
			rightSize.setText(getResources().getString(R.string.game_download) + item.gameDownloads + getResources().getString(R.string.game_size) + AppUtils.formatSize(item.size));
			rightDate.setText(getResources().getString(R.string.game_import) + item.importTime);

			// 播放按钮
			leftPlay.setImageResource(R.drawable.lplay);
			// Games always get the play icon, because Enter launches them by package name.
			rightPlay.setImageResource(R.drawable.lplay);

			leftProgressText.setText("");
			rightProgressText.setText("");

			// 加载图片
			d_2.a().a(item.imageUrl, leftImage, AppConfig.displayOptions, new GameImageListener(this));

			// The bound game is what Enter launches.
			selectedItem = item;
		}
		cursor.close();
	}

	final void updateDots(final int p) {
		// Highlights dot p in both halves and clears the others; a p outside the array highlights
		// none. Both arrays must already exist from updateDotIndicators.
		for (int i = 0; i < leftDots.length; i++) {
			if (p == i) {
				leftDots[i].setImageResource(R.drawable.gallery_1);
			} else {
				leftDots[i].setImageResource(R.drawable.gallery_0);
			}
		}
		for (int i = 0; i < rightDots.length; i++) {
			if (p == i) {
				rightDots[i].setImageResource(R.drawable.gallery_1);
			} else {
				rightDots[i].setImageResource(R.drawable.gallery_0);
			}
		}
	}

	/**
	 * Returns the raw system brightness, or -1 when the setting cannot be read; the failure text
	 * is passed to f.a.
	 */
	private int readBrightness() {
		final ContentResolver resolver = getContentResolver();
		int defVal = -1;
		try {
			defVal = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (final Exception e) {
			f.a(this, AppUtils.getStackTraceString(e));
			defVal = -1;
		}
		return defVal;
	}

	/**
	 * Writes the raw value into the system setting and then notifies observers of that setting's
	 * URI.
	 */
	private void writeBrightness(final ContentResolver resolver, int aimValue) {
		final Uri uri = Settings.System.getUriFor("screen_brightness");
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, aimValue);
		resolver.notifyChange(uri, null);
	}

	/**
	 * Splits the music stream's maximum into fifths by integer division, e.g. maximum 15 gives 0,
	 * 3, 6, 9, 12, 15 and maximum 7 gives 0, 1, 2, 4, 5, 7.
	 */
	private void initVolume() {
		AudioManager volume = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = volume.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeLevel0 = 0;
		volumeLevel1 = maxVolume / 5;
		volumeLevel2 = (2 * maxVolume) / 5;
		volumeLevel3 = (3 * maxVolume) / 5;
		volumeLevel4 = (4 * maxVolume) / 5;
		volumeLevel5 = maxVolume;
	}

	private int readVolume() {
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Current music stream volume, in the same units as the levels.
		int current = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		return current;
	}

	private void writeVolume(int aimVolume) {
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Flags 0 sets the volume without any extra platform feedback.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, aimVolume, 0);
	}

	/**
	 * Snaps a raw brightness to a level: 0..35 gives 10, 36..85 gives 60, 86..135 gives 110,
	 * 136..185 gives 160, 186..225 gives 210 and above 225 gives 250; negative input gives -1.
	 */
	private int readBrightnessLevel(int rawBrightness) {
		int level = -1;
		if (rawBrightness >= 0 && rawBrightness <= 35) {
			level = brightnessLevel0;
		} else if (rawBrightness > 35 && rawBrightness <= 85) {
			level = brightnessLevel1;
		} else if (rawBrightness > 85 && rawBrightness <= 135) {
			level = brightnessLevel2;
		} else if (rawBrightness > 135 && rawBrightness <= 185) {
			level = brightnessLevel3;
		} else if (rawBrightness > 185 && rawBrightness <= 225) {
			level = brightnessLevel4;
		} else if (rawBrightness > 225) {
			level = brightnessLevel5;
		}
		return level;
	}

	/**
	 * Snaps a raw volume to the nearest level using midpoints: with levels 0, 3, 6, 9, 12, 15 the
	 * bounds are 4, 7, 10 and 13, so 5 becomes 6 and 14 becomes 15; 0 stays 0.
	 */
	private int readVolumeLevel(int rawVolume) {
		int level = -1;
		if (rawVolume == 0) {
			level = volumeLevel0;
		} else if (rawVolume > 0 && rawVolume <= (volumeLevel1 + (volumeLevel2 - volumeLevel1) / 2)) {
			level = volumeLevel1;
		} else if (rawVolume > (volumeLevel1 + (volumeLevel2 - volumeLevel1) / 2) && rawVolume <= (volumeLevel2 + (volumeLevel3 - volumeLevel2) / 2)) {
			level = volumeLevel2;
		} else if (rawVolume > (volumeLevel2 + (volumeLevel3 - volumeLevel2) / 2) && rawVolume <= (volumeLevel3 + (volumeLevel4 - volumeLevel3) / 2)) {
			level = volumeLevel3;
		} else if (rawVolume > (volumeLevel3 + (volumeLevel4 - volumeLevel3) / 2) && rawVolume <= (volumeLevel4 + (volumeLevel5 - volumeLevel4) / 2)) {
			level = volumeLevel4;
		} else if (rawVolume > (volumeLevel4 + (volumeLevel5 - volumeLevel4) / 2)) {
			level = volumeLevel5;
		}
		return level;
	}

	/**
	 * Moves both settings containers 58dp down; the change is relative, so it must be paired with
	 * lowerSettingLayouts to return to the start.
	 */
	final void raiseSettingLayouts() {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) leftSet.getLayoutParams();
		p.topMargin += AppUtils.dpToPx(this, 58);
		leftSet.setLayoutParams(p);
		p = (LinearLayout.LayoutParams) rightSet.getLayoutParams();
		p.topMargin += AppUtils.dpToPx(this, 58);
		rightSet.setLayoutParams(p);
	}

	final void lowerSettingLayouts() {
		// Moves both containers 58dp up, reversing raiseSettingLayouts.
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) leftSet.getLayoutParams();
		p.topMargin -= AppUtils.dpToPx(this, 58);
		leftSet.setLayoutParams(p);
		p = (LinearLayout.LayoutParams) rightSet.getLayoutParams();
		p.topMargin -= AppUtils.dpToPx(this, 58);
		rightSet.setLayoutParams(p);
	}

	/** 调整瞳距：2 向外，1 向内 **/
	private void shiftIpd(int i) {
		// Each call moves every left-half container one pixel one way and every right-half
		// container one pixel the other way, so the right margin stays the negative of the left
		// one.
		if (i == 2) {

			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) leftZone.getLayoutParams();
			// The bound is checked on the left zone only, e.g. 76dp is 152px at density 2, so its
			// margin stops once it reaches 152.
			if (p.leftMargin < AppUtils.dpToPx(this, 76)) {
				p.leftMargin += 1;
				leftZone.setLayoutParams(p);
				p = (LinearLayout.LayoutParams) rightZone.getLayoutParams();
				p.leftMargin -= 1;
				rightZone.setLayoutParams(p);

				p = (LinearLayout.LayoutParams) leftSet.getLayoutParams();
				p.leftMargin += 1;
				leftSet.setLayoutParams(p);
				p = (LinearLayout.LayoutParams) rightSet.getLayoutParams();
				p.leftMargin -= 1;
				rightSet.setLayoutParams(p);

				p = (LinearLayout.LayoutParams) leftGrid.getLayoutParams();
				p.leftMargin += 1;
				leftGrid.setLayoutParams(p);
				p = (LinearLayout.LayoutParams) rightGrid.getLayoutParams();
				p.leftMargin -= 1;
				rightGrid.setLayoutParams(p);

				p = (LinearLayout.LayoutParams) leftPic.getLayoutParams();
				p.leftMargin += 1;
				leftPic.setLayoutParams(p);
				p = (LinearLayout.LayoutParams) rightPic.getLayoutParams();
				p.leftMargin -= 1;
				rightPic.setLayoutParams(p);
			}
		} else if (i == 1) {
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) leftZone.getLayoutParams();
			// The inward step stops once the left-zone margin reaches -76dp in pixels.
			if (p.leftMargin > AppUtils.dpToPx(this, -76)) {
				p.leftMargin -= 1;
				leftZone.setLayoutParams(p);

				p = (LinearLayout.LayoutParams) rightZone.getLayoutParams();
				p.leftMargin += 1;
				rightZone.setLayoutParams(p);

				p = (LinearLayout.LayoutParams) leftSet.getLayoutParams();
				p.leftMargin -= 1;
				leftSet.setLayoutParams(p);
				p = (LinearLayout.LayoutParams) rightSet.getLayoutParams();
				p.leftMargin += 1;
				rightSet.setLayoutParams(p);

				p = (LinearLayout.LayoutParams) leftGrid.getLayoutParams();
				p.leftMargin -= 1;
				leftGrid.setLayoutParams(p);
				p = (LinearLayout.LayoutParams) rightGrid.getLayoutParams();
				p.leftMargin += 1;
				rightGrid.setLayoutParams(p);

				p = (LinearLayout.LayoutParams) leftPic.getLayoutParams();
				p.leftMargin -= 1;
				leftPic.setLayoutParams(p);
				p = (LinearLayout.LayoutParams) rightPic.getLayoutParams();
				p.leftMargin += 1;
				rightPic.setLayoutParams(p);
			}
		}
	}

	private void saveIpd() {
		// Saves the left-zone margin as the offset; loadIpd applies it to all left containers and
		// its negative to the right ones.
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) leftZone.getLayoutParams();
		SharedPreferences sp = getSharedPreferences("svrmanager", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("VRP_USER_IPD", p.leftMargin);
		editor.commit();
	}

	private void loadIpd() {
		// Defaults to 0 when nothing is saved, which leaves both halves at their XML positions.
		SharedPreferences sp = getSharedPreferences("svrmanager", Context.MODE_MULTI_PROCESS);
		int ipd = sp.getInt("VRP_USER_IPD", 0);

		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) leftZone.getLayoutParams();
		p.leftMargin = ipd;
		leftZone.setLayoutParams(p);

		p = (LinearLayout.LayoutParams) rightZone.getLayoutParams();
		// Right-half containers get the negated offset so the two halves move apart or together by
		// the same amount.
		p.leftMargin = -ipd;
		rightZone.setLayoutParams(p);

		p = (LinearLayout.LayoutParams) leftSet.getLayoutParams();
		p.leftMargin = ipd;
		leftSet.setLayoutParams(p);

		p = (LinearLayout.LayoutParams) rightSet.getLayoutParams();
		p.leftMargin = -ipd;
		rightSet.setLayoutParams(p);

		p = (LinearLayout.LayoutParams) leftGrid.getLayoutParams();
		p.leftMargin = ipd;
		leftGrid.setLayoutParams(p);

		p = (LinearLayout.LayoutParams) rightGrid.getLayoutParams();
		p.leftMargin = -ipd;
		rightGrid.setLayoutParams(p);

		p = (LinearLayout.LayoutParams) leftPic.getLayoutParams();
		p.leftMargin = ipd;
		leftPic.setLayoutParams(p);

		p = (LinearLayout.LayoutParams) rightPic.getLayoutParams();
		p.leftMargin = -ipd;
		rightPic.setLayoutParams(p);
	}

	/** 全部分区动画结束后，按当前前置分区重排布局 **/
	final void applyLayoutSlots() {
		// The move methods clear these flags and the method returns until all four are true again,
		// so margins are never rewritten in the middle of a rotation.
		if (!localFinished || !videoFinished || !gameFinished || !movieFinished) {
			return;
		}

		// Video centred: every section gets its own captured margins, the original arrangement,
		// with video at the large size.
		if (secondarySlot == 2) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftLocal.getLayoutParams();
			lp.leftMargin = leftLocalLeft;
			lp.rightMargin = leftLocalRight;
			lp.topMargin = leftLocalTop;
			lp.bottomMargin = leftLocalBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftLocal.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightLocal.getLayoutParams();
			lp.leftMargin = rightLocalLeft;
			lp.rightMargin = rightLocalRight;
			lp.topMargin = rightLocalTop;
			lp.bottomMargin = rightLocalBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightLocal.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftVideo.getLayoutParams();
			lp.leftMargin = leftVideoLeft;
			lp.rightMargin = leftVideoRight;
			lp.topMargin = leftVideoTop;
			lp.bottomMargin = leftVideoBottom;
			lp.width = largeWidth;
			lp.height = largeHeight;
			leftVideo.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightVideo.getLayoutParams();
			lp.leftMargin = rightVideoLeft;
			lp.rightMargin = rightVideoRight;
			lp.topMargin = rightVideoTop;
			lp.bottomMargin = rightVideoBottom;
			lp.width = largeWidth;
			lp.height = largeHeight;
			rightVideo.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftGame.getLayoutParams();
			lp.leftMargin = leftGameLeft;
			lp.rightMargin = leftGameRight;
			lp.topMargin = leftGameTop;
			lp.bottomMargin = leftGameBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftGame.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightGame.getLayoutParams();
			lp.leftMargin = rightGameLeft;
			lp.rightMargin = rightGameRight;
			lp.topMargin = rightGameTop;
			lp.bottomMargin = rightGameBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightGame.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftMovie.getLayoutParams();
			lp.leftMargin = leftMovieLeft;
			lp.rightMargin = leftMovieRight;
			lp.topMargin = leftMovieTop;
			lp.bottomMargin = leftMovieBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftMovie.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightMovie.getLayoutParams();
			lp.leftMargin = rightMovieLeft;
			lp.rightMargin = rightMovieRight;
			lp.topMargin = rightMovieTop;
			lp.bottomMargin = rightMovieBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightMovie.setLayoutParams(lp);

		} else if (secondarySlot == 3) {

			// Game centred: each section takes the margins one place along, so video takes the
			// left set (captured from local), game the centre set, movie the right set and local
			// the back set.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftVideo.getLayoutParams();
			lp.leftMargin = leftLocalLeft;
			lp.rightMargin = leftLocalRight;
			lp.topMargin = leftLocalTop;
			lp.bottomMargin = leftLocalBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftVideo.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightVideo.getLayoutParams();
			lp.leftMargin = rightLocalLeft;
			lp.rightMargin = rightLocalRight;
			lp.topMargin = rightLocalTop;
			lp.bottomMargin = rightLocalBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightVideo.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftGame.getLayoutParams();
			lp.leftMargin = leftVideoLeft;
			lp.rightMargin = leftVideoRight;
			lp.topMargin = leftVideoTop;
			lp.bottomMargin = leftVideoBottom;
			lp.width = largeWidth;
			lp.height = largeHeight;
			leftGame.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightGame.getLayoutParams();
			lp.leftMargin = rightVideoLeft;
			lp.rightMargin = rightVideoRight;
			lp.topMargin = rightVideoTop;
			lp.bottomMargin = rightVideoBottom;
			lp.width = largeWidth;
			lp.height = largeHeight;
			rightGame.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftMovie.getLayoutParams();
			lp.leftMargin = leftGameLeft;
			lp.rightMargin = leftGameRight;
			lp.topMargin = leftGameTop;
			lp.bottomMargin = leftGameBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftMovie.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightMovie.getLayoutParams();
			lp.leftMargin = rightGameLeft;
			lp.rightMargin = rightGameRight;
			lp.topMargin = rightGameTop;
			lp.bottomMargin = rightGameBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightMovie.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftLocal.getLayoutParams();
			lp.leftMargin = leftMovieLeft;
			lp.rightMargin = leftMovieRight;
			lp.topMargin = leftMovieTop;
			lp.bottomMargin = leftMovieBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftLocal.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightLocal.getLayoutParams();
			lp.leftMargin = rightMovieLeft;
			lp.rightMargin = rightMovieRight;
			lp.topMargin = rightMovieTop;
			lp.bottomMargin = rightMovieBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightLocal.setLayoutParams(lp);
		} else if (secondarySlot == 1) {

			// Local centred: movie takes the left set, local the centre set, video the right set
			// and game the back set.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftMovie.getLayoutParams();
			lp.leftMargin = leftLocalLeft;
			lp.rightMargin = leftLocalRight;
			lp.topMargin = leftLocalTop;
			lp.bottomMargin = leftLocalBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftMovie.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightMovie.getLayoutParams();
			lp.leftMargin = rightLocalLeft;
			lp.rightMargin = rightLocalRight;
			lp.topMargin = rightLocalTop;
			lp.bottomMargin = rightLocalBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightMovie.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftLocal.getLayoutParams();
			lp.leftMargin = leftVideoLeft;
			lp.rightMargin = leftVideoRight;
			lp.topMargin = leftVideoTop;
			lp.bottomMargin = leftVideoBottom;
			lp.width = largeWidth;
			lp.height = largeHeight;
			leftLocal.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightLocal.getLayoutParams();
			lp.leftMargin = rightVideoLeft;
			lp.rightMargin = rightVideoRight;
			lp.topMargin = rightVideoTop;
			lp.bottomMargin = rightVideoBottom;
			lp.width = largeWidth;
			lp.height = largeHeight;
			rightLocal.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftVideo.getLayoutParams();
			lp.leftMargin = leftGameLeft;
			lp.rightMargin = leftGameRight;
			lp.topMargin = leftGameTop;
			lp.bottomMargin = leftGameBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftVideo.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightVideo.getLayoutParams();
			lp.leftMargin = rightGameLeft;
			lp.rightMargin = rightGameRight;
			lp.topMargin = rightGameTop;
			lp.bottomMargin = rightGameBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightVideo.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftGame.getLayoutParams();
			lp.leftMargin = leftMovieLeft;
			lp.rightMargin = leftMovieRight;
			lp.topMargin = leftMovieTop;
			lp.bottomMargin = leftMovieBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftGame.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightGame.getLayoutParams();
			lp.leftMargin = rightMovieLeft;
			lp.rightMargin = rightMovieRight;
			lp.topMargin = rightMovieTop;
			lp.bottomMargin = rightMovieBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightGame.setLayoutParams(lp);
		} else if (secondarySlot == 4) {
			// Movie centred: game takes the left set, movie the centre set, local the right set
			// and video the back set.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftGame.getLayoutParams();
			lp.leftMargin = leftLocalLeft;
			lp.rightMargin = leftLocalRight;
			lp.topMargin = leftLocalTop;
			lp.bottomMargin = leftLocalBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftGame.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightGame.getLayoutParams();
			lp.leftMargin = rightLocalLeft;
			lp.rightMargin = rightLocalRight;
			lp.topMargin = rightLocalTop;
			lp.bottomMargin = rightLocalBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightGame.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftMovie.getLayoutParams();
			lp.leftMargin = leftVideoLeft;
			lp.rightMargin = leftVideoRight;
			lp.topMargin = leftVideoTop;
			lp.bottomMargin = leftVideoBottom;
			lp.width = largeWidth;
			lp.height = largeHeight;
			leftMovie.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightMovie.getLayoutParams();
			lp.leftMargin = rightVideoLeft;
			lp.rightMargin = rightVideoRight;
			lp.topMargin = rightVideoTop;
			lp.bottomMargin = rightVideoBottom;
			lp.width = largeWidth;
			lp.height = largeHeight;
			rightMovie.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftLocal.getLayoutParams();
			lp.leftMargin = leftGameLeft;
			lp.rightMargin = leftGameRight;
			lp.topMargin = leftGameTop;
			lp.bottomMargin = leftGameBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftLocal.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightLocal.getLayoutParams();
			lp.leftMargin = rightGameLeft;
			lp.rightMargin = rightGameRight;
			lp.topMargin = rightGameTop;
			lp.bottomMargin = rightGameBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightLocal.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) leftVideo.getLayoutParams();
			lp.leftMargin = leftMovieLeft;
			lp.rightMargin = leftMovieRight;
			lp.topMargin = leftMovieTop;
			lp.bottomMargin = leftMovieBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			leftVideo.setLayoutParams(lp);

			lp = (RelativeLayout.LayoutParams) rightVideo.getLayoutParams();
			lp.leftMargin = rightMovieLeft;
			lp.rightMargin = rightMovieRight;
			lp.topMargin = rightMovieTop;
			lp.bottomMargin = rightMovieBottom;
			lp.width = smallWidth;
			lp.height = smallHeight;
			rightVideo.setLayoutParams(lp);
		}
	}

	private void updateDotIndicators(final int n) {
		// The dot strips are looked up again and emptied on every call, so counts from an earlier
		// item never remain.
		leftDotContainer = (LinearLayout) findViewById(R.id.left_dot);
		rightDotContainer = (LinearLayout) findViewById(R.id.right_dot);

		leftDotContainer.removeAllViews();
		rightDotContainer.removeAllViews();

		// Zero screenshots leaves both strips empty and keeps the previous dot arrays.
		if (n == 0) {
			return;
		}

		leftDots = new ImageView[n];
		for (int i = 0; i < n; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(AppUtils.dpToPx(this, 2), 0, AppUtils.dpToPx(this, 2), 0);
			imageView.setLayoutParams(params);
			leftDots[i] = imageView;
			// The middle dot (index n/2) starts highlighted, e.g. index 2 for both 4 and 5 dots;
			// the bind methods then move the highlight to dot 0.
			if (i == (n / 2)) {
				leftDots[i].setImageResource(R.drawable.gallery_1);
			} else {
				leftDots[i].setImageResource(R.drawable.gallery_0);
			}
			leftDotContainer.addView(leftDots[i]);
		}

		rightDots = new ImageView[n];
		for (int i = 0; i < n; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(AppUtils.dpToPx(this, 2), 0, AppUtils.dpToPx(this, 2), 0);
			imageView.setLayoutParams(params);
			rightDots[i] = imageView;
			if (i == (n / 2)) {
				rightDots[i].setImageResource(R.drawable.gallery_1);
			} else {
				rightDots[i].setImageResource(R.drawable.gallery_0);
			}
			rightDotContainer.addView(rightDots[i]);
		}

		RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftDotContainer.getLayoutParams();
		// Shifts the strip left from 158dp by (n/2 + 1) steps, so 4 and 5 dots both use 3 steps;
		// each step is 4dp plus the first dot's layout-params width.
		leftParams.leftMargin = AppUtils.dpToPx(this, 158) - (AppUtils.dpToPx(this, 4) + leftDots[0].getLayoutParams().width) * (n / 2 + 1);
		leftDotContainer.setLayoutParams(leftParams);
		RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightDotContainer.getLayoutParams();
		rightParams.leftMargin = AppUtils.dpToPx(this, 158) - (AppUtils.dpToPx(this, 4) + rightDots[0].getLayoutParams().width) * (n / 2 + 1);
		rightDotContainer.setLayoutParams(rightParams);
	}

	/**
	 * Maps an integer average to filled stars in pairs: 1..2 fills one, 3..4 two, 5..6 three, 7..8
	 * four and 9 or more all five.
	 */
	private void updateStars(final int nStars) {
		if (nStars < 1) {
			for (int i = 0; i < leftStars.length; i++) {
				if (i < 3) {
					leftStars[i].setImageResource(R.drawable.pic_all_star);
					rightStars[i].setImageResource(R.drawable.pic_all_star);
				} else {
					leftStars[i].setImageResource(R.drawable.pic_empty_star);
					rightStars[i].setImageResource(R.drawable.pic_empty_star);
				}
			}
		} else if (nStars >= 1 && nStars < 3) {
			for (int i = 0; i < leftStars.length; i++) {
				if (i < 1) {
					leftStars[i].setImageResource(R.drawable.pic_all_star);
					rightStars[i].setImageResource(R.drawable.pic_all_star);
				} else {
					leftStars[i].setImageResource(R.drawable.pic_empty_star);
					rightStars[i].setImageResource(R.drawable.pic_empty_star);
				}
			}
		} else if (nStars >= 3 && nStars < 5) {
			for (int i = 0; i < leftStars.length; i++) {
				if (i < 2) {
					leftStars[i].setImageResource(R.drawable.pic_all_star);
					rightStars[i].setImageResource(R.drawable.pic_all_star);
				} else {
					leftStars[i].setImageResource(R.drawable.pic_empty_star);
					rightStars[i].setImageResource(R.drawable.pic_empty_star);
				}
			}
		} else if (nStars >= 5 && nStars < 7) {
			for (int i = 0; i < leftStars.length; i++) {
				if (i < 3) {
					leftStars[i].setImageResource(R.drawable.pic_all_star);
					rightStars[i].setImageResource(R.drawable.pic_all_star);
				} else {
					leftStars[i].setImageResource(R.drawable.pic_empty_star);
					rightStars[i].setImageResource(R.drawable.pic_empty_star);
				}
			}
		} else if (nStars >= 7 && nStars < 9) {
			for (int i = 0; i < leftStars.length; i++) {
				if (i < 4) {
					leftStars[i].setImageResource(R.drawable.pic_all_star);
					rightStars[i].setImageResource(R.drawable.pic_all_star);
				} else {
					leftStars[i].setImageResource(R.drawable.pic_empty_star);
					rightStars[i].setImageResource(R.drawable.pic_empty_star);
				}
			}
		} else if (nStars >= 9) {
			for (int i = 0; i < leftStars.length; i++) {
				leftStars[i].setImageResource(R.drawable.pic_all_star);
				rightStars[i].setImageResource(R.drawable.pic_all_star);
			}
		}
	}

	/**
	 * Shows the caption for position in both halves and hides the other two.
	 */
	private void selectSettingItem(int position) {
		for (int i = 0; i < leftSettingTexts.length; i++) {
			if (i == position) {
				leftSettingTexts[i].setVisibility(View.VISIBLE);
				rightSettingTexts[i].setVisibility(View.VISIBLE);
			} else {
				leftSettingTexts[i].setVisibility(View.INVISIBLE);
				rightSettingTexts[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * STATE_OFF shows the Bluetooth prompt and hides the current guide panel, STATE_ON hides the
	 * prompt and shows it again; other states, including the MIN_VALUE default of the receiver,
	 * change nothing.
	 */
	final void updateBluetoothUi() {
		switch (bluetoothState) {
		case BluetoothAdapter.STATE_OFF:
			bleLayout.setVisibility(View.VISIBLE);
			if (guideStep == 1) {
				leftJinshi.setVisibility(View.GONE);
				rightJinshi.setVisibility(View.GONE);
			} else if (guideStep == 2) {
				leftYaokong.setVisibility(View.GONE);
				rightYaokong.setVisibility(View.GONE);
			}
			break;
		case BluetoothAdapter.STATE_ON:
			bleLayout.setVisibility(View.GONE);
			if (guideStep == 1) {
				leftJinshi.setVisibility(View.VISIBLE);
				rightJinshi.setVisibility(View.VISIBLE);
			} else if (guideStep == 2) {
				leftYaokong.setVisibility(View.VISIBLE);
				rightYaokong.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * True until markGuideShown has stored false.
	 */
	private boolean isFirstGuide() {
		SharedPreferences sp = getSharedPreferences("svrmanager", 0);
		return sp.getBoolean("first_guide", true);
	}

	/**
	 * Written only after step 2 is confirmed, so an unfinished guide runs again on the next
	 * resume.
	 */
	final void markGuideShown() {
		SharedPreferences sp = getSharedPreferences("svrmanager", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("first_guide", false);
		editor.commit();
	}

	/**
	 * Step 1 shows the first panel and hides the second.
	 */
	private void showGuide() {
		guideStep = 1;
		leftJinshi.setVisibility(View.VISIBLE);
		rightJinshi.setVisibility(View.VISIBLE);
		leftYaokong.setVisibility(View.GONE);
		rightYaokong.setVisibility(View.GONE);
	}

	/**
	 * Step 2 swaps the panels.
	 */
	final void showGuideStep() {
		guideStep = 2;
		leftJinshi.setVisibility(View.GONE);
		rightJinshi.setVisibility(View.GONE);
		leftYaokong.setVisibility(View.VISIBLE);
		rightYaokong.setVisibility(View.VISIBLE);
	}

	final void hideGuide() {
		// Ends the guide so arrows and menu work again.
		showingGuide = false;
		guideStep = 0;
		leftYaokong.setVisibility(View.INVISIBLE);
		rightYaokong.setVisibility(View.INVISIBLE);
	}

	private void updateDownloadUi(final MediaItem item) {
		// Streamable video or movie items show the play icon whatever their download state,
		// because Enter streams them.
		if (item.playUrl != null && !item.playUrl.isEmpty() && (item.type == 2 || item.type == 3)) {
			// 播放按钮
			leftPlay.setImageResource(R.drawable.lplay);
			rightPlay.setImageResource(R.drawable.lplay);

			leftProgressText.setText("");
			rightProgressText.setText("");
		} else if (item.state == DownloadState.DOWNLOADING.ordinal()) {
			// While downloading, progress shows as a percentage, e.g. 42 gives "42%".
			leftProgressText.setText(item.progress + "%");
			rightProgressText.setText(item.progress + "%");
		} else if (item.state == DownloadState.PAUSED.ordinal()) {
			// Paused and waiting items show the matching status strings.
			leftProgressText.setText(getResources().getString(R.string.waveview_resume));
			rightProgressText.setText(getResources().getString(R.string.waveview_resume));
		} else if (item.state != DownloadState.NOT_STARTED.ordinal()) {
			// Not-started items keep the download icon and empty text set by the bind method.
			if (item.state == DownloadState.SUCCESS.ordinal()) {
				// 播放按钮
				leftPlay.setImageResource(R.drawable.lplay);
				rightPlay.setImageResource(R.drawable.lplay);

				leftProgressText.setText("");
				rightProgressText.setText("");
			} else if (item.state == DownloadState.WAITING.ordinal()) {
				leftProgressText.setText(getResources().getString(R.string.waveview_wait));
				rightProgressText.setText(getResources().getString(R.string.waveview_wait));
			}
		}
	}

	private void launchApp(String pkgName) {
		// A null package name or a package without a launch intent does nothing; the intent gets
		// the new-task flag.
		if (pkgName != null) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName);
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}

	/**
	 * Keeps bluetoothState in step with adapter broadcasts and refreshes the prompt and guide
	 * panels.
	 */
	private class StateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing extra reads as Integer.MIN_VALUE, which is not STATE_ON, so key
				// handling stays off until a real state arrives.
				bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
				updateBluetoothUi();
			}
		}
	}

	/**
	 * Runs on the main thread through the Handler passed in onCreate.
	 */
	private class MovieObserver extends ContentObserver {
		public MovieObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Reloads the all-movies list only while a movie grid or movie detail page is showing.
			if (mode == 10 || mode == 11 || mode == 8) {
				loadMovieAll();
			}

			// Re-reads the bound item and replaces it only when its download state or progress
			// changed, so the detail page shows live download progress.
			if (selectedItem != null) {
				final Cursor cursor = getContentResolver().query(ItemsProvider.MOVIE_URI, null, "sid = '" + selectedItem.id + " '", null, null);
				if (cursor.moveToFirst()) {
					final MediaItem item = new MediaItem(cursor);
					if (item.state != selectedItem.state || item.progress != selectedItem.progress) {
						selectedItem = item;
						updateDownloadUi(selectedItem);
					}
				}
				cursor.close();
			}
		}
	}

	/**
	 * Video counterpart of MovieObserver, registered on the video URI.
	 */
	private class VideoObserver extends ContentObserver {
		public VideoObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// Reloads the all-videos list only while a video grid or video detail page is showing.
			if (mode == 3 || mode == 9 || mode == 5) {
				loadVideoAll();
			}

			// Refreshes the bound item when its state or progress differs from the stored copy.
			if (selectedItem != null) {
				final Cursor cursor = getContentResolver().query(ItemsProvider.VIDEO_URI, null, "sid = '" + selectedItem.id + " '", null, null);
				if (cursor.moveToFirst()) {
					final MediaItem item = new MediaItem(cursor);
					if (item.state != selectedItem.state || item.progress != selectedItem.progress) {
						selectedItem = item;
						updateDownloadUi(selectedItem);
					}
				}
				cursor.close();
			}
		}
	}

	/**
	 * Reloads the local list on every change, whatever mode is showing.
	 */
	private class LocalObserver extends ContentObserver {
		public LocalObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			loadLocal();
		}
	}
}
