/*
 * Screen for changing the account password, acting as the view half of an MVP pair with
 * EditPasswordPresenter. setViews forwards each edit of the original password box and the two
 * new-password boxes, plus taps on the title bar's save button, to the presenter. The presenter
 * owns the checks and calls back into the showXError, clearError and dialog methods. Those methods
 * only swap input backgrounds or open a dialog, and the activity keeps no state beyond its bound
 * views.
 */
package com.beltero.manager.module.user.activities;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.core.listener.SimpleTextChangedListener;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.user.mvp.presenter.EditPasswordPresenter;
import com.beltero.manager.module.user.mvp.view.EditPasswordView;

public class EditPasswordActivity extends BaseMVPActivity<EditPasswordPresenter> implements EditPasswordView {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.et_ori_password)
    EditText etOriPassword;
    @Bind(R.id.btn_forget_pwd)
    TextView btnForgetPwd;
    @Bind(R.id.et_password1)
    EditText etPassword1;
    @Bind(R.id.et_password2)
    EditText etPassword2;
    @Bind(R.id.btn_save)
    TextView btnSave;

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void toEditPassword(Context context) {
        Intent intent = new Intent(context, EditPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit_password;
    }

    @Override
    protected void setViews() {
        // The title bar's right button doubles as the save action, so it is made visible and
        // relabelled before its listener is set.
        titlebar.setBtnRightVisibility(View.VISIBLE);
        titlebar.setTitle(R.string.text_title_edit_password);
        titlebar.setBtnRightText(getResources().getString(R.string.text_save));
        titlebar.setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightClick(View v) {
                super.onBtnRightClick(v);
                getPresenter().onClickSaveButton();
            }
        });
        etOriPassword.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each box reports its full text after every change, so the presenter sees the
                // current value rather than a delta.
                super.afterTextChanged(s);
                getPresenter().onPasswordOriTextChanged(s.toString());
            }
        });
        etPassword1.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().onPassword1Changed(s.toString());
            }
        });
        etPassword2.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().onPassword2Changed(s.toString());
            }
        });
    }

    @OnClick(R.id.btn_forget_pwd)
    public void click() {
        getPresenter().onClickForgetPWDButton();
    }

    /**
     * An error is shown only by swapping the box's background to the error drawable. No message
     * text is set, and within this class the marker stays until clearError runs.
     */
    @Override
    public void showOriPwdError() {
        etOriPassword.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
    }

    @Override
    public void showNewPwd1Error() {
        etPassword1.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
    }

    @Override
    public void showNewPwd2Error() {
        etPassword2.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
    }

    /**
     * Resets all three boxes at once, including any that were never flagged.
     */
    @Override
    public void clearError() {
        etOriPassword.setBackgroundResource(R.mipmap.bg_input_safe_code);
        etPassword1.setBackgroundResource(R.mipmap.bg_input_safe_code);
        etPassword2.setBackgroundResource(R.mipmap.bg_input_safe_code);
    }

    @Override
    public void showReLoginDialog() {
        // The confirm click is routed to the presenter's onDialogConfirm, and the activity does
        // nothing else on confirm.
        DialogUtil.showDialog(this, getResources().getString(R.string.text_title_edit_pwd_success), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onDialogConfirm();
            }
        });
    }

    /**
     * Draws nothing itself; the request goes straight back to the presenter's showConfirmDialog.
     */
    @Override
    public void showConfirmDialog() {
        getPresenter().showConfirmDialog();
    }
}
