// Stand-in for NetEase IM's AuthService: keeps the login it was given; logout drops it.
package com.netease.nimlib.sdk.auth;

public class AuthService {
    private LoginInfo loginInfo;

    /**
     * This only drops the stored login; the real logout also ends the session with the IM server.
     */
    public synchronized void logout() {
        loginInfo = null;
    }

    /** Records the current login (NIMClient.init's stored login, or NimUIKit.login's). */
    public synchronized void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    /** Test hook: the current login, null when none was given or after logout. */
    public synchronized LoginInfo getLoginInfo() {
        return loginInfo;
    }
}
