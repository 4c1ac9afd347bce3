/*
 * A marker view type that adds no methods beyond those inherited from BaseMVPView.
 */
package com.beltero.manager.module.live.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface LiveMainView extends BaseMVPView {

}
