// Shared body of the stand-in camera1/camera2 capturers (NetEase NRTC). There is no camera: opening
// answers through the CreateCaptureCallback on the main thread, with success unless a caller queued
// a failure (or no answer) for that capturer type. The device has no zoom and no flash.
package com.netease.nrtc.video.capture.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.netease.nrtc.sdk.video.VideoCapturerObserver;
import com.netease.nrtc.video.capture.CameraCapturerBase;
import com.netease.nrtc.video.capture.CaptureConfig;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumMap;
import java.util.Map;

abstract class StandInCameraCapturer extends CameraCapturerBase implements CameraCapturerBase.CreateCaptureAware {
    /** A queued outcome meaning the camera never answers. */
    static final Object NO_ANSWER = new Object();
    private static final Map<Type, Deque<Object>> outcomes = new EnumMap<>(Type.class);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CreateCaptureCallback callback;
    private Runnable pendingAnswer;
    private CaptureConfig config;
    private boolean front;

    StandInCameraCapturer(boolean useFrontCamera, boolean captureToTexture) {
        super(useFrontCamera, captureToTexture);
        front = useFrontCamera;
    }

    static synchronized void queue(Type type, Object outcome) {
        outcomes.computeIfAbsent(type, t -> new ArrayDeque<>()).add(outcome);
    }

    static synchronized void clear(Type type) {
        outcomes.remove(type);
    }

    private static synchronized Object next(Type type) {
        Deque<Object> queued = outcomes.get(type);
        return queued == null ? null : queued.poll();
    }

    @Override
    public void setCreateCaptureCallback(CreateCaptureCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps none of its arguments, so no frame ever reaches the observer; the SDK's camera
     * capturers hand their camera frames to the observer given here.
     */
    @Override
    public void initialize(Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, VideoCapturerObserver observer) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        config = new CaptureConfig(width, height, new CaptureConfig.Framerate(framerate * 1000));
        Object outcome = next(getType());
        if (outcome == NO_ANSWER) {
            return;
        }
        pendingAnswer = () -> {
            pendingAnswer = null;
            if (callback == null) {
                return;
            }
            if (outcome == null) {
                callback.onDone();
            } else {
                callback.onFailure((CameraErrorType) outcome, getName() + " failed to open: " + outcome);
            }
        };
        handler.post(pendingAnswer);
    }

    @Override
    public void stopCapture() {
        if (pendingAnswer != null) {
            handler.removeCallbacks(pendingAnswer);
            pendingAnswer = null;
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        if (config != null) {
            config = new CaptureConfig(width, height, new CaptureConfig.Framerate(framerate * 1000));
        }
    }

    @Override
    public void dispose() {
        stopCapture();
        callback = null;
    }

    @Override
    public Object getCurrentConfig() {
        return config;
    }

    /** The device's own camera count decides. */
    @SuppressWarnings("deprecation")
    @Override
    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    @Override
    public int switchCamera() {
        if (!hasMultipleCameras()) {
            return -1;
        }
        front = !front;
        if (mCameraSwitchHandler != null) {
            mCameraSwitchHandler.onCameraSwitchDone(front);
        }
        return 0;
    }

    @Override
    public int getCurrentZoom() {
        return 0;
    }

    @Override
    public int getMaxZoom() {
        return 0;
    }

    @Override
    public void setZoom(int zoom) {
    }

    @Override
    public int setFlash(boolean flashMode) {
        return -1;
    }

    @Override
    public void setFocusAreas(float x, float y) {
    }

    @Override
    public void setMeteringAreas(float x, float y) {
    }
}
