/*
 * Outcomes a presenter reports to the feedback form, one callback per result of a submit attempt.
 */
package com.beltero.manager.module.more.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface FeedbackView extends BaseMVPView {

    void noContent();//没有填写内容
    void submitSuccess();//提交成功
    void submitFail();//提交失败
    void joinFail();//拼装Json失败

}
