/*
 * String keys shared by the recommend page and the category switch page, pairing the title,
 * description, button and image views in their transition animation.
 */
package com.beltero.manager.module.recommend;

/**
 * 推荐页面的静态变量定义
 */
public interface Constants {

    /**
     * 从推荐页面跳转到切换分类页面时动画共享的为控件的名字
     */
    public final static String STR_TRANSITION_TITLE = "share_Title";
    public final static String STR_TRANSITION_DES = "share_Des";
    public final static String STR_TRANSITION_BUTTON = "share_Button";
    public final static String STR_TRANSITION_IMAGE = "share_Image";

}
