package com.beltero.manager.module.user.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

/**
 * Finding the password: the phone, the SMS and image codes, and the new password typed twice.
 */
public class FindPWDViewData implements ViewData {

    String phone;
    String smsCode;
    String validateCode;
    String password1;
    String password2;

    @Override
    public boolean isRefreshDataOnShow() {
        return false;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isNoData() {
        return false;
    }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getSmsCode() { return smsCode; }
    public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
    public String getValidateCode() { return validateCode; }
    public void setValidateCode(String validateCode) { this.validateCode = validateCode; }
    public String getPassword1() { return password1; }
    public void setPassword1(String password1) { this.password1 = password1; }
    public String getPassword2() { return password2; }
    public void setPassword2(String password2) { this.password2 = password2; }
}
