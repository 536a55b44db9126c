// Stand-in for NetEase IM's MsgAttachment: the common type of message attachments.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
