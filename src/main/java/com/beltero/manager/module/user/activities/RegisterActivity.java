/*
 * Screen for phone-based registration, safe login and phone binding, built as the view half of an
 * MVP pair with RegisterPresenter. The screen shows a phone step with SMS and image codes first,
 * then a name step with nickname and password. setViews sets that start state and routes every
 * text change, field tap and button click to the presenter. The presenter drives the screen back
 * through the RegisterView callbacks below: it enables buttons, switches steps, shows error states
 * and picks which of the three title modes to show. The bound fields are filled by the generated
 * ViewBinder before setViews runs.
 */
package com.beltero.manager.module.user.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.core.image.ImageLoader;
import com.beltero.manager.core.listener.SimpleTextChangedListener;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.user.bean.UserBean;
import com.beltero.manager.module.user.mvp.presenter.RegisterPresenter;
import com.beltero.manager.module.user.mvp.view.RegisterView;

public class RegisterActivity extends BaseMVPActivity<RegisterPresenter> implements RegisterView {

    /**
     * Each annotated field is filled by the ViewBinder from the id shown; the fields must stay
     * non-private for that binder to write them.
     */
    @Bind(R.id.et_validate_code) EditText etValidateCode;

    @Bind(R.id.iv_valide_image) ImageView ivValideImage;

    @Bind(R.id.layout_validate) LinearLayout layoutValidate;

    @Bind(R.id.btn_next) TextView btnPhoneNext;

    /**
     * inputPhone and inputName are the containers for the two steps, and only one of them is shown
     * at a time.
     */
    @Bind(R.id.input_phone) RelativeLayout inputPhone;

    @Bind(R.id.input_name) View inputName;

    @Bind(R.id.start_qq) ImageView startQq;

    @Bind(R.id.start_weixin) ImageView startWeixin;

    @Bind(R.id.start_weibo) ImageView startWeibo;

    @Bind(R.id.titlebar)
    TitleBar titlebar;

    @Bind(R.id.et_nickname) EditText et_nickname;
    @Bind(R.id.et_password_regist) EditText et_password;
    @Bind(R.id.et_user_name) EditText et_user_name;

    @Bind(R.id.btn_fetch_code) Button btn_fetch_code;
    @Bind(R.id.layout_sms_code) LinearLayout layoutSmsCode;

    @Bind(R.id.iv_avatar) ImageView ivAvatar;
    @Bind(R.id.btn_clear_input) ImageView btnClearInput;
    @Bind(R.id.layout_input_phone) LinearLayout layoutInputPhone;
    @Bind(R.id.et_msm_code) EditText etMsmCode;

    @Bind(R.id.layout_login)
    LinearLayout layoutLogin;

    @Bind(R.id.tv_tip_nick) TextView tvTipNick;
    @Bind(R.id.textView) TextView textView;

    @Bind(R.id.btn_register) TextView btnRegister;
    @Bind(R.id.tv_user_agreement) TextView tvUserAgreement;

    /**
     * Shortcut for plain registration: it passes false as the auth_register flag.
     */
    public static void toRegister(Starter starter,UserBean userBeanTemp){
        toRegister( starter, userBeanTemp,false);
    }
    /**
     * The target screen is started through the Starter, with its extras in one Bundle: the boolean
     * under auth_register and the user bean, serialized, under login_userbean. Both keys must
     * match what the receiving side reads.
     */
    public static void toRegister(Starter starter,UserBean userBeanTemp,boolean isAuthRegister){
        Intent intent = new Intent(starter.getAttatchContext(), RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("auth_register",isAuthRegister);
        bundle.putSerializable("login_userbean",userBeanTemp);
        intent.putExtras(bundle);
        starter.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_register;
    }

    /**
     * Start state: the phone step is shown and the SMS, next and register buttons are disabled, so
     * nothing can be submitted until the presenter calls the matching enable methods.
     */
    @Override
    protected void setViews() {
        inputPhone.setVisibility(View.VISIBLE);
        inputName.setVisibility(View.GONE);
        btn_fetch_code.setEnabled(false);
        btnPhoneNext.setEnabled(false);
        btnRegister.setEnabled(false);

        titlebar.setTitle(R.string.title_btn_login);
        // The right button of the title bar is routed to the presenter's login action after the
        // default handling in the superclass.
        titlebar.setListener(new TitleBar.SimpleTitleBarListener(){
            @Override
            public void onBtnRightClick(View v) {
                super.onBtnRightClick(v);
                getPresenter().onClickLoginButton();
            }
        });

        btnClearInput.setVisibility(View.GONE);
        etMsmCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onMsmCodeClick();
            }
        });
        // The SMS code field reports during onTextChanged and the other fields report in
        // afterTextChanged; either way the presenter gets the full current text on each edit.
        etMsmCode.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                getPresenter().onSmsCodeChanged(s.toString());
            }
        });
        // Returning false leaves the editor action unhandled, so the keyboard's default action,
        // such as moving focus, still runs.
        etMsmCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        et_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onMobileClick();
            }
        });
        // Each edit to the phone field, including the clearing done by onClear, sends the whole
        // number to the presenter, which can then toggle buttons and the clear icon.
        et_user_name.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().onPhoneNumberChanged(s.toString());
            }
        });
        et_user_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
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

        et_nickname.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().onNickNameChanged(s.toString());
            }
        });
        et_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });


        etValidateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onImageCodeClick();
            }
        });
        etValidateCode.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().onImageCodeChanged(s.toString());
            }
        });
        etValidateCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Tapping the image code loads it again from the URL in the presenter's view data.
        ivValideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadValidateImage();
            }
        });
    }


    @OnClick(R.id.tv_user_agreement)
    public void userAgreement() {
        getPresenter().onuserAgreement();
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

    @OnClick(R.id.btn_next)
    public void clickPhoneNext(){
        getPresenter().onClickNextButton();
    }

    @OnClick(R.id.btn_register)
    public void clickRegist(){
        getPresenter().onClickRegistButton();
    }

    @OnClick(R.id.btn_fetch_code)
    public void clickFetchCode(){
        getPresenter().onClickFetchCodeButton();

    }


    /**
     * Clearing the text fires the phone field's afterTextChanged listener, so the presenter is
     * told of the empty number just as for a typed edit.
     */
    @OnClick(R.id.btn_clear_input)
    public void onClear(){
        et_user_name.setText("");
    }


    /**
     * Called on each countdown tick: the waiting string is formatted with time, so 59 shows the
     * waiting text with 59 in it, and the button stays disabled.
     */
    @Override
    public void unpdateValidateCodeButton(int time) {
        btn_fetch_code.setText(getString(R.string.text_btn_get_sms_code_waiting,time));
        btn_fetch_code.setEnabled(false);

    }

    /**
     * Only the label is restored; the button stays disabled until the presenter calls
     * enableSmsButton.
     */
    @Override
    public void resetSmsButton() {
        btn_fetch_code.setText(getString(R.string.text_btn_get_sms_code));
    }

    /**
     * The URL comes from the presenter each time, so a new image code URL set there is picked up
     * on the next load; skipping the memory cache keeps an earlier bitmap from being shown for it.
     */
    private void loadValidateImage() {
        ImageLoader
                .with(this)
                .load(getPresenter().getViewData().getImageCodeUrl())
                .small()
                .diskCacheStrategy(3)
                .skipMemoryCache(true)
                .fitCenter()
                .into(ivValideImage);
    }

    /**
     * Showing the image code row also starts its first image load.
     */
    @Override
    public void showValidateInput() {
        layoutValidate.setVisibility(View.VISIBLE);
        loadValidateImage();
    }

    /**
     * Goes back to the phone step; the title set by showNext is left unchanged.
     */
    @Override
    public void showPreviors() {
        inputPhone.setVisibility(View.VISIBLE);
        inputName.setVisibility(View.GONE);
    }

    /**
     * Moves to the name step and changes the title; showPreviors reverses only the visibility.
     */
    @Override
    public void showNext() {
        titlebar.setTitleText(getResources().getString(R.string.text_regist_setting));
        inputPhone.setVisibility(View.GONE);
        inputName.setVisibility(View.VISIBLE);
    }

    /**
     * Error pattern shared by the error methods with a message: show the text as a toast, switch
     * the field to an error background and move focus there. clearError puts the normal
     * backgrounds back.
     */
    @Override
    public void showNickNameError(String error) {
        showToast(error);
        et_nickname.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
        et_nickname.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unlike the other errors, the red background goes on the surrounding phone layout rather than
     * the text field, matching the login background that clearError restores there.
     */
    @Override
    public void showUserNameError(String error) {
        showToast(error);
        layoutInputPhone.setBackgroundResource(R.mipmap.bg_input_login_error);
        et_user_name.requestFocus();
    }

    @Override
    public void showPasswordError(String error) {
        showToast(error);
        et_password.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
        et_password.requestFocus();
    }

    @Override
    public void showValidateCodeError(String error) {
        showToast(error);
        etValidateCode.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
        etValidateCode.requestFocus();
    }

    @Override
    public void showSmsCodeError(String error) {
        showToast(error);
        etMsmCode.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
        etMsmCode.requestFocus();
    }


    /**
     * Puts back the normal backgrounds on the phone layout, SMS code, image code, nickname and password. The
     * phone layout uses the login background, the others the safe code one.
     */
    @Override
    public void clearError() {
        layoutInputPhone.setBackgroundResource(R.mipmap.bg_input_login);
        etMsmCode.setBackgroundResource(R.mipmap.bg_input_safe_code);
        etValidateCode.setBackgroundResource(R.mipmap.bg_input_safe_code);
        et_nickname.setBackgroundResource(R.mipmap.bg_input_safe_code);
        et_password.setBackgroundResource(R.mipmap.bg_input_safe_code);
    }

    @Override
    public void showSafeLoginUI() {
        titlebar.setTitleText(getResources().getString(R.string.text_safe_login));//安全登录
        layoutLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRegistUI() {

        titlebar.setTitleText(getResources().getString(R.string.text_regist_ori));
        layoutLogin.setVisibility(View.VISIBLE);
        tvUserAgreement.setVisibility(View.VISIBLE);
    }

    /**
     * Bind mode hides the login block and shows the user's avatar as a circle; with a null or
     * empty avatar URL the load is skipped and ivAvatar keeps its layout image.
     */
    @Override
    public void showBindUI() {
        titlebar.setTitleText(getResources().getString(R.string.text_regist_bind));//绑定手机
        layoutLogin.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(getPresenter().getViewData().getUserBean().getAvatar())) {
            ImageLoader
                    .with(this)
                    .load(getPresenter().getViewData().getUserBean().getAvatar())
                    .small()
                    .circle()
                    .diskCacheStrategy(3)
                    .error(R.mipmap.icon_manage_avatar)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(ivAvatar);
        }
    }

    @Override
    public void disableSmsButton() {
        btn_fetch_code.setEnabled(false);
    }

    @Override
    public void enableSmsButton() {
        btn_fetch_code.setEnabled(true);
    }
    @Override
    public void disableNextButton() {
        btnPhoneNext.setEnabled(false);
    }

    @Override
    public void enableNextButton() {
        btnPhoneNext.setEnabled(true);
    }
    /**
     * The QQ, WeChat and Weibo icons switch their selected state, not their enabled state, so they
     * stay clickable either way and only their look changes.
     */
    @Override
    public void enableQQ() {
        startQq.setSelected(true);
    }

    @Override
    public void enableWeixin() {
        startWeixin.setSelected(true);
    }

    @Override
    public void enableWeibo() {
        startWeibo.setSelected(true);
    }

    @Override
    public void disableQQ() {
        startQq.setSelected(false);
    }

    @Override
    public void disableWeixin() {
        startWeixin.setSelected(false);
    }

    @Override
    public void disableWeibo() {
        startWeibo.setSelected(false);
    }

    @Override
    public void enableRegisterButton() {
        btnRegister.setEnabled(true);
    }

    @Override
    public void diableRegisterButton() {
        btnRegister.setEnabled(false);
    }

    /**
     * Marks the field only, without a toast or focus change, unlike the overload that takes an
     * error message.
     */
    @Override
    public void showNickNameError() {
        et_nickname.setBackgroundResource(R.mipmap.bg_input_safe_code_error);

    }

    @Override
    public void showPasswordError() {
        et_password.setBackgroundResource(R.mipmap.bg_input_safe_code_error);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The presenter decides when the clear icon appears; setViews starts it hidden.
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
