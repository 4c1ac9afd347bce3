package com.beltero.manager.bean;

import com.beltero.manager.bean.game.DataContentBean;
import com.beltero.manager.core.http.Response;

/**
 * One game (resource/item?mid=...): data is a game entry as in the game lists.
 */
public class GameDetailResponse extends Response {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean extends DataContentBean {
    }
}
