// Stand-in for NetEase NRTC's Trace: the SDK's log, written to android.util.Log.
package com.netease.nrtc.base;

import android.util.Log;

public class Trace {
    private Trace() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
