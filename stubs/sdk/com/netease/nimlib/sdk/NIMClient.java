// Stand-in for NetEase IM's NIMClient (com.netease.nimlib.sdk). No IM service runs: it keeps the
// services whose registrations the app makes, and the notification switch.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static boolean notificationOn;

    static {
        createServices();
    }

    private NIMClient() {
    }

    /**
     * Starts a fresh client, as a new process would: earlier registrations are dropped, and the
     * login info given (null when none is stored) becomes the current login.
     */
    public static synchronized void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        createServices();
        notificationOn = false;
        getService(AuthService.class).setLoginInfo(loginInfo);
    }

    private static void createServices() {
        services.clear();
        services.put(AuthService.class, new AuthService());
        services.put(AuthServiceObserver.class, new AuthServiceObserver());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
    }

    public static synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            throw new IllegalArgumentException("no such service: " + serviceClass.getName());
        }
        return serviceClass.cast(service);
    }

    /**
     * This only records the flag; in the real client it turns status-bar notification of new
     * messages on or off.
     */
    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    /** Test hook: the last value given to toggleNotification. */
    public static boolean isNotificationOn() {
        return notificationOn;
    }
}
