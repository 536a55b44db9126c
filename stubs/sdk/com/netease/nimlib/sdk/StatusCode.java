// Stand-in for NetEase IM's StatusCode: the online statuses the IM service reports (names only;
// only those the app and its tests use).
package com.netease.nimlib.sdk;

public enum StatusCode {
    NET_BROKEN,
    LOGINED,
    /** Kicked out by the server: the account logged in on another device. */
    KICKOUT,
    /** Kicked out by another client of the same account. */
    KICK_BY_OTHER_CLIENT
}
