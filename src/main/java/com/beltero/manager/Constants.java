package com.beltero.manager;

/**
 * The TYPE_ values are server-side codes, so changing one breaks matching against server data.
 */
public class Constants {

	/** tag for VR data log */
	public static final String TAG = "VR-TAG";

	/** debug log */
	public static final boolean DEBUG = false;
	
	/**连接异常等待时间*/
	public static final int CONNECTION_TIMEOUT = 10 * 1000;

	/**数据获取超时时间*/
	public static final int SOCKET_TIMEOUT = 10 * 1000;

	/** max download task*/
	public static final int MAX_DOWNLOAD_TASK_SIZE = 2;
	
	/** number of navigational col */
	public static final int MAX_NAV_LIST_COUNT = 10;
	
	/** refresh channel data of last */
	public static final String PRE_CHANNEL_LAST_UPDATE = "channel_last_update";
	/** refresh sitetree data of last */
	public static final String PRE_SITETREE_LAST_UPDATE = "sitetree_last_update";
	
	/** callback value -- snail*/
	public static final int SOURCE_BELTERO = 1;
	/** callback value -- whaleyvr*/
	public static final int SOURCE_WHALEY = 2;
	
	/** callback value -- web*/
	public static final int SOURCE_WEB = 3;

	/** server side filed -- apk */
	public static final int TYPE_GAME = 6;
	
	/** server side filed -- apk list */
	public static final int TYPE_GAMELIST = 12;

	/** server side filed -- live */
	public static final int TYPE_LIVE = 2;
	
	/** server side filed -- livelist */
	public static final int TYPE_LIVELIST = 8;

	/** server side filed -- movie */
	public static final int TYPE_MOVIE = 3;
	
	/** server side filed -- movielist */
	public static final int TYPE_MOVIELIST = 9;

	/** server side filed -- pano */
	public static final int TYPE_PANO = 1;

	/** server side filed -- panolist */
	public static final int TYPE_PANOLIST = 7;
	/** server side filed -- 3d */
	public static final int TYPE_3D = 5;
	/** server side filed -- 3dlist */
	public static final int TYPE_3DLIST = 11;
	/** server side filed -- short */
	public static final int TYPE_SHORT = 4;
	
	/** server side filed -- shortlist */
	public static final int TYPE_SHORTLIST = 10;
	/** server side filed -- local video */
	public static final int TYPE_LOCALVIDEO = 13;
	/** column movice */
	public static final int COLUMN_MOVICE = 0;
	/** column other */
	public static final int COLUMN_OTHER = 1;
	/** column recommend */
	public static final int COLUMN_RECOMMEND = 2;
	
	public static final int GAME_CLASS = 1;
	/**
	 * Live state codes are BEFORE=1, BEING=2, AFTER=3, even though AFTER is declared first.
	 */
	public static final int LIVE_STATE_AFTER = 3;
	
	public static final int LIVE_STATE_BEFORE = 1;
	public static final int LIVE_STATE_BEING = 2;
	/**
	 * The backslashes escape the braces, so as a regular expression this matches the literal text
	 * {lewo}.
	 */
	public static final String HOME_LIVE_SEPARATOR = "\\{lewo\\}";
	/**
	 * Declaration order fixes each constant's ordinal, so reordering changes any stored or
	 * compared ordinal.
	 */
	public enum DownloadStatus{
		notstarted,
		downloading,
		pause,
		waiting,
		done,
		netError,
		install,
		delete
	}
	/** 首页1：浮层*/
	public static final int HOME_TYPE_BANNER = 1;
	/** 首页2：最新推荐*/
	public static final int HOME_TYPE_RECOMMEND = 2;
	/** 首页3：精彩电影*/
	public static final int HOME_TYPE_MOVIE = 3;
	/** 首页4：最热游戏*/
	public static final int HOME_TYPE_GAME = 4;
	
	public static final String WEBVIEW_URL= "webview_url";
	
	public final static String ITEMID = "WHALEY_VR_APP";
	
	public final static String WIFI_SWITCH="wifi_switch";
	public static final String PKG_NAME= "com.beltero.manager";
	/**分享Descriptor**/
	public static final String DESCRIPTOR = "com.umeng.share";

	/**VR视频播放相关*/
	public static final String INTENT_PLAY_TYPE = "vr_type";
	/**
	 * These keys join INTENT_PLAY_TYPE to form the set of playback intent extras.
	 */
	public static final String INTENT_PLAY_URL = "vr_path";
	public static final String INTENT_PLAY_NAME = "vr_name";
	public static final String INTENT_PLAY_PATTERN = "vr_pattern";
	public static final String INTENT_PLAY_DURATION = "vr_duration";

	/**
	 * A value of 0 means no VR pattern; 1 and 2 name the two VR pattern variants.
	 */
	public static final int VIDEOPATTERN_NONE = 0;
	public static final int VIDEOPATTERN_VR_SPHEROME = 1;
	public static final int VIDEOPATTERN_VR_OCTAHEDRON = 2;


	/** 
	 * the cache key of the site tree
	 */
	public static final String KEY_SITETREE = "key_sitetree";
	
	/**
	 * 自动续播提示时长
	 */
	public static final long AUTO_RELOAD_EXPIRED = 2 * 3600;
}
