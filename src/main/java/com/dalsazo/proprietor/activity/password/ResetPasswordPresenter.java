/*
 * Handles the identity-check step of a password reset. setFields stores the form values, and
 * submit validates them and sends a forgetPassword request only if every check passes. The entered
 * code is matched locally against sentCode, which the caller reports as sent, and the code itself
 * is never part of the request. Success calls the view's onIdentityVerified, and failure shows the
 * server message.
 */
package com.dalsazo.proprietor.activity.password;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.StringUtils;

//忘记密码业务逻辑
public class ResetPasswordPresenter<V extends VerifyIdentityContract.VerifyIdentityView> extends ActivityPresenter<V> {

    private String phone; // 手机号
    private String name; // 姓名
    private String idCard; // 身份证号
    private String inputCode; // 输入的验证码
    /**
     * Supplied by the caller through setFields; validateInput compares inputCode against it.
     */
    private String sentCode; // 已发送至手机的验证码

    //构造方法
    public ResetPasswordPresenter(Activity activity) {
        super(activity);
    }
    //设置输入参数
    public void setFields(String name, String idCard, String phone, String inputCode, String sentCode) {
        this.phone = phone;
        this.name = name;
        this.idCard = idCard;
        this.inputCode = inputCode;
        this.sentCode = sentCode;
    }
    //重设密码
    private void submitResetPassword() {
        API.of(HttpService.class).forgetPassword(name, phone, idCard, "", UserSettings.getCurrentCommunityId()).enqueue(new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseDTO) data);
            }

            public void handleSuccess(BaseDTO data) {
                getView().onIdentityVerified();
            }

            @Override
            public void onFailed(String msg) {
                getView().showError(msg);
            }
        });
    }
    //验证输入
    private boolean validateInput() {
        // sentCode is left out of this blank check, so it is tested only by the match check below.
        if (StringUtils.isAnyBlank(phone, name, idCard, inputCode)) {
            getView().showError("请正确填写资料");
            return false;
        } else if (!StringUtils.isEqualNonEmpty(inputCode, sentCode)) {
            getView().showError("验证码不匹配");
            return false;
        } else {
            return true;
        }
    }
    //提交修改
    public void submit() {
        if (this.validateInput()) {
            this.submitResetPassword();
        }
    }
}
