package com.beltero.manager.bean;

import com.beltero.manager.core.http.Response;

/**
 * Play count of one item (VRService count / updateCount): {status, data:{playCount}}.
 */
public class CountResponse extends Response {
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int playCount;

        public int getPlayCount() {
            return playCount;
        }
    }
}
