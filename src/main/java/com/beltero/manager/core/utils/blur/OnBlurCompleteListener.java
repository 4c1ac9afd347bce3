/*
 * Callback with a single no-argument method, invoked when blur processing completes.
 */
package com.beltero.manager.core.utils.blur;

public interface OnBlurCompleteListener {
    public void onBlurComplete();//模糊处理完成之后的回调
}
