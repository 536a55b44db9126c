/*
 * View callbacks for the phone-change flow: one when the update succeeded and one carrying an
 * error message.
 */
package com.dalsazo.proprietor.activity.main.phone;

import com.dalsazo.proprietor.activity.base.BaseView;

public interface UpdatePhoneContract {

    interface UpdatePhoneView extends BaseView {

        void onPhoneUpdated();

        void showError(String errorMsg);
    }
}
