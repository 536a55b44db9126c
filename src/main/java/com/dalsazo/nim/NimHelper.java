/*
 * Keeps the IM session's global state in static fields and reacts when this device is kicked out.
 * setKickOutHandler registers one shared online-status observer with the IM SDK. On a kick-out
 * status, the observer calls the stored handler with the context that setContext last stored, so
 * the context should be set before a kick-out can arrive.
 */
package com.dalsazo.nim;

import android.content.Context;

import com.dalsazo.nim.config.KickOutHandler;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * 云信的全局状态：当前账号、被踢处理、上下文与用户信息提供者
 * AppContext and the login presenters fill it.
 */
public class NimHelper {

    private static String account;
    private static KickOutHandler kickOutHandler;
    private static Context context;
    private static IUserInfoProvider userInfoProvider;

    /**
     * 在线状态监听：被踢出（账号在别的设备登录）时交给 kickOutHandler，其他状态不处理。
     */
    private static final Observer<StatusCode> onlineStatusObserver = status -> {
        // Both statuses count as a kick-out; every other status change is ignored.
        if (status == StatusCode.KICKOUT || status == StatusCode.KICK_BY_OTHER_CLIENT) {
            kickOutHandler.onKickOut(context);
        }
    };

    public static void setAccount(String account) {
        NimHelper.account = account;
    }

    /**
     * Also starts watching the IM service's online status for the handler.
     */
    public static void setKickOutHandler(KickOutHandler kickOutHandler) {
        // Stored before the observer is registered, so a status that arrives right after
        // registration finds the handler.
        NimHelper.kickOutHandler = kickOutHandler;
        // The true argument registers the observer; each call registers the same static observer
        // instance.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    public static void setContext(Context context) {
        NimHelper.context = context;
    }

    public static void setUserInfoProvider(IUserInfoProvider userInfoProvider) {
        NimHelper.userInfoProvider = userInfoProvider;
    }
}
