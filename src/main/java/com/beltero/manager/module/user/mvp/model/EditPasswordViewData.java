package com.beltero.manager.module.user.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

/**
 * The password change: the original password and the new one typed twice.
 */
public class EditPasswordViewData implements ViewData {

    String pwdOri;
    String pwd1;
    String pwd2;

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

    public String getPwdOri() { return pwdOri; }
    public void setPwdOri(String pwdOri) { this.pwdOri = pwdOri; }
    public String getPwd1() { return pwd1; }
    public void setPwd1(String pwd1) { this.pwd1 = pwd1; }
    public String getPwd2() { return pwd2; }
    public void setPwd2(String pwd2) { this.pwd2 = pwd2; }
}
