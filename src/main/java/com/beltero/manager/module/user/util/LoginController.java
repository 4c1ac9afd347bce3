/*
 * Finishes a successful login or registration. A user flagged by isAddInformation is sent to
 * RegisterActivity to complete their details and is neither saved nor announced; any other user is
 * saved through UserManager, an EventLoginSuccess carrying isLogin is posted, a success toast is
 * shown and the presenter's activity is finished.
 */
package com.beltero.manager.module.user.util;

import com.beltero.manager.core.base.mvp.presenter.BasePresenter;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.module.user.activities.RegisterActivity;
import com.beltero.manager.module.user.bean.UserBean;
import com.beltero.manager.module.user.mvp.presenter.LoginPresenter;

public class LoginController {

    public static void onLoginSuccess(BasePresenter presenter, UserBean userBean, boolean isLogin) {
        // userBean must be non-null, as it is dereferenced here before anything else.
        if (userBean.isAddInformation()) {
            if (presenter.getMvpview() != null) {
                presenter.getMvpview().showToast("您的用户信息不完整,请先补充用户信息...");
            }
            RegisterActivity.toRegister(presenter.getStater(), userBean);
        }else{
            UserManager.getInstance().saveUser(userBean);
            EventController.postEvent(new LoginPresenter.EventLoginSuccess(isLogin));
            String msgSuccess = "";
            // isLogin only picks the toast wording and the event flag: true gives the login
            // message, false the registration message.
            if (isLogin) {
                msgSuccess = "登录成功";
            } else {
                msgSuccess = "注册成功";
            }

            // View and activity may already be gone, so each is null-checked; the user is saved
            // and the event posted either way.
            if (presenter.getMvpview() !=null) {presenter.getMvpview().showToast(msgSuccess);}
            if (presenter.getActivity() !=null) {presenter.getActivity().finish();}
        }
    }
}
