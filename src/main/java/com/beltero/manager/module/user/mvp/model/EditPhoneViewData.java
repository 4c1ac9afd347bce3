package com.beltero.manager.module.user.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

/**
 * The phone change: the current phone, the new one, the SMS code and whether the countdown locks
 * the SMS button.
 */
public class EditPhoneViewData implements ViewData {

    String phone;
    String newPhone;
    String smsCode;
    boolean smsButtonLocked;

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
    public String getNewPhone() { return newPhone; }
    public void setNewPhone(String newPhone) { this.newPhone = newPhone; }
    public String getSmsCode() { return smsCode; }
    public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
    public boolean isSmsButtonLocked() { return smsButtonLocked; }
    public void setSmsButtonLocked(boolean smsButtonLocked) { this.smsButtonLocked = smsButtonLocked; }
}
