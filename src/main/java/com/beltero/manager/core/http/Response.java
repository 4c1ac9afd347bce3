package com.beltero.manager.core.http;

import java.io.Serializable;

/**
 * Envelope of every reply: status and message. Status 1 or 200 is success. isCache marks a reply
 * replayed from the offline cache; it is not part of the JSON.
 */
public class Response implements Serializable {
    private int status;
    private String msg;
    private transient boolean cache;

    public boolean checkStatus() {
        return status == 1 || status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public Object getData() {
        return null;
    }
}
