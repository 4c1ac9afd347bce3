package com.belravex.libs;

/**
 * Library download events: 11 progress (arg1 = percent), 12 failed, 13 cancelled, 14 downloaded,
 * 20 unzip started, 21 unzip failed, 22 unzipped.
 */
public interface OnLibEventListener {
    void onLibEvent(int event, int arg1, int arg2);
}
