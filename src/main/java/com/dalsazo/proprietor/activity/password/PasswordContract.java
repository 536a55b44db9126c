/*
 * Callbacks that a password presenter uses to report an error or a finished password update to its
 * view.
 */
package com.dalsazo.proprietor.activity.password;

import com.dalsazo.proprietor.activity.base.BaseView;

public interface PasswordContract {

    interface PasswordView extends BaseView {

        void showError(String msg);

        void onPasswordUpdated();
    }

}
