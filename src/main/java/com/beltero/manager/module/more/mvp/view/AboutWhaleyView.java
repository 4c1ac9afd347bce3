/*
 * Adds no callbacks to the base MVP view; its presenter relies on the base view alone.
 */
package com.beltero.manager.module.more.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface AboutWhaleyView extends BaseMVPView {
}
