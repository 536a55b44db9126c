// Stand-in for NetEase IM's AuthServiceObserver: keeps the online-status observers the app registers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> onlineStatusObservers = new ArrayList<>();

    public synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            onlineStatusObservers.add(observer);
        } else {
            onlineStatusObservers.remove(observer);
        }
    }

    /**
     * Test hook: reports an online-status change (e.g. KICKOUT when the account logged in on
     * another device) to every registered observer, on the calling thread (the real service calls
     * observers on the main thread). Returns how many observers got it.
     */
    public int reportOnlineStatus(StatusCode status) {
        List<Observer<StatusCode>> observers;
        synchronized (this) {
            observers = new ArrayList<>(onlineStatusObservers);
        }
        for (Observer<StatusCode> observer : observers) {
            observer.onEvent(status);
        }
        return observers.size();
    }
}
