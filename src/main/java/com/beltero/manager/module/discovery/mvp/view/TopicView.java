/*
 * View contract with separate refresh calls for the main list and the footer list.
 */
package com.beltero.manager.module.discovery.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface TopicView extends BaseMVPView{

    void updateMainList();

    void updateFooterList();

}
