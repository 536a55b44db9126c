// Stand-in for NetEase NRTC's camera2 capturer. No camera is opened (see StandInCameraCapturer);
// a caller decides how the next openings of this type go.
package com.netease.nrtc.video.capture.camera;

public class Camera2Capturer extends StandInCameraCapturer {

    public Camera2Capturer(boolean useFrontCamera, boolean captureToTexture) {
        super(useFrontCamera, captureToTexture);
    }

    /** Test hook: the next camera2 opening not yet decided fails with this type. */
    public static void queueOpenFailure(CameraErrorType type) {
        queue(Type.CAMERA2, type);
    }

    /** Test hook: the next camera2 opening not yet decided never answers. */
    public static void queueOpenWithoutAnswer() {
        queue(Type.CAMERA2, NO_ANSWER);
    }

    /** Test hook: camera2 openings succeed again. */
    public static void clearOpenOutcomes() {
        clear(Type.CAMERA2);
    }

    @Override
    public String getName() {
        return "Camera2";
    }

    @Override
    public Type getType() {
        return Type.CAMERA2;
    }
}
