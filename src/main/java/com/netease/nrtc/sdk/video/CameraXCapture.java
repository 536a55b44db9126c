/*
 * Wraps one Camera1Capturer or Camera2Capturer and forwards capture, zoom, flash, focus and
 * metering calls to it, returning -1, false or null when none is held. initialize stores the
 * context, texture helper and observer so that a replacement capturer can be set up later, and
 * gives the inner capturer this class's create-capture callback when it accepts one. startCapture
 * posts an open timeout on the main looper, while onFailure schedules switchCameraTypeRunnable,
 * which tears down the inner capturer, builds one of the chosen type, re-initializes it and posts
 * startNewCameraTypeRunnable. The two AtomicBoolean flags gate this cycle, so initialize must run
 * again after each stopCapture before startCapture.
 */
package com.netease.nrtc.sdk.video;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nrtc.config.SdkFeatureKeys;
import com.netease.nrtc.config.SdkFeatureSupport;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.video.capture.CameraCapturerBase;
import com.netease.nrtc.video.capture.CaptureConfig;
import com.netease.nrtc.video.capture.camera.Camera1Capturer;
import com.netease.nrtc.video.capture.camera.Camera2Capturer;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class CameraXCapture extends CameraCapturerBase {
    private static final String TAG = "CameraXCapture";
    private int mWidth, mHeight;                     //宽、高
    private int mFrameRate;                          //帧率
    private CameraVideoCapturer mCameraVideoCapturer;
    private boolean mCaptureToTexture;               //采集到oes/buffer
    private Type mCurrentCaptureType;                //当前采集器类型，初始是由外层传入，默认是camera2
    private CaptureConfig mCaptureConfig;

    private Handler uiHandler;

    private Context mApplicationContext;
    private SurfaceTextureHelper mSurfaceTextureHelper;
    private VideoCapturerObserver mCapturerObserver;
    private final int OPEN_CAMERA_TIMEOUT = 4000;    //打开相机的超时时间(ms)
    private final int OPEN_CAMERA_DELAY = 500;       //切换采集器前的延迟(ms)
    private final int SWITCH_CAMERA_DELAY = 1000;    //切换后重新开始采集的延迟(ms)
    /**
     * With a value of 1, ERROR or FREEZE failures go as follows: the first CAMERA2 failure retries
     * CAMERA2, a second switches to CAMERA1 and resets the count, CAMERA1 then gets one retry of
     * its own, and a further CAMERA1 failure gives up.
     */
    private final int MAX_OPEN_CAMERA_ATTEMPTS = 1;  //最大尝试次数（相同采集器尝试打开次数）
    private int mOpenAttemptsRemaining;              //剩余尝试次数
    private final AtomicBoolean mIsInitialized = new AtomicBoolean();       //判断是否初始化
    private final AtomicBoolean mIsCameraRunning = new AtomicBoolean();     //判断camera是否运行
    /**
     * Read by switchCameraTypeRunnable; onFailure sets it just before posting that runnable.
     */
    private Type mSwitchCaptureType;                 //要切换到的采集器类型


public CameraXCapture(boolean useFrontCamera, boolean captureToTexture) {
    super(useFrontCamera, captureToTexture);
    mCameraVideoCapturer = isCamera2Support() ? new Camera2Capturer(useFrontCamera,captureToTexture) : new Camera1Capturer(useFrontCamera,captureToTexture);
    mCurrentCaptureType = mCameraVideoCapturer.getType();
    mCaptureToTexture = captureToTexture;
    mOpenAttemptsRemaining = MAX_OPEN_CAMERA_ATTEMPTS;
    uiHandler = new Handler(Looper.getMainLooper());

}

/**
 * Camera1 is chosen unless Camera2 is both supported here and requested, so passing CAMERA1 or any
 * other type yields Camera1Capturer.
 */
public CameraXCapture(boolean useFrontCamera, Type captureType, boolean captureToTexture){
    super(useFrontCamera, captureToTexture);
    if(!isCamera2Support() || captureType != Type.CAMERA2){
        mCameraVideoCapturer = new Camera1Capturer(useFrontCamera,captureToTexture);
    }else{
        mCameraVideoCapturer = new Camera2Capturer(useFrontCamera,captureToTexture);
    }

    mCurrentCaptureType = mCameraVideoCapturer.getType();
    mCaptureToTexture = captureToTexture;
    mOpenAttemptsRemaining = MAX_OPEN_CAMERA_ATTEMPTS;
    uiHandler = new Handler(Looper.getMainLooper());
}

@Override
public void changeCaptureFormat(int width, int height, int framerate) {
    // The values are kept even with no inner capturer, because startNewCameraTypeRunnable restarts
    // with them when switchCameraType has no cached config.
    mWidth = width;
    mHeight = height;
    mFrameRate = framerate;
    if(mCameraVideoCapturer != null){
        mCameraVideoCapturer.changeCaptureFormat(width, height, framerate);
    }
}

@Override
public void dispose() {
    if (mCameraVideoCapturer != null){
        mCameraVideoCapturer.dispose();
    }
}

@Override
public Object getCurrentConfig() {
    // Refreshes the cached config from the inner capturer; with no capturer it returns the last
    // cached value, which may be null.
    if (mCameraVideoCapturer != null){
        mCaptureConfig = (CaptureConfig) mCameraVideoCapturer.getCurrentConfig();
    }
    return mCaptureConfig;
}

@Override
public int getCurrentZoom() {
    return mCameraVideoCapturer == null ? -1 : mCameraVideoCapturer.getCurrentZoom();
}

@Override
public int getMaxZoom() {
    return mCameraVideoCapturer == null ? -1 : mCameraVideoCapturer.getMaxZoom();
}

@Override
public String getName() {
    if(mCameraVideoCapturer != null){
        // The suffix follows mCaptureToTexture, which the LOW_PERFORMANCE case in onFailure can
        // turn to true.
        return mCameraVideoCapturer.getName() + (mCaptureToTexture?"_TEX":"_BUF");
    }
    return null;
}

@Override
public Type getType() {
    if(mCameraVideoCapturer != null){
        return  mCameraVideoCapturer.getType();
    }
    return null;
}
@Override
public boolean hasMultipleCameras() {
    return mCameraVideoCapturer == null ? false : mCameraVideoCapturer.hasMultipleCameras();
}

@Override
public void initialize(Context applicationContext, SurfaceTextureHelper surfaceTextureHelper, VideoCapturerObserver observer) {
    Trace.info(TAG,"initialize  start");
    if (applicationContext == null) {
        throw new RuntimeException("applicationContext is null.");
    }
    // getAndSet turns a second call into a logged no-op until stopCapture, onFailure or
    // switchCameraType clears the flag; switchCameraType relies on that clearing to re-run this
    // method for the new capturer.
    if (mIsInitialized.getAndSet(true)) {
        Trace.warn(TAG, "duplicate initialize");
        return;
    }
    mApplicationContext = applicationContext;
    mSurfaceTextureHelper = surfaceTextureHelper;
    mCapturerObserver = observer;
    if (mCameraVideoCapturer != null) {
        mCameraVideoCapturer.initialize(applicationContext, surfaceTextureHelper, observer);
        // The callback and event handlers are attached on every initialize because
        // switchCameraType creates a fresh inner capturer that has none of them.
        if (mCameraVideoCapturer instanceof CameraCapturerBase.CreateCaptureAware && mCreateCaptureCB != null) {
            ((CreateCaptureAware) mCameraVideoCapturer).setCreateCaptureCallback(mCreateCaptureCB);
        }
        if (mCameraVideoCapturer instanceof CameraCapturerBase) {
            if (mCameraEventsHandler != null || mCameraSwitchHandler != null) {
                ((CameraCapturerBase) mCameraVideoCapturer).registerEventsHandler(mCameraEventsHandler, mCameraSwitchHandler);
            }
        }
    }
    Trace.info(TAG,"initialize  end");
}

@Override
public int setFlash(boolean flashMode) {
    return mCameraVideoCapturer == null ? -1 : mCameraVideoCapturer.setFlash(flashMode);
}

@Override
public void setFocusAreas(float x, float y) {
    if (mCameraVideoCapturer != null){
        mCameraVideoCapturer.setFocusAreas(x, y);
    }
}

@Override
public void setMeteringAreas(float x, float y) {
    if (mCameraVideoCapturer != null){
        mCameraVideoCapturer.setMeteringAreas(x, y);
    }
}

@Override
public void setZoom(int zoom) {
    if (mCameraVideoCapturer != null){
        mCameraVideoCapturer.setZoom(zoom);
    }
}

@Override
public void startCapture(int width, int height, int framerate) {
    Trace.info(TAG,"startCapture start");
    if (!mIsInitialized.get()) {
        throw new IllegalStateException("startCapture called in uninitialized state");
    }

    // getAndSet rejects a second start while the flag is set; stopCapture, onFailure and
    // switchCameraType clear it, and onDone sets it.
    if (mIsCameraRunning.getAndSet(true)) {
        Trace.warn(TAG,"Camera has already been started,pls stop camera before start camera again");
        return;
    }
    //主线程抛个打开超时的延迟task，在onDone/onFailure/stopCapture中清理
    uiHandler.postDelayed(openCameraTimeoutRunnable, OPEN_CAMERA_TIMEOUT);

    mWidth = width;
    mHeight = height;
    mFrameRate = framerate;

    if (mCameraVideoCapturer != null){
        mCameraVideoCapturer.startCapture(width, height, framerate);
        mCaptureConfig = (CaptureConfig) mCameraVideoCapturer.getCurrentConfig();
    }
    Trace.info(TAG,"startCapture end");
}

@Override
public void stopCapture() throws InterruptedException {
    //结束camera
    uiHandler.removeCallbacks(openCameraTimeoutRunnable);
    // Pending switch and restart tasks are cancelled too, so a capture stopped here is not
    // reopened by a task still queued on the main looper.
    uiHandler.removeCallbacks(switchCameraTypeRunnable);
    uiHandler.removeCallbacks(startNewCameraTypeRunnable);
    if (mCameraVideoCapturer != null){
        mCameraVideoCapturer.stopCapture();
    }
    // Clearing this makes startCapture throw until initialize is called again.
    mIsInitialized.set(false);
    mIsCameraRunning.set(false);
}

@Override
public int switchCamera() {
    return mCameraVideoCapturer == null ? -1 : mCameraVideoCapturer.switchCamera();
}

/**
 * Returns false when the DISABLE_CAMERA2 key is present and true, or when the API level is below
 * LOLLIPOP (21); a key that is present but false still allows Camera2.
 */
private boolean isCamera2Support() {

    boolean force = SdkFeatureSupport.contains(SdkFeatureKeys.DISABLE_CAMERA2);
    if (force) {
        boolean disableCamera2 = SdkFeatureSupport.getBoolean(SdkFeatureKeys.DISABLE_CAMERA2, false);
        //do not use camera2 if the key is set to true
        if (disableCamera2) {
            return false;
        }
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return false;
    }
    return true;
}

/**
 * Runs on the main looper through switchCameraTypeRunnable; fromType is only logged, and the
 * config is read before teardown so the new capturer can reuse its format.
 */
private void switchCameraType(Type fromType, Type toType, boolean captureToTexture) {
    Trace.info(TAG,"switch fromType:  " + String.valueOf(fromType) + " toType: " + String.valueOf(toType));
    //结束之前的camera
    if (mCameraVideoCapturer != null) {
        try {
            mCaptureConfig = (CaptureConfig) mCameraVideoCapturer.getCurrentConfig();
            mCameraVideoCapturer.stopCapture();
            mCameraVideoCapturer.dispose();
            mCameraVideoCapturer = null;
            mIsInitialized.set(false);
            mIsCameraRunning.set(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Restores the format from the last config; framerate.max is divided by 1000, so for example
    // 30000 becomes 30.
    if(mCaptureConfig != null){
        mWidth = mCaptureConfig.width;
        mHeight = mCaptureConfig.height;
        mFrameRate = mCaptureConfig.framerate.max/1000;
    }
    //开启需要的camera
    switch (toType) {
        case CAMERA1:
            mCameraVideoCapturer = new Camera1Capturer(mDefaultFrontCamera, mCaptureToTexture);
            break;
        case CAMERA2:
            mCameraVideoCapturer = new Camera2Capturer(mDefaultFrontCamera, mCaptureToTexture);
            break;
        default:
            mCameraVideoCapturer = new Camera1Capturer(mDefaultFrontCamera, mCaptureToTexture);
            break;
    }

    //初始化，上面有个initialized的锁，先延迟
    initialize(mApplicationContext, mSurfaceTextureHelper, mCapturerObserver);
    uiHandler.removeCallbacks(startNewCameraTypeRunnable);
    uiHandler.postDelayed(startNewCameraTypeRunnable, SWITCH_CAMERA_DELAY);
    mCurrentCaptureType = toType;
    mCaptureToTexture = captureToTexture;
}
/**
 * Fires OPEN_CAMERA_TIMEOUT (4000 ms) after startCapture unless onDone, onFailure or stopCapture
 * removes it first; it only logs and reports through mCameraEventsHandler and does not stop or
 * switch the capturer.
 */
private final Runnable openCameraTimeoutRunnable = new Runnable() {
    @Override
    public void run() {
        Trace.error(TAG,"Notice this device!!! It takes " + OPEN_CAMERA_TIMEOUT + " to open " + mCurrentCaptureType);
        if (mCameraEventsHandler != null) {
            //执行对应错误回调
            mCameraEventsHandler.onCameraError("Camera failed to start within timeout !!!");
        }
    }
};
private final Runnable switchCameraTypeRunnable = new Runnable() {
    @Override
    public void run() {
        switchCameraType(mCurrentCaptureType, mSwitchCaptureType, mCaptureToTexture);
    }
};

/**
 * Since startCapture posts a new timeout, each switched capturer gets its own 4000 ms window to
 * open.
 */
private final Runnable startNewCameraTypeRunnable = new Runnable() {
    @Override
    public void run() {
        startCapture(mWidth, mHeight, mFrameRate);
    }
};

/**
 * Handed to the inner capturer in initialize when that capturer implements CreateCaptureAware.
 */
CreateCaptureCallback mCreateCaptureCB = new CreateCaptureCallback() {
    @Override
    public void onDone() {
        com.netease.nrtc.base.Trace.info(TAG, "createCapture:  " + String.valueOf(mCurrentCaptureType) + " Done ! isTexture: " + mCaptureToTexture);
        // Removing the timeout here is what keeps openCameraTimeoutRunnable from reporting an
        // error after a successful open.
        mIsCameraRunning.set(true);
        uiHandler.removeCallbacks(openCameraTimeoutRunnable);
        uiHandler.removeCallbacks(startNewCameraTypeRunnable);
    }

    @Override
    public void onFailure(CameraErrorType type, String error) {
        Trace.info(TAG, "onFailure type: " + type + " , " + error);
        // Both flags are cleared so that the switchCameraTypeRunnable posted below can
        // re-initialize and restart.
        mIsInitialized.set(false);
        mIsCameraRunning.set(false);

        //结束delay的所有task
        uiHandler.removeCallbacks(openCameraTimeoutRunnable);
        uiHandler.removeCallbacks(startNewCameraTypeRunnable);

        //抉择失败后如何操作
        switch (type) {
            case ERROR: //相机打开异常
            case FREEZE: //相机卡住
            // The retry reuses the current type and consumes the attempt, so the next ERROR or
            // FREEZE of that type takes the else branch.
            if (mOpenAttemptsRemaining > 0) { // 前期给1次机会
                mOpenAttemptsRemaining--;
                mSwitchCaptureType = mCurrentCaptureType;
                uiHandler.postDelayed(switchCameraTypeRunnable, OPEN_CAMERA_DELAY);
            } else {
                if (mCurrentCaptureType == Type.CAMERA2) { // camera2失败则尝试camera1
                    mSwitchCaptureType = Type.CAMERA1;
                    uiHandler.postDelayed(switchCameraTypeRunnable, OPEN_CAMERA_DELAY);
                    // Resetting the count gives CAMERA1 its own retry before the final give-up
                    // branch.
                    mOpenAttemptsRemaining = MAX_OPEN_CAMERA_ATTEMPTS;
                } else { // camera1也失败则放弃
                    mIsInitialized.set(false);
                    mIsCameraRunning.set(false);
                    Trace.error(TAG, "very bad luck, both Camera1 and Camera2 are failed!!!");
                }
            }
            break;
            case LOW_PERFORMANCE: // 性能不足时改为采集到纹理
            // This switch happens at most once: after mCaptureToTexture is true, later
            // LOW_PERFORMANCE reports do nothing, and the attempt count is left unchanged.
            if (!mCaptureToTexture) {
                mCaptureToTexture = true;
                mSwitchCaptureType = mCurrentCaptureType;
                uiHandler.postDelayed(switchCameraTypeRunnable, OPEN_CAMERA_DELAY);
            }
            break;
            case NO_CAMERA2: // 不支持camera2时改用camera1
            // The attempt count is not reset here, so CAMERA1 starts with whatever attempts remain
            // from the CAMERA2 session.
            mSwitchCaptureType = Type.CAMERA1;
            uiHandler.postDelayed(switchCameraTypeRunnable, OPEN_CAMERA_DELAY);
            break;
            default:
                break;
        }
    }

};


}
