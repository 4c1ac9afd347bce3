/*
 * Screen for changing the account's phone number, acting as the view half of an MVP pair with
 * EditPhonePresenter. setViews forwards the text of the SMS-code and new-number boxes, the title
 * bar's save button and the fetch-code button to the presenter. The remaining methods are
 * callbacks for the presenter. showPhone displays the current number masked, and the error methods
 * swap input backgrounds. The three fetch-code button methods enable the button, show a waiting
 * label with a count, or restore its label.
 */
package com.beltero.manager.module.user.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.core.listener.SimpleTextChangedListener;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.user.mvp.presenter.EditPhonePresenter;
import com.beltero.manager.module.user.mvp.view.EditPhoneView;

public class EditPhoneActivity extends BaseMVPActivity<EditPhonePresenter> implements EditPhoneView {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.tv_phone_label)
    TextView tvPhoneLabel;
    @Bind(R.id.tv_ori_phone)
    TextView tvOriPhone;
    @Bind(R.id.et_msm_code)
    EditText etMsmCode;
    @Bind(R.id.btn_fetch_code)
    Button btnFetchCode;
    @Bind(R.id.et_new_phone)
    EditText etNewPhone;

    public static void toEditPhone(Context context) {
        Intent intent = new Intent(context, EditPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit_phone;
    }

    @Override
    protected void setViews() {
        titlebar.setTitle(R.string.text_title_edit_phone);

        titlebar.setBtnRightVisibility(View.VISIBLE);
        titlebar.setBtnRightText(getResources().getString(R.string.text_save));
        titlebar.setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightClick(View v) {
                super.onBtnRightClick(v);
                getPresenter().onClickSaveButton();
            }
        });
        // Unlike the password screen, these boxes use onTextChanged, which still hands over the
        // whole current text as s.
        etMsmCode.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                getPresenter().onSmsCodeChanged(s.toString());
            }
        });
        etNewPhone.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                getPresenter().onNewPhoneChanged(s.toString());
            }
        });
    }

    @OnClick(R.id.btn_fetch_code)
    public void clickSmsButton() {
        getPresenter().onClickSmsButton();
    }

    @Override
    public void showPhone(String phone) {
        // A number longer than 7 characters keeps its first three characters and everything from
        // index 7 on, with the four between replaced. For example, 12345678901 becomes 123****8901
        // and 12345678 becomes 123****8. Shorter, empty or null values are shown unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() > 7) {
            String prePhone = phone.substring(0, 3);
            String subPhone = phone.substring(7);
            phone = prePhone.concat("****").concat(subPhone);
        }
        tvOriPhone.setText(phone);
    }

    @Override
    public void showSMSError() {
        etMsmCode.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
    }

    @Override
    public void showPhoneError() {
        etNewPhone.setBackgroundResource(R.mipmap.bg_input_safe_code_error);
    }

    /**
     * Clears the error backgrounds of both inputs together.
     */
    @Override
    public void clearError() {
        etMsmCode.setBackgroundResource(R.mipmap.bg_input_safe_code);
        etNewPhone.setBackgroundResource(R.mipmap.bg_input_safe_code);
    }

    @Override
    public void showReLoginDialog() {
        DialogUtil.showDialog(this, getResources().getString(R.string.text_title_edit_phone_success), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onDialogConfirm();
            }
        });
    }

    /**
     * The flag goes straight to setEnabled, so true enables the button despite the parameter's
     * name.
     */
    @Override
    public void setSmsButtonEnable(boolean lock) {
        btnFetchCode.setEnabled(lock);
    }

    /**
     * Rebuilds the label from the waiting string with time as its format argument, so each call
     * replaces the previous count.
     */
    @Override
    public void unpdateValidateCodeButton(int time) {
        btnFetchCode.setText(getString(R.string.text_btn_get_sms_code_waiting, time));
    }

    /**
     * Puts back the normal fetch-code label but leaves the enabled state alone, since
     * setSmsButtonEnable controls that separately.
     */
    @Override
    public void resetSmsButton() {
        btnFetchCode.setText(getString(R.string.text_btn_get_sms_code));
    }
}
