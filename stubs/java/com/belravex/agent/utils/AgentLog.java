// Stand-in for the local HTTP agent SDK's logger (com.belravex.agent.utils.AgentLog).
package com.belravex.agent.utils;

import android.util.Log;

public class AgentLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
