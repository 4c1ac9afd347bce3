/*
 * Lifecycle contract for managers hosted by BGService, which calls init in onCreate, onStart on
 * each start command and onDesotry on destroy.
 */
package com.beltero.manager.module.download;

public interface ServiceManager {

    /**
     * 服务管理器初始化
     */
    public void init();

    /**
     * 服务管理器销毁
     */
    public void onDesotry();

    /**
     * 服务管理器启动
     */
    public void onStart();

}
