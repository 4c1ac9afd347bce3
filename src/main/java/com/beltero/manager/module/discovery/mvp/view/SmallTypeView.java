/*
 * Refreshable view contract taken whole from RefreshView, with no methods of its own.
 */
package com.beltero.manager.module.discovery.mvp.view;

import com.beltero.manager.core.base.mvp.view.RefreshView;

public interface SmallTypeView extends RefreshView{

}
