/*
 * Result codes that RequestParser and VRProxy pass to a listener's stateChanged.
 */
package com.beltero.manager.service;

public class RequestState {
    public static final int STATE_SUCCESS = 1;
    
    public static final int STATE_FAILED = 2;
    
}
