/*
 * Integer codes for update-check results, passed as the state argument of stateChanged.
 */
package com.beltero.manager.update;

public class UpdateState {
    public static final int STATE_CHECK_HAS_UPDATE = 1;
    public static final int STATE_CHECK_NO_UPDATE = 2;
    public static final int STATE_CHECK_ERROR_UPDATE = 3;
}
