/*
 * Defines what RegisterPresenter may ask of the registration screen: show an error, or move on to
 * the completion step.
 */
package com.dalsazo.proprietor.activity.register;

import com.dalsazo.proprietor.activity.base.BaseView;

public interface RegisterContract {
    interface RegisterView extends BaseView {
        void showError(String error);

        void navigateToCompleteInfo();
    }
}
