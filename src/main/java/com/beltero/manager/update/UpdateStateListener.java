/*
 * Base class for in-process update listeners: a Binder stub whose stateChanged is declared without
 * RemoteException.
 */
package com.beltero.manager.update;

import com.beltero.manager.model.VersionItem;

public abstract class UpdateStateListener extends IUpdateStateListener.Stub {

    @Override
    public abstract void stateChanged(int state, VersionItem item, boolean auto);
}
