/*
 * Lookup contract a bound client uses to get a hosted manager by its class.
 */
package com.beltero.manager.module.download;

public interface ServiceHandle {

    <R extends ServiceManager> R getServiceManager(Class clazz);

}
