/*
 * Shows the clear button while the watched text is non-empty and hides it when empty, updating on
 * every text change.
 */
package com.dalsazo.proprietor.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class ClearButtonWatcher implements TextWatcher {

    private View clearButton;
    private TextView hintView;

    public ClearButtonWatcher(View clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change hides the hint view when one is set; nothing here shows it again.
        if (hintView != null) hintView.setVisibility(View.GONE);
        // Null and zero-length text both hide the button.
        if (!TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
