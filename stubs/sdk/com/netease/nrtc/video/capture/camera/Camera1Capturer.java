// Stand-in for NetEase NRTC's camera1 capturer. No camera is opened (see StandInCameraCapturer);
// a caller decides how the next openings of this type go.
package com.netease.nrtc.video.capture.camera;

public class Camera1Capturer extends StandInCameraCapturer {

    public Camera1Capturer(boolean useFrontCamera, boolean captureToTexture) {
        super(useFrontCamera, captureToTexture);
    }

    /** Test hook: the next camera1 opening not yet decided fails with this type. */
    public static void queueOpenFailure(CameraErrorType type) {
        queue(Type.CAMERA1, type);
    }

    /** Test hook: the next camera1 opening not yet decided never answers. */
    public static void queueOpenWithoutAnswer() {
        queue(Type.CAMERA1, NO_ANSWER);
    }

    /** Test hook: camera1 openings succeed again. */
    public static void clearOpenOutcomes() {
        clear(Type.CAMERA1);
    }

    @Override
    public String getName() {
        return "Camera1";
    }

    @Override
    public Type getType() {
        return Type.CAMERA1;
    }
}
