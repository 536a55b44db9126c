// Stand-in for NetEase IM's MsgService: keeps the message filter the app registers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgService {
    /** Decides whether an incoming message is dropped (true) or kept. */
    public interface IMMessageFilter {
        boolean shouldIgnore(IMMessage message);
    }

    private IMMessageFilter filter;

    /** A later registration replaces the earlier filter. */
    public synchronized void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    /** Test hook: hands an incoming message to the registered filter; false when none is registered. */
    public boolean isIgnored(IMMessage message) {
        IMMessageFilter current;
        synchronized (this) {
            current = filter;
        }
        return current != null && current.shouldIgnore(message);
    }
}
