/*
 * Drives both the change-password and forgotten-password screens. The view stores its inputs with
 * setParams and setPasswords, then calls submit, which validates them locally and sends one of two
 * HttpService requests. isForget, which setParams sets, picks both the validation branch and the
 * request, and it stays false until setParams is called. Results come back asynchronously through
 * SimpleCallback: success calls the view's onPasswordUpdated, and failure passes the server
 * message to showError.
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

import java.util.Objects;

//修改忘记密码逻辑
public class ChangePasswordPresenter<V extends PasswordContract.PasswordView> extends ActivityPresenter<V> {

    /**
     * When true, the old-password checks are skipped and forgetPassword is sent instead of
     * updatePassword.
     */
    private boolean isForget; // 判断是否忘记密码
    private String name; // 姓名
    private String idNumber; //身份证号
    private String phone; // 手机号
    private String oldPassword; // 旧密码
    private String newPassword; // 新密码
    private String confirmPassword; // 确认密码

    /**
     * 修改密码 传入新旧密码
     */
    public void setPasswords(String oldPassword, String newPassword, String confirmPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    /**
     * 设置是否为忘记密码页 传入需要的检验参数
     *
     * @param isForget    是否为忘记密码页面
     * @param name        姓名
     * @param idNumber    身份证号
     * @param phone       手机号
     */
    public void setParams(boolean isForget, String name, String idNumber, String phone) {
        this.isForget = isForget;
        this.name = name;
        this.idNumber = idNumber;
        this.phone = phone;
    }

    public ChangePasswordPresenter(Activity activity) {
        super(activity);
    }

    /**
     * 忘记密码后的重置密码
     */
    private void submitForgetPassword() {
        // Sends name, phone, ID number and the new password together with the current community
        // id; confirmPassword is used only by checkInput and is not sent.
        API.of(HttpService.class).forgetPassword(name, phone, idNumber, newPassword, UserSettings.getCurrentCommunityId()).enqueue(new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseDTO) data);
            }

            public void handleSuccess(BaseDTO data) {
                getView().onPasswordUpdated();
            }

            @Override
            public void onFailed(String msg) {
                getView().showError(msg);
            }
        });
    }

    /**
     * 修改密码 手机号为空时使用当前用户id
     */
    private void submitUpdatePassword() {
        // The account argument is phone unless StringUtils.isAnyBlank reports it blank, in which
        // case the current user id is sent; for example, if setParams was never called, the
        // request goes out under UserSettings.getCurrentUserId().
        API.of(HttpService.class).updatePassword(UserSettings.getCurrentCompanyId(), StringUtils.isAnyBlank(phone) ? UserSettings.getCurrentUserId() : phone, oldPassword, newPassword).enqueue(new SimpleCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSuccess((BaseDTO) data);
            }

            public void handleSuccess(BaseDTO data) {
                getView().onPasswordUpdated();
            }

            @Override
            public void onFailed(String msg) {
                getView().showError(msg);
            }
        });
    }

    /**
     * 判断输入的密码是否合法
     */
    private boolean checkInput() {
        // Checks run in order and stop at the first failure, so each submit shows at most one
        // message; the old password is compared with the locally stored current user's password
        // rather than checked with the server, and requireNonNull throws NullPointerException when
        // no current user is stored.
        if (!isForget && StringUtils.isAnyBlank(oldPassword)) {
            getView().showError("请输入原密码");
            return false;
        } else if (!isForget && !StringUtils.isEqualNonEmpty(oldPassword, Objects.requireNonNull(UserSettings.getCurrentUser()).getPassword())) {
            getView().showError("请输入正确的原密码");
            return false;
        } else if (StringUtils.isAnyBlank(newPassword, confirmPassword)) {
            getView().showError("请输入新密码或确认密码");
            return false;
        } else if (!StringUtils.isEqualNonEmpty(newPassword, confirmPassword)) {
            getView().showError("两次密码输入不一致,请检查");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 确认修改密码
     */
    public void submit() {
        // Nothing is sent when validation fails, because checkInput has already reported the
        // reason through showError.
        if (!checkInput()) {
            return;
        }

        if (isForget) {
            submitForgetPassword();
        } else {
            submitUpdatePassword();
        }
    }
}
