/*
 * Handles the feedback screen: opening a QQ group join link through an Intent, logging analytics
 * for field clicks, and submitting feedback text with device and app details through MoreAPI. A
 * submission needs a network connection and non-empty content. The result reaches the view as a
 * success or failure callback.
 */
package com.beltero.manager.module.more.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.Response;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.more.api.FeedbackRequest;
import com.beltero.manager.module.more.api.MoreAPI;
import com.beltero.manager.module.more.mvp.model.FeedbackViewDate;
import com.beltero.manager.module.more.mvp.view.FeedbackView;

import retrofit2.Call;

public class FeedbackPresneter extends BasePresenter<FeedbackView, FeedbackViewDate> {

    /**
     * Not assigned in this class; it must be set before onSubmitClick runs.
     */
    @API
    MoreAPI moreAPI;

    // 加入QQ群所用的key
    private static final String KEY = "QQ_GROUP_KEY_PLACEHOLDER";

    public void joinQQGroupClick() {

        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + KEY));
        // If no app can handle the link, startActivity throws and the view is told the join
        // failed.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            getMvpview().joinFail();
        }
    }

    public void onSuggestionClick() {
        AnalyticsUtils.suggestionFeedback();
    }

    public void onContactClick() {
        AnalyticsUtils.contactFeedback();
    }

    public void onSubmitClick(String content, String contact) {
        // An offline submit returns before the analytics event, so only attempts made with a
        // network connection are counted.
        if (!Util.isNetworkAvailable(getActivity())) {
            return;
        }
        // 统计意见反馈提交按钮
        AnalyticsUtils.sendFeedback();
        if (TextUtils.isEmpty(content)) {
            getMvpview().noContent();
        } else {
            FeedbackRequest request = new FeedbackRequest();
            request.setContent(content);
            request.setSystemname("android");
            request.setSystemcode(Util.getVersionRelease());
            request.setVersionname(Util.getVersionName(getActivity()));
            request.setVersioncode(Util.getVersionCode(getActivity()) + "");
            request.setModel(Util.getDeviceModel());
            // The contact fills at most one field, tried as email, then mobile, then a plain
            // number for QQ; a contact that matches none of these is not sent.
            if (Util.isEmail(contact)) {
                request.setEmail(contact);
            } else if (Util.isMobile(contact)) {
                request.setTelephone(contact);
            } else if (Util.isNumeric(contact)) {
                request.setQq(contact);
            }
            Call<Response> call = moreAPI.comitFeedback(request);
            // Both callbacks check for an attached view, because the reply can arrive after the
            // screen has gone.
            request(call, new NormalCallback<Response>() {
                @Override
                public void onSuccess(Call<Response> call, Response data) {
                    super.onSuccess(call, data);
                    if (getMvpview() != null) {
                        getMvpview().submitSuccess();
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    super.onFailure(call, t);
                    if (getMvpview() != null) {
                        getMvpview().submitFail();
                    }
                }
            });
        }
    }
}
