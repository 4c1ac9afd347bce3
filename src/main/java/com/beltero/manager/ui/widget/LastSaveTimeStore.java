package com.beltero.manager.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

/** Pull2RefreshListView's last refresh time, kept in preferences named by its key. */
class LastSaveTimeStore {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    LastSaveTimeStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    void putLong(String key, long value) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.putLong(key, value);
    }

    void commit() {
        if (editor != null) {
            editor.commit();
        }
    }
}
