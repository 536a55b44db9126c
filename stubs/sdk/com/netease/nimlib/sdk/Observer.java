// Stand-in for NetEase IM's Observer: receives one kind of event (a single method, so a lambda fits).
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
