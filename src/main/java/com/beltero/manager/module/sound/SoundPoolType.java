/*
 * Integer keys for the sounds that SoundPoolManager loads and plays.
 */
package com.beltero.manager.module.sound;

/**全局声音的播放类型
 * 使用SoundPool播放音频
 */

public class SoundPoolType {
    public static final int TYPE_LOGO = 1;
    public static final int TYPE_MESSAGE = 3;
}
