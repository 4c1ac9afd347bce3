/*
 * Lets a presenter set an image URI for one list position, refresh the data, or show the empty
 * state.
 */
package com.beltero.manager.module.more.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface LocalVideoView extends BaseMVPView {
    void updateImage(int position,String uri);
    void updateDate();
    void noDate();
}
