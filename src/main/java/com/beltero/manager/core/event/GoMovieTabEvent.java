/*
 * Event with no fields, posted after the discovery screen is launched, to request the movie tab.
 */
package com.beltero.manager.core.event;

public class GoMovieTabEvent {
    //跳转到影院tab的事件
}
