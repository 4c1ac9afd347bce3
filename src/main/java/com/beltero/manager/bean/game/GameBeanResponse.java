package com.beltero.manager.bean.game;

import com.beltero.manager.core.http.ListResponse;

import java.util.List;

/**
 * A page of games (resource/list): data:[game entry].
 */
public class GameBeanResponse extends ListResponse<DataContentBean> {
    private List<DataContentBean> data;

    @Override
    public List<DataContentBean> getData() {
        return data;
    }

    @Override
    public List<DataContentBean> getList() {
        return data;
    }
}
