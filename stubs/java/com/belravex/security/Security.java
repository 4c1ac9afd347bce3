// Stand-in for the video parser SDK's security module (com.belravex.security.Security).
// Plain stand-in: keeps the user id and the module it was initialised with; it signs nothing.
package com.belravex.security;

import android.content.Context;

public class Security {
    private static final Security instance = new Security();
    private String userId = "";
    private int module = -1;

    public static Security GetInstance() {
        return instance;
    }

    public void SetUserID(String id) {
        userId = id == null ? "" : id;
    }

    public void InitModule(Context context, int module) {
        this.module = module;
    }
}
