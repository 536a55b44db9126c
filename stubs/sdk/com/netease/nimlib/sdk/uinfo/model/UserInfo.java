// Stand-in for NetEase IM's UserInfo: a user's profile. The app only passes it through.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
}
