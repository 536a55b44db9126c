/*
 * Runs the login flow for the login screen. login validates the credentials stored by
 * setCredentials and sends them, with the push client id and community id, to the HTTP login. On
 * success it saves the token, expiry and user JSON, tags and enables push, then logs into NIM.
 * Every path ends in one view call: showError for bad input or failed requests, onLoginResult once
 * the user is saved.
 */
package com.dalsazo.proprietor.activity.login;

import android.app.Activity;
import android.util.Log;

import com.dalsazo.AppContext;
import com.dalsazo.UserSettings;
import com.dalsazo.nim.NimHelper;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.net.dto.UserDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class LoginPresenter<V extends LoginContract.LoginView> extends ActivityPresenter<V> {
    private String phone;
    private String password;
    public LoginPresenter(Activity activity) {
        super(activity);
    }

    public void login(int communityId) {
        boolean inputValid = checkInput();
        if (!inputValid) {
            return;
        }

        String gtClientId = UserSettings.getGtClientId();

        // The call is asynchronous; login returns at once, and the result arrives in one of the
        // two callbacks below.
        API.of(HttpService.class).login(gtClientId, phone, password, "", communityId)
                .enqueue(new SimpleCallback<UserDTO>() {
                    @Override
                    public void onSuccess(UserDTO result) {
                        doLoginSuccess(result);
                    }

                    @Override
                    public void onFailed(String error) {
                        getView().showError(error);
                    }
                });

    }

    private boolean checkInput() {
        // The blank check runs first, so the length test below only sees non-blank values.
        if (StringUtils.isAnyBlank(new String[]{phone, password})) {
            getView().showError("请正确填写手机号、密码和确认密码");
            return false;
        }
        // Limits are inclusive: 6 and 20 characters pass, 5 or 21 fail.
        if (password.length() < 6 || password.length() > 20) {
            getView().showError("请输入6-20位英文字母、数字或符号");
            return false;
        }

        return true;
    }

    private void doLoginSuccess(UserDTO result) {
        UserBean userBean = result.getUserBean();
        if (userBean == null) {
            getView().showError("登录失败，返回数据错误");
            return;
        }
        // The entered password is stored on the bean before it is serialized, so the saved
        // current-user JSON carries it.
        userBean.setPassword(password);
        UserSettings.setToken(userBean.getToken());
        UserSettings.setExpireTime(userBean.getExpireTime());
        UserSettings.setCurrentUser(JsonUtils.toJson(userBean));
        // Push tagging and enabling happen before the NIM step and regardless of its outcome.
        registerPushTag();
        turnOnPush();
        // Without a NIM token the call service cannot be logged in
        if (StringUtils.isAnyBlank(new String[]{userBean.getNeteaseToken()})) {
            getView().onLoginResult(true);
            return;
        }
        // The account is the user type followed by the phone number as one string.
        nimLogin(userBean.getType() + userBean.getPhoneNumber(), userBean.getNeteaseToken());
    }

    private void nimLogin(String account, String token) {
        Log.e("gy", account + "  nim");
        // All three outcomes call onLoginResult, so the screen always leaves the loading state;
        // only onSuccess reports false and records the login info and account.
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Log.e("gy", "login success");
                UserSettings.setNimInfo(JsonUtils.toJson(loginInfo));
                NimHelper.setAccount(loginInfo.getAccount());
                NIMClient.toggleNotification(true);
                getView().onLoginResult(false);
            }

            @Override
            public void onFailed(int i) {
                Log.e("gy", "login failure —> " + i);
                getView().onLoginResult(true);
            }

            @Override
            public void onException(Throwable throwable) {
                getView().onLoginResult(true);
            }
        });
    }

    private void registerPushTag() {
        // The tag name is "XQ" plus the community id from settings, so community 12 gives "XQ12";
        // one tag is built, and the same string is also passed as setTag's third argument.
        String communityNumber = "XQ" + UserSettings.getCurrentCommunityId();
        Log.d("gy", "communityNumber  =" + communityNumber);
        String[] tags = new String[]{communityNumber};
        Tag[] GTtags = new Tag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            Tag t = new Tag();
            t.setName(tags[i]);
            GTtags[i] = t;
            Log.d("gyGeTuiSDK", GTtags[i].getName());
        }
        // The result code is only logged; failed tagging does not stop the login.
        int gtTagResult = PushManager.getInstance().setTag(getActivity(), GTtags, communityNumber);
        Log.d("gyGeTuiSDK", "gtTagResult = " + gtTagResult);
    }

    private void turnOnPush() {
        PushManager.getInstance().turnOnPush(AppContext.getInstance());
    }

    /**
     * Must be called before login; the values are stored as given and are not checked until
     * checkInput runs.
     */
    public void setCredentials(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
