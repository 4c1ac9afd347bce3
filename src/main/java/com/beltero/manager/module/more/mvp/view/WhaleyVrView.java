/*
 * Adds nothing to the base view; WhaleyVrPresenter hands its data over through view data instead.
 */
package com.beltero.manager.module.more.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface WhaleyVrView extends BaseMVPView {
}
