/*
 * View contract for a detection run against a URL: a caution dialog, starting detection, two
 * progress overloads (a retry flag or an int value), and a completion dialog given a bandwidth
 * value.
 */
package com.beltero.manager.module.user.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface PlayerDetectView extends BaseMVPView {

    void showCautionFlowDialog();

    void detect(String url);

    void showProgress(boolean retry);

    void showProgress(int progress);

    void showDetectCompleteDialog(int bandWidth);

}
