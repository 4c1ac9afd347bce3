/*
 * Holds the login form input (user name, password, the image verification code and its URL), a
 * retry counter, three isBind* flags and the UserBean produced by a successful login. setLoginBean
 * turns a server LoginBean into that UserBean and marks whether the user still has to complete
 * their profile.
 */
package com.beltero.manager.module.user.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.module.user.bean.LoginBean;
import com.beltero.manager.module.user.bean.UserBean;

/**
 * 登录LoginView的数据模型
 */
public class LoginViewData implements ViewData {

    String userName;
    String password;
    String valideCode;
    String valideCodeImageUrl;
    boolean hasValidateCode = false;//是否需要验证码

    /**
     * Starts at 0 and changes only through setRetryCount; nothing in this class increments it.
     */
    int retryCount = 0;

    boolean isBindQQ = false;
    boolean isBindWeixin = false;
    boolean isBindWeibo = false;
    UserBean userBean;

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isNoData() {
        return false;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getValideCode() {
        return valideCode;
    }

    public void setValideCode(String valideCode) {
        this.valideCode = valideCode;
    }

    public String getValideCodeImageUrl() {
        return valideCodeImageUrl;
    }

    public void setValideCodeImageUrl(String valideCodeImageUrl) {
        this.valideCodeImageUrl = valideCodeImageUrl;
    }

    public boolean isHasValidateCode() {
        return hasValidateCode;
    }

    public void setHasValidateCode(boolean hasValidateCode) {
        this.hasValidateCode = hasValidateCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isBindQQ() {
        return isBindQQ;
    }

    public void setBindQQ(boolean bindQQ) {
        isBindQQ = bindQQ;
    }

    public boolean isBindWeixin() {
        return isBindWeixin;
    }

    public void setBindWeixin(boolean bindWeixin) {
        isBindWeixin = bindWeixin;
    }

    public boolean isBindWeibo() {
        return isBindWeibo;
    }

    public void setBindWeibo(boolean bindWeibo) {
        isBindWeibo = bindWeibo;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * Passes the current userBean (null until one is set) to convertToUserBean and keeps the
     * result. It then sets addInformation when the nickname is empty per StrUtil.isEmpty or starts
     * with "vr_". For example, "" and "vr_8821" set the flag, while "alice" leaves it as it was,
     * so this method never clears it. A null loginBean throws NullPointerException.
     */
    public void setLoginBean(LoginBean loginBean) {
        userBean = loginBean.convertToUserBean(userBean);

        //昵称为空，或者是以vr_开头的默认昵称时，需要补充用户信息
        if (StrUtil.isEmpty(userBean.getNickname())
                || userBean.getNickname().startsWith("vr_")) {
            userBean.setAddInformation(true);
        }
    }
}
