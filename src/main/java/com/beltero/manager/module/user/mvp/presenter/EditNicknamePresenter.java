/*
 * Edits the logged-in user's nickname. onCreate seeds the view data from UserManager,
 * onViewCreated displays it, and onNickNameChanged records each edit. onClickSaveButton validates
 * the nickname, then sends it through userInfoAPI.save along with the user's other stored profile
 * fields. On success it updates and saves the local user, posts an EventUserChanged on the default
 * EventBus, and closes the activity.
 */
package com.beltero.manager.module.user.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.WhaleyResponse;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.module.more.mvp.presenter.MePresenter;
import com.beltero.manager.module.user.api.UserInfoApi;
import com.beltero.manager.module.user.bean.UserBean;
import com.beltero.manager.module.user.mvp.model.EditNicknameViewData;
import com.beltero.manager.module.user.mvp.view.EditNicknameView;
import com.beltero.manager.module.user.util.UserManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class EditNicknamePresenter extends BasePresenter<EditNicknameView,EditNicknameViewData> {

    @API
    UserInfoApi userInfoAPI;

    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);

        // When nobody is logged in, the nickname stays null, so the view shows null and
        // checkNickName rejects it as empty.
        if (UserManager.getInstance().isLogin()) {
            getViewData().setNickName(UserManager.getInstance().getUser().getNickname());
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        getMvpview().showNickName(getViewData().getNickName());
    }

    /**
     * 昵称改变
     */
    public void onNickNameChanged(String newNickName){
        getViewData().setNickName(newNickName);
    }

    /**
     * 点击保存按钮
     */
    public void onClickSaveButton(){
        if (checkNickName()){
            if (UserManager.getInstance().isLogin()){

                // save takes the full profile, so gender, birthday, area and bandwidth are resent
                // unchanged from the stored user, alongside the new nickname.
                Call<WhaleyResponse> call = userInfoAPI.save(getViewData().getNickName(), UserManager.getInstance().getUser().getGender(), UserManager.getInstance().getUser().getBirthday(), UserManager.getInstance().getUser().getArea(), UserManager.getInstance().getUser().getBandwidth());
                request(call, new NormalCallback<WhaleyResponse>(this, false) {
                    @Override
                    public void onSuccess(Call<WhaleyResponse> call, WhaleyResponse data) {
                        super.onSuccess(call, data);

                        // The local copy changes only after the server reports success, so a
                        // failed request leaves the stored user and the screen as they were.
                        UserBean userBean=UserManager.getInstance().getUser();
                        userBean.setNickname(getViewData().getNickName());
                        UserManager.getInstance().saveUser(userBean);

                        // Lets other screens that listen on the default EventBus refresh their
                        // copy of the user.
                        EventBus.getDefault().post(new MePresenter.EventUserChanged());

                        getActivity().finish();
                    }

                    @Override
                    public void onStatusError(Call<WhaleyResponse> call, WhaleyResponse data) {
                        super.onStatusError(call, data);
                    }

                    @Override
                    public void onFailure(Call<WhaleyResponse> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
            }
        }
    }

    /**
     * 检测昵称是否合法<br/>
     * 规则：<br/>
     *  a.长度为3-30位<br/>
     *  b.不可以包含特殊字符如下：`~!@#$^&*()=|{}':;',\[\].<>/?~！@#￥&*|{}【】‘；：”“'。，、？以及…… &* （） ——|{}<br/>
     * @return true:合法，false:不合法
     */
    public boolean checkNickName()
    {
        // Checks three cases in order: an empty nickname, a StrUtil.lengthWithChineseSize3 result
        // outside 3 to 30, then a forbidden character. Each failure calls clearError and
        // showNickNameError before showing a toast. Empty and out-of-range input share the same
        // message; forbidden characters get the illegal message. For example, "ab" fails on
        // length, while "a.bc" passes length but fails on '.'. The method returns true only when
        // every check passes.
        boolean result = false;
        //先判断昵称长度
        String nickName = getViewData().getNickName();
        if (TextUtils.isEmpty(nickName))
        {
            getMvpview().clearError();
            getMvpview().showNickNameError();
            getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_nickname));
        }
        else
        {
            // The range is checked on this measure, not on String.length.
            int length = StrUtil.lengthWithChineseSize3(nickName);
            if (length >= 3 && length <= 30)
            {
                //在判断特殊字符
                //正则表达式
                Pattern p = Pattern.compile("[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@#￥……&*（）—|{}【】‘；：”“'。，、？]");
                Matcher m = p.matcher(nickName);
                if (m.find())
                {
                    getMvpview().clearError();
                    getMvpview().showNickNameError();
                    getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_nickname_illegal));
                }
                else
                {
                    result = true;
                }
            }
            else
            {
                getMvpview().clearError();
                getMvpview().showNickNameError();
                getMvpview().showToast(getActivity().getResources().getString(R.string.text_edit_nickname));
            }
        }
        return result;
    }
}
