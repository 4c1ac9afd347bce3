// Stand-in for the com.taltenia VR SDK's native head-tracking entry points (libVrSDK).
// Plain stand-in: keeps the values it is given; there is no sensor or native library here.
package com.taltenia;

public class VrSDK {
    static Object owner;
    static boolean tracking, sensorMonitor, vrMode;
    static float fov, rotX, rotY, rotZ;

    public static void init(Object owner, int width, int height, float xdpi, float ydpi) {
        VrSDK.owner = owner;
    }

    public static void startTrack() {
        tracking = true;
    }

    public static void stopTrack() {
        tracking = false;
    }

    public static void setSensorMoniterMode(boolean on) {
        sensorMonitor = on;
    }

    public static void setVrMode(boolean on) {
        vrMode = on;
    }

    public static void setRotation(float x, float y, float z) {
        rotX = x;
        rotY = y;
        rotZ = z;
    }

    public static void resetBottomFOV(float degree) {
        fov = degree;
    }

    public static void resetRotation() {
        rotX = rotY = rotZ = 0;
    }

    public static void restartRotation() {
        resetRotation();
    }
}
