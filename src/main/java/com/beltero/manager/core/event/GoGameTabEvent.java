/*
 * Event with no fields, posted after the discovery screen is launched, to request the game tab.
 */
package com.beltero.manager.core.event;

public class GoGameTabEvent {
    //跳转到游戏tab的事件
}
