// Stand-in for NetEase NRTC's CaptureConfig: a capture format. The frame rate is in frames per
// thousand seconds (30 fps is 30000).
package com.netease.nrtc.video.capture;

public class CaptureConfig {
    public static class Framerate {
        public final int max;

        public Framerate(int max) {
            this.max = max;
        }
    }

    public final int width;
    public final int height;
    public final Framerate framerate;

    public CaptureConfig(int width, int height, Framerate framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }
}
