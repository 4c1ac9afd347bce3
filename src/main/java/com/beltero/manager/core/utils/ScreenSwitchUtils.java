package com.beltero.manager.core.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.beltero.manager.VRApplication;

/**
 * 实现说明: 用重力传感器判断手机横竖屏; 竖屏提示期间手机转到横屏时回调播放
 */
public class ScreenSwitchUtils implements SensorEventListener {

    private static ScreenSwitchUtils instance;

    public boolean isPortrait = true;

    private OnPlayListener onPlayListener;
    private SensorManager sensorManager;

    public interface OnPlayListener {
        void onPlayClick();
    }

    public static ScreenSwitchUtils init() {
        if (instance == null) {
            instance = new ScreenSwitchUtils();
        }
        return instance;
    }

    public void start() {
        sensorManager = (SensorManager) VRApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1];
        // 重力主要落在x轴为横屏, 落在y轴为竖屏, 相近时保持原状态
        if (Math.abs(x) > Math.abs(y) * 1.5f) {
            boolean wasPortrait = isPortrait;
            isPortrait = false;
            if (wasPortrait && onPlayListener != null) {
                onPlayListener.onPlayClick();
            }
        } else if (Math.abs(y) > Math.abs(x) * 1.5f) {
            isPortrait = true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
