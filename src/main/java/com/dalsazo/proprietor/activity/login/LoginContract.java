/*
 * View callbacks the login presenter uses to report an error or a finished login.
 */
package com.dalsazo.proprietor.activity.login;

import com.dalsazo.proprietor.activity.base.BaseView;

public interface LoginContract {
    interface LoginView extends BaseView {
        void showError(String error);
        void onLoginResult(boolean nimLoginFailed);
    }
}
