/*
 * Exposes the app's one custom permission name as a compile-time string constant.
 */
package com.beltero.manager;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.beltero.manager.permission.JPUSH_MESSAGE";
    }
}
