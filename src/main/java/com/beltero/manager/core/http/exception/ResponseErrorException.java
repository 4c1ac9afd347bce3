package com.beltero.manager.core.http.exception;

/**
 * The server answered with no usable body.
 */
public class ResponseErrorException extends Exception {
    public ResponseErrorException(String message) {
        super(message);
    }
}
