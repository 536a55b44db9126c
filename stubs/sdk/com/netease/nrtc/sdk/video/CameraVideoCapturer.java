// Stand-in for NetEase NRTC's CameraVideoCapturer: what a camera capturer offers.
package com.netease.nrtc.sdk.video;

import android.content.Context;

import com.netease.nrtc.video.gl.SurfaceTextureHelper;

public interface CameraVideoCapturer {
    enum Type {
        CAMERA1,
        CAMERA2
    }

    void initialize(Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, VideoCapturerObserver observer);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int framerate);

    void dispose();

    /** The format in use (a CaptureConfig), null before capture starts. */
    Object getCurrentConfig();

    String getName();

    Type getType();

    boolean hasMultipleCameras();

    int switchCamera();

    int getCurrentZoom();

    int getMaxZoom();

    void setZoom(int zoom);

    int setFlash(boolean flashMode);

    void setFocusAreas(float x, float y);

    void setMeteringAreas(float x, float y);
}
