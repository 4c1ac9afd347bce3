/*
 * Drives a two-step password reset screen as the view half of an MVP pair: the user first enters a
 * phone number with an SMS code and a validation code, then a new password twice. Every text
 * change and button press is forwarded to the presenter, which decides what happens and calls back
 * into the FindPWDView methods here to enable buttons, flag errors, run the SMS countdown, switch
 * to the second step or ask for confirmation. The activity keeps no state beyond its bound views;
 * setViews puts them in the first-step state and showNext moves them to the second.
 */
package com.beltero.manager.module.user.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.core.listener.SimpleTextChangedListener;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.user.mvp.presenter.FindPWDPresenter;
import com.beltero.manager.module.user.mvp.view.FindPWDView;

public class FindPWDActivity extends BaseMVPActivity<FindPWDPresenter> implements FindPWDView {
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.btn_next)
    TextView btnNext;
    @Bind(R.id.layout_input_phone)
    View layoutInputPhone;
    @Bind(R.id.layout_input_new_pwd)
    View layoutInputNewPwd;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_msm_code)
    EditText etMsmCode;
    @Bind(R.id.btn_fetch_code)
    Button btnFetchCode;
    @Bind(R.id.layout_sms_code)
    LinearLayout layoutSmsCode;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.et_validate_code)
    EditText etValidateCode;
    @Bind(R.id.iv_valide_image)
    ImageView ivValideImage;
    @Bind(R.id.layout_validate)
    LinearLayout layoutValidate;
    @Bind(R.id.et_password1)
    EditText etPassword1;
    @Bind(R.id.et_password2)
    EditText etPassword2;
    @Bind(R.id.layout_validate_phone)
    View layout_validate_phone;
    @Bind(R.id.btn_clear_input)
    ImageView btnClearInput;

    /**
     * Builds an explicit intent from the starter's attached context and lets the starter launch
     * it, so callers need only a Starter, not an Activity.
     */
    public static void toFindPWD(Starter starter) {
        Intent intent = new Intent(starter.getAttatchContext(), FindPWDActivity.class);
        starter.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_find_pwd;
    }

    /**
     * Reads the bound fields, so it only works after the views have been bound. The right
     * title-bar button is given its save text here but kept hidden until showNext reveals it for
     * the second step.
     */
    @Override
    protected void setViews() {
        titlebar.setTitleText(getResources().getString(R.string.title_find_pwd));
        titlebar.setBtnRightImgVisibility(View.GONE);
        titlebar.setBtnRightText(getResources().getString(R.string.text_save));
        titlebar.setBtnRightVisibility(View.GONE);
        titlebar.setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightClick(View view) {
                super.onBtnRightClick(view);
                getPresenter().onRightTextClicked();
            }
        });
        // Both buttons start disabled; the presenter re-enables them through enableNextButton and
        // enableSmsButton once the typed input satisfies its checks.
        disableNextButton();
        disableSmsButton();
        layoutInputNewPwd.setVisibility(View.GONE);
        layoutInputPhone.setVisibility(View.VISIBLE);
        btnClearInput.setVisibility(View.GONE);
        // Each watcher passes the field's whole current text, not the edited slice, so the
        // presenter always re-evaluates the complete value; typing 138 sends 1, 13 and 138 in
        // turn.
        etUserName.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                getPresenter().onPhoneChanged(s.toString());
            }
        });
        etMsmCode.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                getPresenter().onSMSChanged(s.toString());
            }
        });
        etValidateCode.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                getPresenter().onValidateChanged(s.toString());
            }
        });
        etPassword1.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                getPresenter().onPassword1Changed(s.toString());
            }
        });
        etPassword2.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                getPresenter().onPassword2Changed(s.toString());
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void next() {
        getPresenter().onNextButtonClicked();
    }


    @OnClick(R.id.btn_save)
    public void save() {
        getPresenter().onSaveButtonClicked();
    }

    @OnClick(R.id.btn_fetch_code)
    public void clickFetchCode() {
        getPresenter().onClickFetchCodeButton();
    }

    /**
     * Clearing the phone field also fires its text watcher, so the presenter receives
     * onPhoneChanged with an empty string and can disable buttons or hide this clear button in
     * response.
     */
    @OnClick(R.id.btn_clear_input)
    public void clickClear() {
        etUserName.setText("");
    }

    @OnClick(R.id.tv_connect_us)
    public void clickConnectUs() {
        getPresenter().onClickConnectUs();
    }

    @Override
    public void showValidateInput() {

    }

    /**
     * Shows the message and swaps the phone row's background to its error image; clearError
     * restores it.
     */
    @Override
    public void showUserNameError(String message) {
        showToast(message);
        layoutInputPhone.setBackgroundResource(R.mipmap.bg_input_login_error);
    }

    @Override
    public void showPasswordError(String message) {
    }

    @Override
    public void showValidateCodeError(String message) {
    }


    @Override
    public void showSmsCodeError(String message) {
    }

    @Override
    public void showNickNameError(String message) {
    }

    @Override
    public void showPreviors() {
    }

    /**
     * Resets the backgrounds that the error methods change, for the phone row, SMS code and both
     * password fields; the validate code field is not touched.
     */
    @Override
    public void clearError() {
        layoutInputPhone.setBackgroundResource(R.mipmap.bg_input_login);
        etMsmCode.setBackgroundResource(R.mipmap.bg_input_safe_code);
        etPassword1.setBackgroundResource(R.mipmap.bg_input_safe_code);
        etPassword2.setBackgroundResource(R.mipmap.bg_input_safe_code);
    }

    @Override
    public void showSmsError(String message) {
        showToast(message);
        etMsmCode.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
    }

    @Override
    public void showPassword1Error(String message) {
        showToast(message);
        etPassword1.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
    }

    @Override
    public void showPassword2Error(String message) {
        showToast(message);
        etPassword2.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
    }

    /**
     * Switches to the second step by revealing the save button and new-password section and hiding
     * the phone validation block and avatar; layoutInputPhone keeps whatever visibility it had.
     */
    @Override
    public void showNext() {
        titlebar.setBtnRightVisibility(View.VISIBLE);
        titlebar.setTitleText(getResources().getString(R.string.title_again_pwd));
        layoutInputNewPwd.setVisibility(View.VISIBLE);
        layout_validate_phone.setVisibility(View.GONE);
        ivAvatar.setVisibility(View.GONE);
    }

    @Override
    public void disableNextButton() {
        btnNext.setEnabled(false);
    }

    @Override
    public void enableNextButton() {
        btnNext.setEnabled(true);
    }


    @Override
    public void disableSmsButton() {
        btnFetchCode.setEnabled(false);
    }

    @Override
    public void enableSmsButton() {
        btnFetchCode.setEnabled(true);
    }

    /**
     * Called with the remaining seconds of the SMS cooldown; the count is formatted into the
     * waiting label, for example 59 fills its placeholder, and the button stays disabled until
     * resetSmsButton restores the normal label and enables it.
     */
    @Override
    public void unpdateValidateCodeButton(int time) {
        btnFetchCode.setText(getString(R.string.text_btn_get_sms_code_waiting, time));
        btnFetchCode.setEnabled(false);
    }

    @Override
    public void resetSmsButton() {
        btnFetchCode.setEnabled(true);
        btnFetchCode.setText(getString(R.string.text_btn_get_sms_code));
    }

    /**
     * Hands the dialog back to the presenter rather than building it here.
     */
    @Override
    public void showReLoginDialog() {
        getPresenter().showReLoginDialog();
    }

    /**
     * From this activity, onConfirmChangePwd is reached only through this dialog's button
     * listener.
     */
    @Override
    public void showConfirmDialog() {
        DialogUtil.showDialog(this,
                getResources().getString(R.string.text_confirm_edit_pwd),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().onConfirmChangePwd();
                    }
                });
    }

    /**
     * The presenter toggles the clear button's visibility, which setViews starts as GONE.
     */
    @Override
    public void showClearInput() {
        btnClearInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearInput() {
        btnClearInput.setVisibility(View.GONE);
    }
}
