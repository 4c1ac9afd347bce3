/*
 * Lets the user edit their nickname, while the presenter holds the value and decides what to save.
 * Every change to the text field is reported to the presenter, and the title bar's right button
 * triggers saving. The presenter pushes a nickname back through showNickName.
 */
package com.beltero.manager.module.user.activities;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.core.listener.SimpleTextChangedListener;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.user.mvp.presenter.EditNicknamePresenter;
import com.beltero.manager.module.user.mvp.view.EditNicknameView;

public class EditNicknameActivity extends BaseMVPActivity<EditNicknamePresenter> implements EditNicknameView {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.et_nickname)
    EditText etNickname;
    @Bind(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Starts the screen with no extras.
     */
    public static void toEditNickname(Context context) {
        Intent intent = new Intent(context, EditNicknameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit_nickname;
    }

    @Override
    protected void setViews() {
        titlebar.setTitle(R.string.text_title_edit_nickname);
        titlebar.setBtnRightVisibility(View.VISIBLE);
        titlebar.setBtnRightText(getResources().getString(R.string.text_save));
        // The save button only notifies the presenter; reading and checking the nickname is left
        // to it.
        titlebar.setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightClick(View v) {
                super.onBtnRightClick(v);
                getPresenter().onClickSaveButton();

            }
        });

        // Fires for typing, for clickClear and for showNickName, so the presenter also receives
        // text that the code sets itself.
        etNickname.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                getPresenter().onNickNameChanged(s.toString());
            }
        });
        // 输入光标在末尾
        Editable ea = etNickname.getText();
        etNickname.setSelection(ea.length());
    }

    @OnClick(R.id.iv_clear)
    public void clickClear() {
        // Emptying the field also runs the text listener, so the presenter receives an empty
        // nickname.
        etNickname.setText("");
    }

    @Override
    public void showNickName(String nickname) {
        etNickname.setText(nickname);
        // Moves the cursor after the new text, e.g. to index 5 for a five-character nickname.
        etNickname.setSelection(etNickname.getText().length());
    }

    @Override
    public void showNickNameError() {
    }

    @Override
    public void clearError() {
    }
}
