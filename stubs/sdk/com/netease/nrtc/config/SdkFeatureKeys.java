// Stand-in for NetEase NRTC's SdkFeatureKeys: names of the SDK's feature switches.
package com.netease.nrtc.config;

public final class SdkFeatureKeys {
    /** When present and true, camera2 is not used. */
    public static final String DISABLE_CAMERA2 = "DISABLE_CAMERA2";

    private SdkFeatureKeys() {
    }
}
