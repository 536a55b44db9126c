/*
 * Runs a camera capturer under Robolectric with one back and one front camera and prints each
 * stage instead of asserting. The main looper is advanced in steps, so the queued open failures,
 * the retries and any fallback have time to play out. Static open outcomes are cleared at the end.
 */
package com.netease.nrtc.sdk.video;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.netease.nrtc.video.capture.CameraCapturerBase;
import com.netease.nrtc.video.capture.camera.Camera2Capturer;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

/**
 * CameraXCapture as the video SDK drives it: create, register the handlers, initialize, start
 * capture, then switch cameras. The camera2 stand-in is told to fail its first two openings, so
 * the capturer's own retry and its fallback to camera1 show in the log. Not a test: it prints what
 * happens and asserts nothing (mvn test -Dtest=CaptureExample).
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureExample {

    @Test
    public void capture() {
        // Robolectric's log goes to standard output so the capturer's own log lines appear among
        // the printed stages.
        ShadowLog.stream = System.out;
        // Two cameras facing opposite ways give switchCamera something to switch to.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Each queued failure is used by one later camera2 open.
        Camera2Capturer.queueOpenFailure(CameraCapturerBase.CameraErrorType.ERROR);
        Camera2Capturer.queueOpenFailure(CameraCapturerBase.CameraErrorType.ERROR);

        CameraXCapture capture = new CameraXCapture(true, false);
        System.out.println("created: " + capture.getName());
        capture.registerEventsHandler(error -> System.out.println("camera error: " + error),
                front -> System.out.println("switched, front camera: " + front));
        // An empty observer: no frame is inspected.
        capture.initialize(RuntimeEnvironment.getApplication(), new SurfaceTextureHelper(), new VideoCapturerObserver() {
        });
        capture.startCapture(640, 480, 30);
        // Four steps of 1.5 s, 6 s of main-looper time in all, let the retries and the fallback
        // run. The name printed after each step shows which capturer is active.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            System.out.println("capturing with: " + capture.getName());
        }
        System.out.println("switchCamera: " + capture.switchCamera());
        try {
            capture.stopCapture();
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than swallowed.
            Thread.currentThread().interrupt();
        }
        capture.dispose();
        // The queued outcomes are static, so they are cleared to keep them from leaking into later
        // tests in the same JVM.
        Camera2Capturer.clearOpenOutcomes();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }
}
