package com.beltero.manager.module.launcher.event;

/**
 *
 * 首页页面完全可见或者不可见事件
 */
public class OnPageDisplayChangeEvent {
}
