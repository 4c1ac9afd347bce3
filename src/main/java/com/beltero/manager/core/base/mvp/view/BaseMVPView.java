/*
 * Base view contract that combines toast, loading and the MVP marker, and adds access to an
 * empty-state display view.
 */
package com.beltero.manager.core.base.mvp.view;

import com.beltero.manager.core.base.LoadingView;
import com.beltero.manager.core.base.ToastView;
import com.beltero.manager.core.widget.emptylayout.EmptyDisplayView;

public interface BaseMVPView extends ToastView, LoadingView, MVPView {

    EmptyDisplayView getEmptyView();
}
