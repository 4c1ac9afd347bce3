package com.beltero.manager.core.utils;

import com.beltero.manager.VRApplication;

/**
 * 实现说明: 应用上下文下的网络状态
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return Util.isNetworkAvailable(VRApplication.getContext());
    }
}
