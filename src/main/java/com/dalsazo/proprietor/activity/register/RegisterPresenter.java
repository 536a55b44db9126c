/*
 * Validates the registration form stored by setInputs. Only if every check passes does it ask the
 * server, through validatePhone, whether the phone can be used in the current community. Success
 * calls navigateToCompleteInfo and failure shows the server message, both asynchronously through
 * SimpleCallback.
 */
package com.dalsazo.proprietor.activity.register;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.StringUtils;

//注册页业务逻辑 校验手机号和密码
public class RegisterPresenter<V extends RegisterContract.RegisterView> extends ActivityPresenter<V> {
    private String phone; // 手机号
    private String password; // 密码
    private String confirmPassword; // 确认密码
    //构造方法
    public RegisterPresenter(Activity activity) {
        super(activity);
    }
    //验证手机号是否可用
    private void submitValidatePhone() {
        // The community id is converted to a string for this request.
        API.of(HttpService.class).validatePhone(phone, String.valueOf(UserSettings.getCurrentCommunityId())).enqueue(new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseDTO) data);
            }

            public void handleSuccess(BaseDTO data) {
                getView().navigateToCompleteInfo();
            }

            @Override
            public void onFailed(String msg) {
                getView().showError(msg);
            }
        });
    }

    //设置手机号与密码
    public void setInputs(String phone, String password, String confirmPassword) {
        this.phone = phone;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    //验证输入
    private boolean validateInput() {
        // Checks stop at the first failure; for example, phone 13800000000 with password abc12
        // passes the 11-character phone check but fails the password range, so only that message
        // is shown.
        if (StringUtils.isAnyBlank(phone, password, confirmPassword)) {
            getView().showError("请正确填写手机号、密码和确认密码");
            return false;
        } else if (phone.length() != 11) {
            getView().showError("请输入正确的手机号");
            return false;
        } else if (!(password.length() >= 6 && password.length() <= 20)) {
            // Reached when the password length is outside 6 to 20 inclusive: lengths 6 and 20
            // pass, while 5 and 21 fail.
            getView().showError("请输入6-20位英文字母、数字或符号");
            return false;
        } else if (!StringUtils.isEqualNonEmpty(password, confirmPassword)) {
            getView().showError("两次密码输入不一致,请检查!");
            return false;
        }
        return true;
    }

    //校验通过后验证手机号
    public void submit() {
        if (this.validateInput()) {
            this.submitValidatePhone();
        }
    }
}
