/*
 * Lets a presenter ask the view to redraw its tabs and its title text.
 */
package com.beltero.manager.module.more.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface LocalTabView extends BaseMVPView {
    void updateTabs();
    void updateTitleText();
}
