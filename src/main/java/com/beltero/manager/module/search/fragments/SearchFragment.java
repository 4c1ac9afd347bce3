package com.beltero.manager.module.search.fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;
import com.beltero.manager.core.base.activitys.ContainerActivity;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.module.search.adapter.SearchHistoryAdapter;
import com.beltero.manager.module.search.mvp.presenter.SearchPresenter;
import com.beltero.manager.module.search.mvp.view.SearchHistoryView;
import com.beltero.manager.module.search.mvp.view.SearchView;

/**
 * The search screen: a search box over the search history; a search shows its results in place of
 * the history, and back returns to the history.
 */
public class SearchFragment extends BaseMVPFragment<SearchPresenter> implements SearchView, SearchHistoryView {

    private EditText etSearch;
    private View layoutHistory;
    private View flResult;
    private RecyclerView rvHistory;
    private SearchHistoryAdapter historyAdapter;

    /**
     * @param type 1 panorama videos, 5 3D videos (7 and 11 fold into them)
     */
    public static void goPage(Starter starter, int type) {
        Intent intent = ContainerActivity.createIntent(starter, SearchFragment.class);
        intent.putExtra(SearchPresenter.STR_PARAM_TYPE, type);
        starter.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void bindViews(View view) {
        etSearch = (EditText) view.findViewById(R.id.et_search);
        layoutHistory = view.findViewById(R.id.layout_history);
        flResult = view.findViewById(R.id.fl_result);
        rvHistory = (RecyclerView) view.findViewById(R.id.rv_history);
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(etSearch.getText().toString());
            }
        });
    }

    @Override
    protected void setViews() {
        historyAdapter = new SearchHistoryAdapter();
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                String text = historyAdapter.getItem(position);
                etSearch.setText(text);
                submit(text);
            }
        });
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHistory.setAdapter(historyAdapter);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submit(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        updateDate();
    }

    private void submit(String text) {
        text = text.trim();
        if (text.length() == 0) {
            showToast(getString(R.string.search_no_text));
            return;
        }
        getPresenter().search(text);
    }

    @Override
    public void onSearch(String text) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_result, SearchResultFragment.newInstance(text, getPresenter().getViewData().getType()))
                .commitAllowingStateLoss();
        layoutHistory.setVisibility(View.GONE);
        flResult.setVisibility(View.VISIBLE);
        updateDate();
    }

    @Override
    public void updateDate() {
        historyAdapter.setData(getPresenter().getHistory());
    }

    @Override
    public boolean onBackpress() {
        if (flResult.getVisibility() == View.VISIBLE) {
            flResult.setVisibility(View.GONE);
            layoutHistory.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onBackpress();
    }
}
