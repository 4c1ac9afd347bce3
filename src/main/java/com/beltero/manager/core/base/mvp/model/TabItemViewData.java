package com.beltero.manager.core.base.mvp.model;

import java.io.Serializable;

/**
 * One tab: its title and the data its page needs (a class id or code).
 */
public class TabItemViewData implements Serializable {
    private String title;
    private Object data;

    public TabItemViewData(String title, Object data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public Object getData() {
        return data;
    }
}
