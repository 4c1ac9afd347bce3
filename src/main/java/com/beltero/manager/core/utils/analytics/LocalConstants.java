package com.beltero.manager.core.utils.analytics;

/**
 * 本地视频
 */
public interface LocalConstants {

    //一层分类
    String ROOT_LOCAL = "local";
    //二层分类
    String CHILD_LOCAL_VIDEO = "localVideo";
    String CHILD_GAME_DOWNLOAD = "gameDownload";//游戏下载模块
    /**
     * Also the event ID of download(...), and the detail that download() logs.
     */
    String CHILD_DOWNLOAD = "download";  //下载
    String CHILD_PAUSE = "pause"; //暂停
    String CHILD_OPEN = "open"; // 打开
    String CHILD_SETUP = "setup"; // 安装
    String CHILD_CONTINUE = "continue";  // 继续

    String CHILD_EDIT = "edit";  // 编辑
    /**
     * allDownload logs the literal "all", not this value.
     */
    String CHILD_SELECT_ALL = "selectAll";  // 全选
    String CHILD_SELECT = "select";  // 编辑下的选择
    String CHILD_DELETE = "delete";  // 删除




}
