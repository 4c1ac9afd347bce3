/*
 * Drives the search screen: onCreate copies the requested type from the arguments into
 * SearchViewData, and search records the keyword in a most-recent-first history of up to ten
 * entries before telling the attached view to run it. The history lives in the default
 * SharedPreferences as a count key plus one string key per position; getHistory reads it back and
 * saveHistory rewrites it in full.
 */
package com.beltero.manager.module.search.mvp.presenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.module.search.mvp.model.SearchViewData;
import com.beltero.manager.module.search.mvp.view.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView, SearchViewData> {

    /**
     * Read with getInt, so a missing key gives type 0.
     */
    public static final String STR_PARAM_TYPE = "str_type";
    private static final String KEY_SEARCH_HISTORY = "key_search_history_";
    private static final String KEY_SEARCH_HISTORY_SIZE = "pre_search_history_size";

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);

        if (arguments != null) {
            getViewData().setType(arguments.getInt(STR_PARAM_TYPE));
        }
    }

    /**
     * 执行搜索
     *
     * @param txt 搜索关键字
     */
    public void search(String txt) {
        // History is saved before the view is told, and even when no view is attached.
        saveHistory(txt);
        if (getMvpview() != null) {
            getMvpview().onSearch(txt);
        }
    }

    /**
     * The stored history, newest first.
     */
    public List<String> getHistory() {
        List<String> historyList = new ArrayList<>();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int size = sp.getInt(KEY_SEARCH_HISTORY_SIZE, 0);
        // Reads positions 0 to size-1; a position with no stored string comes back as an empty
        // string.
        for (int i = 0; i < size; i++) {
            historyList.add(sp.getString(KEY_SEARCH_HISTORY + i, ""));
        }
        return historyList;
    }

    /**
     * 保存最近10条搜索的历史记录
     *
     * @param key
     */
    private void saveHistory(String key) {
        List<String> historyList = getHistory();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor mEdit = sp.edit();
        //如果有重复值，则删除，再把最新的值put到第一个位置,否则插入第一个位置
        int index = historyList.indexOf(key);
        if (index > 0) {
            historyList.remove(index);
        } else if (index == 0) {
            return;
        }
        if (historyList.size() < 10) {
            historyList.add(0, key);
        } else {
            historyList.remove(historyList.size() - 1);
            historyList.add(0, key);
        }
        mEdit.putInt(KEY_SEARCH_HISTORY_SIZE, historyList.size());
        for (int i = 0; i < historyList.size(); i++) {
            mEdit.remove(KEY_SEARCH_HISTORY + i);
            mEdit.putString(KEY_SEARCH_HISTORY + i, historyList.get(i));
        }
        mEdit.commit();
    }

}
