// Stand-in for NetEase IM's UI kit entry point (NimUIKit). Login is not checked: it records the
// login info given and answers onSuccess with it on the main thread, unless a test set a failure.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NimUIKit {
    /** The kit's own provider. It holds no profiles, so every account is unknown. */
    private static final IUserInfoProvider<UserInfo> userInfoProvider = new IUserInfoProvider<UserInfo>() {
        @Override
        public UserInfo getUserInfo(String account) {
            return null;
        }

        @Override
        public List<UserInfo> getUserInfo(List<String> accounts) {
            return new ArrayList<>();
        }

        @Override
        public void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback) {
        }

        @Override
        public void getUserInfoAsync(List<String> accounts, SimpleCallback<List<UserInfo>> callback) {
        }
    };

    private static volatile int loginFailureCode;

    private NimUIKit() {
    }

    /**
     * The context is ignored and init only clears a failure set by setLoginFailure; the real
     * NimUIKit.init keeps the context and sets up the kit's providers and caches.
     */
    public static void init(Context context) {
        loginFailureCode = 0;
    }

    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        final int failure = loginFailureCode;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != 0) {
                callback.onFailed(failure);
                return;
            }
            NIMClient.getService(AuthService.class).setLoginInfo(loginInfo);
            callback.onSuccess(loginInfo);
        });
    }

    public static IUserInfoProvider<UserInfo> getUserInfoProvider() {
        return userInfoProvider;
    }

    /** Test hook: later logins answer onFailed(code); 0 (the default after init) lets them succeed. */
    public static void setLoginFailure(int code) {
        loginFailureCode = code;
    }
}
