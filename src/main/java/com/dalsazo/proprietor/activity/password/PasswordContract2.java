/*
 * Declares a view contract for password screens with an error display and an attachPresenter hook.
 */
package com.dalsazo.proprietor.activity.password;

import com.dalsazo.proprietor.activity.base.BaseView;

//重设与忘记密码接口
public interface PasswordContract2 {
    interface PasswordView extends BaseView {
        void showError(String message);

        void attachPresenter();
    }
}
