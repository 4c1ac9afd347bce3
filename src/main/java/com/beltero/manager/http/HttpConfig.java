/*
 * Endpoint URLs that HttpExecutor selects by action code, built from a few base hosts.
 */
package com.beltero.manager.http;

public class HttpConfig {

	/**
	 * These fields are static but not final, so any class in this package can reassign them. Each
	 * M_ACTION_ value below is concatenated once, when the class is initialized, so changing a
	 * host afterwards leaves the derived action URLs unchanged.
	 */
	protected static String HOST = "http://api.vrstore.example";
	protected static String HOST_CDN = "http://api-c.vrstore.example";
	protected static String M_API_PREFIX = "/client";
	protected static String M_API_USER = "/user";
	protected static String WHALEY_HOST = "http://api2.vrstore.example/Service";
	protected static String WHALEY_PANO_HOST = "http://api3.vrstore.example/VRService";
	protected static String STORE_HOST = "http://storeapi-1.vrstore.example";

	/**
	 * The home and update endpoints use the store host. Game list, detail and category use the CDN
	 * host with the client prefix. Video and container use one service host, and panoramic and
	 * live use another.
	 */
	protected static String M_ACTION_HOME = STORE_HOST + "/choice/topic.json";
	protected static String M_ACTION_GAME = HOST_CDN + M_API_PREFIX
			+ "/itemlist.json";
	protected static String M_ACTION_PANORAMIC_DETAIL = WHALEY_PANO_HOST
			+ "/V5/Program";
	protected static String M_ACTION_PANORAMIC = WHALEY_PANO_HOST
			+ "/container";
	protected static String M_ACTION_VIDEO = WHALEY_HOST + "/V2/queryPrograms";
	protected static String M_ACTION_VIDEO_DETAIL = WHALEY_HOST + "/V5/Program";
	protected static String M_ACTION_CONTAINER=WHALEY_HOST + "/V2/container";
	protected static String M_ACTION_GAME_DETAIL = HOST_CDN + M_API_PREFIX
			+ "/gameinfo.json";
	protected static String M_ACTION_LIVE = WHALEY_PANO_HOST
			+ "/LiveProgramList";
	protected static String M_ACTION_LIVE_DETAIL = WHALEY_PANO_HOST
			+ "/LiveProgram";
	protected static String M_ACTION_PANORAMIC_SITETREE = WHALEY_PANO_HOST
			+ "/TreeSite?code=levo360";
	protected static String M_ACTION_VIDEO_SITETREE = WHALEY_HOST
			+ "/ProgramSite.jsp";
	protected static String M_ACTION_GAME_SITETREE = HOST_CDN + M_API_PREFIX
			+ "/gamecategory.json";
	
	/*check Update*/	
	protected static String M_ACTION_CHECK_UPDATE = STORE_HOST+"/client/update.json";
	
}
