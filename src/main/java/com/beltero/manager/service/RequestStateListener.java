/*
 * Extends the binder stub so a callback can be passed to the service; subclasses supply only
 * stateChanged.
 */
package com.beltero.manager.service;

public abstract class RequestStateListener extends IRequestStateListener.Stub {
    
    @Override
    public abstract void stateChanged(int state, int action);
    
}
