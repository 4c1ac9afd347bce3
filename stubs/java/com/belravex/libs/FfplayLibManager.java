// Stand-in for the ffplay native library manager (com.belravex.libs.FfplayLibManager), which
// checks for a newer libffplay. The ffplay engine is itself a stand-in (org.ffmpeg.ffplay), with
// no library to update.
package com.belravex.libs;

import android.content.Context;

public class FfplayLibManager {
    private static FfplayLibManager instance;

    public static synchronized FfplayLibManager getInstance(Context context) {
        if (instance == null) instance = new FfplayLibManager();
        return instance;
    }

    public boolean checkLibraryNeedUpdate() {
        return false;
    }
}
