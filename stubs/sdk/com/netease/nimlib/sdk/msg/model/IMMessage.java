// Stand-in for NetEase IM's IMMessage: an incoming message with its attachment (null when none).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class IMMessage {
    private final MsgAttachment attachment;

    public IMMessage(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }
}
