package com.dalsazo.nim;

import android.content.Context;

import com.dalsazo.nim.config.KickOutHandler;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;

/**
 * 云信的全局状态：当前账号、被踢处理、上下文与用户信息提供者
 * AppContext and the login presenters fill it.
 */
public class NimHelper {

    private static String account;
    private static KickOutHandler kickOutHandler;
    private static Context context;
    private static IUserInfoProvider userInfoProvider;

    public static void setAccount(String account) {
        NimHelper.account = account;
    }

    public static void setKickOutHandler(KickOutHandler kickOutHandler) {
        NimHelper.kickOutHandler = kickOutHandler;
    }

    public static void setContext(Context context) {
        NimHelper.context = context;
    }

    public static void setUserInfoProvider(IUserInfoProvider userInfoProvider) {
        NimHelper.userInfoProvider = userInfoProvider;
    }
}
