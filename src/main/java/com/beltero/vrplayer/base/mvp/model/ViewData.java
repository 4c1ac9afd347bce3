package com.beltero.vrplayer.base.mvp.model;

/**
 * MVPView里需要的数据常量
 */

public interface ViewData {
}
