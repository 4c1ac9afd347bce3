package com.beltero.manager.core.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 实现说明: 只需覆写关心的回调的TextWatcher
 */
public class SimpleTextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
