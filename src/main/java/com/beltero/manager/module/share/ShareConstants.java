/*
 * Share link templates joined to one base address; each %n$s slot takes a String.format argument
 * in order, such as a content id.
 */
package com.beltero.manager.module.share;

/**
 * 分享常量
 * 
 */
public interface ShareConstants {

	/** 分享URL */
	String SHARE_URL = "http://minisite.vendor.example/sharetopic/v2/";

	/**
	 * Same path layout on a separate test host; none of the templates here are built on it.
	 */
	String SHARE_TEST_URL = "http://minisite.test.vendor.example/sharetopic/v2/";

	/** 360视频详情界面分享 */
	String SHARE_DETAIL = SHARE_URL + "viewthread.html#%1$s";

	/** VR3D视频详情界面分享 */
	String SHARE_3D_DETAIL = SHARE_URL + "viewthread3D.html#%1$s";

	/** 360视频专题详情界面分享 */
	String SHARE_TOPIC_DETAIL = SHARE_URL + "topic.html#%1$s&%2$s&%3$s";

	/** 360视频专题列表界面分享 */
	String SHARE_TOPIC_URL = SHARE_URL + "#a=%1$s&b=%2$s";

	/** 直播详情分享 */
	String SHARE_LIVE_DETAIL = SHARE_URL + "liveProgram.html#%1$s";

	/** app 链接地址 */
	String SHARE_APP_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.beltero.manager&ckey=YOUR_CKEY";

}
