/*
 * Shows the login screen and hands every user action to a LoginPresenter, which drives the screen
 * back through the LoginView callbacks implemented here. Text changes in the user name, password
 * and validation code fields each call one presenter method. So do clicks on the fields, the title
 * bar's right button and the bound buttons. Nothing is decided locally except clearing the user
 * name. The presenter in turn toggles the login and clear buttons, reveals the validation section
 * and marks inputs with error backgrounds, which clearError resets.
 */
package com.beltero.manager.module.user.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.listener.SimpleTextChangedListener;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.user.mvp.presenter.LoginPresenter;
import com.beltero.manager.module.user.mvp.view.LoginView;

public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    /**
     * Filled in by the generated view binder, which throws if any of these ids is missing from the
     * layout and nulls them again on unbind.
     */
    @Bind(R.id.titlebar)
    TitleBar titlebar;

    @Bind(R.id.et_user_name)
    EditText et_user_name;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_validate_code)
    EditText et_validate_code;
    @Bind(R.id.layout_validate)
    View layout_validate;
    @Bind(R.id.iv_valide_image)
    ImageView iv_valide_image;

    @Bind(R.id.layout_input_phone)
    View layout_input_phone;
    @Bind(R.id.layout_password)
    View layout_password;
    @Bind(R.id.layout_sms_code)
    LinearLayout layoutSmsCode;

    @Bind(R.id.btn_clear_input)
    ImageView btnClearInput;
    @Bind(R.id.btn_login)
    TextView btnLogin;

    /**
     * Both launchers build the intent from the starter's context; the second lets the caller
     * receive a result under the given request code.
     */
    public static void toLogin(Starter starter) {
        starter.startActivity(new Intent(starter.getAttatchContext(), LoginActivity.class));
    }
    public static void toLogin(Starter starter, int requestCode) {
        starter.startActivityForResult(new Intent(starter.getAttatchContext(), LoginActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void setViews() {
        // The title bar shows the login title and a register button on the right, whose click goes
        // to the presenter.
        titlebar.setTitleText(getResources().getString(R.string.title_btn_login));
        titlebar.setBtnRightText(getResources().getString(R.string.title_btn_register));
        titlebar.setBtnRightVisibility(View.VISIBLE);
        titlebar.setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightClick(View view) {
                super.onBtnRightClick(view);
                getPresenter().onClickRegisterButton();
            }
        });

        // Starting state: login is disabled and the validation, SMS code and clear-input parts are
        // hidden until presenter callbacks change them.
        disableLoginButton();
        layout_validate.setVisibility(View.GONE);
        layoutSmsCode.setVisibility(View.GONE);
        btnClearInput.setVisibility(View.GONE);

        et_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onMobileClick();
            }
        });
        // Sends the whole current text after every edit, including the edit made by onClear.
        et_user_name.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().onUserNameChanged(s.toString());
            }
        });
        // Returning false leaves the editor action unconsumed, so the keyboard's default action
        // still runs; the password field does the same.
        et_user_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        et_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onPasswordClick();
            }
        });
        et_password.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().onPasswordChanged(s.toString());
            }
        });
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Unlike the other two fields, this one forwards only text changes, not clicks.
        et_validate_code.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().onValidateChanged(s.toString());
            }
        });
    }

    /**
     * The handlers below have no logic of their own and are reached through the debounced
     * listeners in the generated binder.
     */
    @OnClick(R.id.btn_forget_pwd)
    public void clickForgetPwd() {
        getPresenter().onClickForgetPwd();
    }

    @OnClick(R.id.btn_safe_login)
    public void clickSafeLogin() {
        getPresenter().onClickSafeLogin();
    }

    @OnClick(R.id.start_qq)
    public void qq() {
        getPresenter().onClickQQ();
    }

    @OnClick(R.id.start_weixin)
    public void weixin() {
        getPresenter().onClickWeixin();
    }

    @OnClick(R.id.start_weibo)
    public void weibo() {
        getPresenter().onClickWeibo();
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin() {
        getPresenter().onClickLogin();
    }

    @OnClick(R.id.btn_clear_input)
    public void onClear() {
        // Emptying the field triggers the text watcher, so the presenter receives an empty user
        // name through onUserNameChanged.
        et_user_name.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showValidateInput() {
        // The section is shown even without an image URL; the image is requested only for a
        // non-empty URL and loaded centre-cropped.
        layout_validate.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(getPresenter().getViewData().getValideCodeImageUrl()))
            ImageLoader.with(this).load(getPresenter().getViewData().getValideCodeImageUrl()).centerCrop().into(iv_valide_image);
    }

    @Override
    public void showUserNameError(String error) {
        showToast(error);
        // User name and password errors mark the surrounding layout, but the validation code error
        // marks the field itself; clearError restores those same three targets.
        layout_input_phone.setBackgroundResource(R.mipmap.bg_input_login_error);
        et_user_name.requestFocus();
    }

    @Override
    public void showPasswordError(String error) {
        showToast(error);
        layout_password.setBackgroundResource(R.mipmap.bg_input_login_error);
        et_password.requestFocus();
    }

    @Override
    public void showValidateCodeError(String error) {
        showToast(error);
        et_validate_code.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
        et_validate_code.requestFocus();
    }

    @Override
    public void showLoginError(String error) {
        showToast(error);
    }

    @Override
    public void clearError() {
        // Resets all three backgrounds at once, whichever of them were marked.
        layout_input_phone.setBackgroundResource(R.mipmap.bg_input_login);
        layout_password.setBackgroundResource(R.mipmap.bg_input_login);
        et_validate_code.setBackgroundResource(R.mipmap.bg_input_safe_code);
    }

    @Override
    public void enableLoginButton() {
        btnLogin.setEnabled(true);
    }

    @Override
    public void disableLoginButton() {
        btnLogin.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showClearInput() {
        btnClearInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearInput() {
        btnClearInput.setVisibility(View.GONE);
    }

    /**
     * An empty nested class that carries no data, so only its type can tell it apart.
     */
    public static class EventRegisteSucess{}
}
