// Stand-in for the panorama SDK's PFNavigationMode: how the view is turned, by the motion sensor
// or by touch.
package com.garrabex.android.lib;

public enum PFNavigationMode {
    MOTION, TOUCH
}
