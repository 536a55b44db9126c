// Stand-in for NetEase IM's TeamFieldEnum: team fields an update can change (the icon and the name).
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    ICON
}
