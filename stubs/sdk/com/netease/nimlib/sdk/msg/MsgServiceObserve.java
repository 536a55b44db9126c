// Stand-in for NetEase IM's MsgServiceObserve: keeps the broadcast observers the app registers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private final List<Observer<BroadcastMessage>> broadcastObservers = new ArrayList<>();

    public synchronized void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        if (register) {
            broadcastObservers.add(observer);
        } else {
            broadcastObservers.remove(observer);
        }
    }

    /**
     * Test hook: delivers a broadcast to every registered observer, on the calling thread (the real
     * service calls observers on the main thread). Returns how many observers got it.
     */
    public int deliverBroadcast(BroadcastMessage message) {
        List<Observer<BroadcastMessage>> observers;
        synchronized (this) {
            observers = new ArrayList<>(broadcastObservers);
        }
        for (Observer<BroadcastMessage> observer : observers) {
            observer.onEvent(message);
        }
        return observers.size();
    }
}
