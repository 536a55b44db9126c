// Stand-in for NetEase IM's AVChatAttachment: the attachment of an audio/video call record.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class AVChatAttachment implements MsgAttachment {
}
