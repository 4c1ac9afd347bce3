package com.beltero.manager.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltero.manager.R;
import com.beltero.manager.adapter.HistotyAdapter;
import com.beltero.manager.db.HistoryProvider;

/**
 * The watch history, newest first; a row replays its video. clear() empties it.
 */
public class HistoryFragment extends Fragment {
    private HistotyAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_history, container, false);
        ListView list = (ListView) view.findViewById(R.id.lv_history);
        Cursor cursor = getActivity().getContentResolver().query(HistoryProvider.CONTENT_URI, null, null, null, "dateline desc");
        mAdapter = new HistotyAdapter(getActivity(), R.layout.item_history, cursor, true);
        list.setAdapter(mAdapter);
        list.setEmptyView(view.findViewById(R.id.empty));
        return view;
    }

    public void clear() {
        getActivity().getContentResolver().delete(HistoryProvider.CONTENT_URI, null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.destroy();
        mAdapter.changeCursor(null);
    }
}
