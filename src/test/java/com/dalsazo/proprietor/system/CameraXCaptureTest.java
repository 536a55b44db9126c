/*
 * Checks the video capturer's recovery under Robolectric: Camera2Capturer is told which opens
 * should fail, CameraXCapture starts, and the main looper is idled long enough for delayed retries
 * and switches, which are read back from its log lines and event callbacks. The queued failures
 * are static and shared, so each run clears them once its opens are done. The same test also sets
 * and reads the filter kept in UrlFilterKt.
 */
package com.dalsazo.proprietor.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.activity.UrlFilterKt;
import com.netease.nrtc.sdk.video.CameraVideoCapturer;
import com.netease.nrtc.sdk.video.CameraXCapture;
import com.netease.nrtc.sdk.video.VideoCapturerObserver;
import com.netease.nrtc.video.capture.CameraCapturerBase.CameraErrorType;
import com.netease.nrtc.video.capture.camera.Camera2Capturer;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

/** Jobs 5 and 6 of issue 10: classes the app ships for others to call (the video SDK, Kotlin code). */
public class CameraXCaptureTest extends JobTestBase {

    @Test
    public void failedCamera2OpensAreRetriedOnceThenFallBackToCamera1AndTheCameraSwitches() throws Exception {
        // Facing 0 is back and 1 is front, so Camera1 has both cameras to find after the fallback.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // The first failure is retried on Camera2 and the second, a freeze, moves to Camera1, as
        // the two switch log lines record.
        Camera2Capturer.queueOpenFailure(CameraErrorType.ERROR);
        Camera2Capturer.queueOpenFailure(CameraErrorType.FREEZE);
        List<String> events = new ArrayList<>();
        CameraXCapture capture = new CameraXCapture(true, false);
        capture.registerEventsHandler(error -> events.add("error " + error), front -> events.add("front " + front));
        capture.initialize(app, new SurfaceTextureHelper(), new VideoCapturerObserver() {
        });
        capture.startCapture(640, 480, 30);
        // Six seconds covers the delayed retry and the fallback open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Camera2Capturer.clearOpenOutcomes();

        assertEquals(CameraVideoCapturer.Type.CAMERA1, capture.getType());
        assertEquals("Camera1_BUF", capture.getName());
        assertEquals("switch fromType:  CAMERA2 toType: CAMERA2|switch fromType:  CAMERA2 toType: CAMERA1",
                ShadowLog.getLogsForTag("CameraXCapture").stream().map(l -> l.msg).filter(m -> m.startsWith("switch"))
                        .collect(Collectors.joining("|")));
        // Switching returns 0 and reports a single front event; no error event comes because
        // Camera1 opened in time.
        assertEquals(0, capture.switchCamera());
        // Camera1 opened in time: no timeout error; the switch left the front camera.
        assertEquals("[front false]", events.toString());
        capture.stopCapture();

        // Too slow capturing to buffers: the same camera type reopens, capturing to texture.
        Camera2Capturer.queueOpenFailure(CameraErrorType.LOW_PERFORMANCE);
        CameraXCapture slow = new CameraXCapture(true, false);
        slow.registerEventsHandler(error -> { }, front -> { });
        slow.initialize(app, new SurfaceTextureHelper(), new VideoCapturerObserver() {
        });
        slow.startCapture(640, 480, 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Camera2Capturer.clearOpenOutcomes();
        // The reopen stays on Camera2 but captures to texture, hence the name Camera2_TEX.
        assertEquals("Camera2_TEX", slow.getName());
        slow.stopCapture();

        // Job 6 rides along: UrlFilterKt, built against kotlin-stdlib, keeps the filter it is given.
        UrlFilterKt.setFilter(url -> url.startsWith(server.baseUrl()));
        assertTrue(UrlFilterKt.getFilter().invoke(server.baseUrl() + "files/a.png"));
        // The filter is static, so null restores it for later tests.
        UrlFilterKt.setFilter(null);
    }

    @Test
    public void captureStoppedWhileAFailedOpenAwaitsItsRetryStaysStoppedAndStartsAgainWhenAsked() throws Exception {
        Camera2Capturer.queueOpenFailure(CameraErrorType.ERROR);
        CameraXCapture capture = new CameraXCapture(true, false);
        capture.registerEventsHandler(error -> { }, front -> { });
        capture.initialize(app, new SurfaceTextureHelper(), new VideoCapturerObserver() {
        });
        capture.startCapture(640, 480, 30);
        // A plain idle runs only what is due now, so the failure is handled but its delayed retry
        // is still pending when capture stops.
        shadowOf(Looper.getMainLooper()).idle();
        Camera2Capturer.clearOpenOutcomes();
        capture.stopCapture();
        // Six seconds lets that retry come due after the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The retry queued by the failure does not switch and restart the stopped capture.
        assertEquals("[startCapture start]", ShadowLog.getLogsForTag("CameraXCapture").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("switch") || m.startsWith("startCapture start")).collect(Collectors.toList()).toString());

        // The outcomes were cleared, so a fresh initialize and start opens Camera2 at once.
        capture.initialize(app, new SurfaceTextureHelper(), new VideoCapturerObserver() {
        });
        capture.startCapture(640, 480, 30);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("CameraXCapture").stream().anyMatch(l -> l.msg.startsWith("createCapture:  CAMERA2 Done")));
        capture.stopCapture();
    }
}
