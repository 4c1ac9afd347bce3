package com.beltero.manager.bean.event;

/**
 * 更新后的推荐列表
 */
public class RecommendBeanUpdateEvent {
}
