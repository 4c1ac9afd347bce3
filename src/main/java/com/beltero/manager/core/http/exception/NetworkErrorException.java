package com.beltero.manager.core.http.exception;

/**
 * The network is not available.
 */
public class NetworkErrorException extends Exception {
    public NetworkErrorException(String message) {
        super(message);
    }
}
