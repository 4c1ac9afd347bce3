/*
 * Lets a presenter show either the user's information or the logged-out state.
 */
package com.beltero.manager.module.more.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface MoreView extends BaseMVPView {
    void showUserInfo();
    void showNoLogin();
}
