package com.beltero.manager.core.http;

/**
 * Envelope of the account service: status, code, msg and the data of type T.
 */
public class WhaleyResponse<T> extends Response {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    @Override
    public T getData() {
        return data;
    }
}
