/*
 * Watches a birth-date field. Once the trimmed text passes IdCardUtils.isValidBirthDate, it writes
 * the date with Chinese year, month and day marks into resultView, sets that view's text colour
 * and hides the keyboard. Text that does not pass leaves resultView unchanged.
 */
package com.dalsazo.proprietor.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsazo.AppContext;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.utils.IdCardUtils;
import com.dalsazo.proprietor.utils.UiUtils;

import java.util.Objects;

public class DateFormatWatcher implements TextWatcher {

    private EditText editText;
    private TextView resultView;

    public DateFormatWatcher(EditText editText, TextView resultView) {
        this.resultView = resultView;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText itself rather than s, with surrounding spaces trimmed.
        String date = editText.getText().toString().trim();
        StringBuilder sb = null;
        if (IdCardUtils.isValidBirthDate(date)) {
            // Throws if getBirthDate returns null for a date isValidBirthDate accepted.
            sb = new StringBuilder(Objects.requireNonNull(IdCardUtils.getBirthDate(date)));
            // For an eight-character result such as 20001231, inserting at 4, then 7, then 10
            // gives 2000年12月31日, because each insert shifts the later offsets by one.
            sb.insert(4, "年");
            sb.insert(7, "月");
            sb.insert(10, "日");
        }
        if (sb != null) {
            resultView.setText(sb.toString());
            resultView.setTextColor(AppContext.getInstance().getResources().getColor(R.color.black3));
            UiUtils.hideKeyboard(editText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
