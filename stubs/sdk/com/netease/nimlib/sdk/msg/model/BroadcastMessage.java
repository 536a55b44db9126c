// Stand-in for NetEase IM's BroadcastMessage: a message sent to every user.
package com.netease.nimlib.sdk.msg.model;

public class BroadcastMessage {
    private final String content;

    public BroadcastMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
