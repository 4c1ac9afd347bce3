/*
 * A marker view type that adds nothing beyond the inherited RefreshView callbacks.
 */
package com.beltero.manager.module.live.mvp.view;

import com.beltero.manager.core.base.mvp.view.RefreshView;

public interface LiveView extends RefreshView {

}
