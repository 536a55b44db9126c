// Stand-in for NetEase NRTC's SdkFeatureSupport: the feature switches in force. None is set unless
// a caller sets it.
package com.netease.nrtc.config;

import java.util.HashMap;
import java.util.Map;

public final class SdkFeatureSupport {
    private static final Map<String, Boolean> features = new HashMap<>();

    private SdkFeatureSupport() {
    }

    public static synchronized boolean contains(String key) {
        return features.containsKey(key);
    }

    public static synchronized boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = features.get(key);
        return value == null ? defaultValue : value;
    }

    /** Sets a switch (test hook). */
    public static synchronized void setBoolean(String key, boolean value) {
        features.put(key, value);
    }

    /** Removes every switch (test hook). */
    public static synchronized void clear() {
        features.clear();
    }
}
