/*
 * Empty marker type that bounds the view parameter of Presenter and its subinterfaces.
 */
package com.beltero.vrplayer.base.mvp.view;

public interface MVPView {
}
