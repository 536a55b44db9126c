// Stand-in for NetEase NRTC's CameraCapturerBase: the base of camera capturers, with the handlers
// they report to and the callback that tells how opening the camera went.
package com.netease.nrtc.video.capture;

import com.netease.nrtc.sdk.video.CameraVideoCapturer;

public abstract class CameraCapturerBase implements CameraVideoCapturer {
    public enum CameraErrorType {
        ERROR,
        FREEZE,
        LOW_PERFORMANCE,
        NO_CAMERA2
    }

    /** Told once the camera opened (onDone) or could not (onFailure). */
    public interface CreateCaptureCallback {
        void onDone();

        void onFailure(CameraErrorType type, String error);
    }

    /** A capturer that reports how opening went. */
    public interface CreateCaptureAware {
        void setCreateCaptureCallback(CreateCaptureCallback callback);
    }

    public interface CameraEventsHandler {
        void onCameraError(String error);
    }

    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);
    }

    protected CameraEventsHandler mCameraEventsHandler;
    protected CameraSwitchHandler mCameraSwitchHandler;
    protected boolean mDefaultFrontCamera;

    /** captureToTexture is kept by the subclasses that need it. */
    protected CameraCapturerBase(boolean useFrontCamera, boolean captureToTexture) {
        mDefaultFrontCamera = useFrontCamera;
    }

    public void registerEventsHandler(CameraEventsHandler eventsHandler, CameraSwitchHandler switchHandler) {
        mCameraEventsHandler = eventsHandler;
        mCameraSwitchHandler = switchHandler;
    }
}
