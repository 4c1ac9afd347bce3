/*
 * Plays short app sounds through one SoundPool, built when the singleton is first created with a
 * Context. Both samples are loaded up front and their ids kept in poolMap. The load listener adds
 * each finished sample id to isReadySet, and playSound plays a sound only once its id is in that
 * set. A logo sound that is not ready yet is retried every 100 ms on the main thread until it is.
 * recycle cancels those retries and releases the pool.
 */
package com.beltero.manager.module.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.beltero.manager.R;

import java.util.HashMap;
import java.util.HashSet;

public class SoundPoolManager {

    /**
     * Stays null until getInstance(Context) runs, and is not cleared by recycle.
     */
    private static SoundPoolManager instance;
    private Context mContext;
    private SoundPool sp = null;
    /**
     * Maps a SoundPoolType constant to the sample id returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> poolMap = new HashMap<>();
    private HashSet<Integer> isReadySet = new HashSet<>();
    /**
     * Stream id of the last play call and its sound type; -1 means nothing has been played yet.
     */
    private int currentStreamId = -1;
    private int currentStreamType = 0;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private SoundPoolManager(Context context) {
        mContext = context;
        initSoundPool();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static SoundPoolManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPoolManager(context);
        }
        return instance;
    }

    /**
     * Returns null unless getInstance(Context) has already been called.
     */
    public static SoundPoolManager getInstance() {
        return instance;
    }

    private void initSoundPool() {
        // From API 21 the pool is built with AudioAttributes mapped to the music stream; older
        // releases use the legacy constructor with the same two-stream limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(2);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            sp = builder.build();
        } else {
            sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        //一开始就尽早把所有音频加载进来
        poolMap.put(SoundPoolType.TYPE_LOGO, sp.load(mContext, R.raw.logo, 1));
        poolMap.put(SoundPoolType.TYPE_MESSAGE, sp.load(mContext, R.raw.message, 1));
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //音频准备完毕之后标记进哈希表中，保证音频的快速播放
                isReadySet.add(sampleId);
            }
        });
    }

    public void playSound(final int soundType) {
        if (sp == null) {
            return;
        }
        // A message stream is stopped before a new sound starts, while a logo stream (type 1, not
        // greater than TYPE_LOGO) is left to play on.
        if (currentStreamId >= 0) {
            if (currentStreamType > SoundPoolType.TYPE_LOGO) {
                sp.stop(currentStreamId);
            }
        }
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        float currentStreamVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxStreamVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume follows the music stream's level, scaled to a tenth: at level 6 of 15, 6 / 15 *
        // 0.1 = 0.04 for both channels.
        float setVolume = currentStreamVolume / maxStreamVolume * 0.1f;
        //判断当前所播放的音频是否准备完毕,如果是已经准备完毕的，那么立即播放
        if (isReadySet.contains(poolMap.get(soundType))) {
            currentStreamType = soundType;
            currentStreamId = sp.play(poolMap.get(soundType), setVolume, setVolume, 1, 0, 1f);
        } else {
            //如果当前没有准备完毕但是是开机音乐，那么也是等待准备完毕播放
            if (soundType == SoundPoolType.TYPE_LOGO) {
                // Only the logo waits; a message that is not loaded yet is dropped.
                delayPlay(soundType);
            }
        }

    }

    /**
     * Re-enters playSound after 100 ms, so an unready logo keeps polling until its sample loads or
     * recycle removes the pending callback.
     */
    private void delayPlay(final int soundType) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound(soundType);
            }
        }, 100);
    }

    /**
     * sp is set to null before release, so any later playSound returns at once; the same instance
     * keeps being returned with no pool.
     */
    public void recycle() {
        mHandler.removeCallbacksAndMessages(null);
        if (this.sp != null) {
            SoundPool sp_temp = this.sp;
            this.sp = null;
            sp_temp.release();
        }
    }
}
