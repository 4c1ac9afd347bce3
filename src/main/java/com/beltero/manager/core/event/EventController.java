package com.beltero.manager.core.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 实现说明: 事件总线(EventBus)的发送与注册
 */
public class EventController {

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void regist(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegist(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
