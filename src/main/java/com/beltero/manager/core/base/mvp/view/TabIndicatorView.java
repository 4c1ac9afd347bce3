/*
 * View contract for a tabbed screen that can redraw its tabs and its title text.
 */
package com.beltero.manager.core.base.mvp.view;

public interface TabIndicatorView extends BaseMVPView {

    void updateTabs();

    void updateTitleText();
}
