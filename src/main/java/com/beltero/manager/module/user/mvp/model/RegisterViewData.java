/*
 * Holds every field of the register and third-party bind flow: phone, nickname, password, the
 * image and SMS codes, the open ID, mode flags such as isBind, isNext and isSafeLogin, and the
 * UserBean returned once registration or binding succeeds. setLoginBean applies the same rule as
 * the login screen's version, so both screens flag incomplete profiles identically.
 */
package com.beltero.manager.module.user.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.module.user.bean.LoginBean;
import com.beltero.manager.module.user.bean.UserBean;

/**
 * 功能：注册或者第三方登录的时候的用户提示页面的ViewData
 * 1，普通登录页面：isBind=false
 * 2，第三方登录后绑定的页面：isBind=true
 */
public class RegisterViewData implements ViewData {
    /**
     * These strings are only keys; the values travel in a Bundle or Intent extras, so the sending
     * screen and this one must use the same constants.
     */
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_SAFE_LOGIN = "safe_login";
    //注册或者绑定成功后返回的userbean
    public static final String KEY_LOGIN_USERBEAN="login_userbean";
    //是否为第三方登录
    public static final String KEY_AUTH_REGISTER="auth_register";
    String phone;
    String nickname;
    String password;
    /**
     * imageCode holds what the user types for the image at this URL. smsCode and captcha are
     * separate fields, and nothing in this class copies one into another.
     */
    String imageCodeUrl;//验证码的地址
    String imageCode;
    String smsCode;
    String captcha;
    /**
     * All boolean flags here default to false and change only through their setters.
     */
    boolean isNext = false;//是否下一步，我没有账号，注册
    String openID;
    boolean isBind = false;//是否需要绑定
    /**
     * Starts false and changes only through setNeedValidateImage, independently of isBind and
     * isNext.
     */
    boolean needValidateImage = false;
    boolean isBindQQ = false;
    boolean isBindWeixin = false;
    boolean isBindWeibo = false;

    //是否使用安全登录
    boolean isSafeLogin = false;
    //手机验证码按钮是否被锁定
    boolean smsButtonLocked = false;
    //注册或登录成功后返回的userbean
    UserBean userBean;
    //注册或登录成功
    boolean isLogined;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImageCodeUrl() {
        return imageCodeUrl;
    }

    public void setImageCodeUrl(String imageCodeUrl) {
        this.imageCodeUrl = imageCodeUrl;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public boolean isNext() {
        return isNext;
    }

    public void setNext(boolean next) {
        isNext = next;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public boolean isNeedValidateImage() {
        return needValidateImage;
    }

    public void setNeedValidateImage(boolean needValidateImage) {
        this.needValidateImage = needValidateImage;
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

    public boolean isSafeLogin() {
        return isSafeLogin;
    }

    public void setSafeLogin(boolean safeLogin) {
        isSafeLogin = safeLogin;
    }

    public boolean isSmsButtonLocked() {
        return smsButtonLocked;
    }

    public void setSmsButtonLocked(boolean smsButtonLocked) {
        this.smsButtonLocked = smsButtonLocked;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    /**
     * Converts loginBean with the current userBean (null if none was set) and stores the result.
     * It then flags the profile for completion when the nickname is empty or starts with "vr_":
     * "vr_07" sets addInformation, "Tom" leaves it unchanged. The flag is never cleared here, and
     * a null loginBean throws NullPointerException.
     */
    public void setLoginBean(LoginBean loginBean){
        userBean = loginBean.convertToUserBean(userBean);
        //昵称为空，或者是以vr_开头的默认昵称时，需要补充用户信息
        if (StrUtil.isEmpty(userBean.getNickname())
                ||userBean.getNickname().startsWith("vr_")) {
            userBean.setAddInformation(true);
        }
    }

    public boolean isLogined() {
        return isLogined;
    }

    /**
     * Independent of userBean: setting a user does not mark the screen as logged in, so callers
     * set both.
     */
    public void setLogined(boolean logined) {
        isLogined = logined;
    }
}
