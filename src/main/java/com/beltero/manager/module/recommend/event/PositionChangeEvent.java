/*
 * Plain mutable event that carries one public int, position, and has no behaviour of its own.
 */
package com.beltero.manager.module.recommend.event;

public class PositionChangeEvent {
    public int position;//当前播放VR的位置
}
