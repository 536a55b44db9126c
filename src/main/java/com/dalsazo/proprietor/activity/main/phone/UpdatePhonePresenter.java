/*
 * Holds the phone-change input, checks it, and sends the change request; setParams must come
 * before submit, which reads only the stored fields. Checks run in order and stop at the first
 * failure with a message to the view. On server success the stored current user gets the new phone
 * number before onPhoneUpdated is called; on failure the server message goes to showError.
 */
package com.dalsazo.proprietor.activity.main.phone;

import android.app.Activity;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.StringUtils;

public class UpdatePhonePresenter<V extends UpdatePhoneContract.UpdatePhoneView> extends ActivityPresenter<V> {
    private String currentPhone;
    private String newPhone;
    private String identityId;
    private String code;
    private String exactCode;

    public UpdatePhonePresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView() {
        super.attachView();
    }

    /**
     * code is what the user typed. exactCode is the captcha code generated on screen.
     */
    public void setParams(String currentPhone, String newPhone, String identityId, String code, String exactCode) {
        this.currentPhone = currentPhone;
        this.newPhone = newPhone;
        this.identityId = identityId;
        this.code = code;
        this.exactCode = exactCode;
    }

    public void submit() {
        // checkParams returns true when the input was rejected, after it has already reported why.
        if (checkParams()) return;

        makeUpdatePhoneRequest();
    }

    private boolean checkParams() {
        // currentPhone is not checked here; it comes from the activity as the current user id.
        if (StringUtils.isAnyBlank(newPhone)) {
            getView().showError("请输入新手机号");
            return true;
        }

        if (StringUtils.isAnyBlank(identityId)) {
            getView().showError("请输入身份证号");
            return true;
        }

        if (StringUtils.isAnyBlank(code)) {
            getView().showError("请输入验证码");
            return true;
        }

        // Reached only with a non-blank code, so this catches a typed code that does not match the
        // generated one.
        if (!StringUtils.isEqualNonEmpty(code, exactCode)) {
            getView().showError("验证码不正确,请检查");
            return true;
        }
        return false;
    }

    private void makeUpdatePhoneRequest() {
        API.of(HttpService.class).updatePhone(UserSettings.getCurrentCompanyId(), identityId, currentPhone, newPhone).enqueue(new SimpleCallback() {
            public void handleSuccess(BaseDTO result) {
                // The local user record changes only after the server accepts, and is saved back
                // as JSON.
                UserBean bean = UserSettings.getCurrentUser();
                bean.setPhoneNumber(newPhone);
                UserSettings.setCurrentUser(JsonUtils.toJson(bean));
                getView().onPhoneUpdated();
            }

            @Override
            public void onFailed(String errorMessage) {
                getView().showError(errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((BaseDTO) result);
            }
        });
    }
}
