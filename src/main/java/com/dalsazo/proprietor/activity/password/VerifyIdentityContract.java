package com.dalsazo.proprietor.activity.password;

import com.dalsazo.proprietor.activity.base.BaseView;

//忘记密码：身份验证接口
public interface VerifyIdentityContract {
    interface VerifyIdentityView extends BaseView {
        void showError(String msg);

        /**
         * The server accepted name, ID number and phone; the view moves on to setting the password.
         */
        void onIdentityVerified();
    }
}
