/*
 * Checks runtime permissions for storage, camera, audio and phone state. Each check returns true
 * when the permission is already granted; otherwise it starts a request and returns false, so the
 * caller must retry its action after the user responds. A request either shows an explanatory
 * dialog, when the system says a rationale is due, or asks the system directly with a fixed
 * request code that comes back in the activity's onRequestPermissionsResult.
 */
package com.dalsazo.proprietor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalsazo.proprietor.R;

/**
 * 权限检查工具
 */

public class PermissionUtils {
    /**
     * 申请外部存储权限
     */
    public static boolean checkStoragePermission(Activity context) {
        // False does not mean denied, only that a rationale dialog or a system prompt is now on
        // screen.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission(context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 申请照相权限
     */
    public static boolean checkCameraPermission(Activity context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission(context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 申请录音权限
     */
    public static boolean checkAudioPermission(Activity context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestAudioPermission(context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 申请获取手机状态的权限
     */
    public static boolean checkPhoneStatePermission(Activity context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPhoneStatePermission(context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 请求照相权限
     */
    private static void requestCameraPermission(final Activity context) {
        // When a rationale is due, only the message dialog appears and no system request is made
        // in this branch; its OK button just dismisses it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
            DialogUtils.showMessageDialog(context, context.getString(R.string.request_camera_permission));
        } else {
            // Uses request code 1, the same code PhotoPicker uses for its camera request, so one
            // result handler can match both.
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

    /**
     * 请求外部存储权限
     */
    private static void requestStoragePermission(final Activity context) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DialogUtils.showMessageDialog(context, context.getString(R.string.request_storage_permission));
        } else {
            // Uses request code 2, which PhotoPicker also uses for its storage request.
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        }
    }

    /**
     * 请求录音权限
     */
    private static void requestAudioPermission(final Activity context) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO)) {
            DialogUtils.showMessageDialog(context, context.getString(R.string.request_audio_permission));
        } else {
            // Uses request code 0, which the result handler must match to recognise the audio
            // request.
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    0);
        }
    }

    /**
     * 请求读取手机状态权限
     */
    private static void requestPhoneStatePermission(final Activity context) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_PHONE_STATE)) {
            DialogUtils.showMessageDialog(context, context.getString(R.string.request_photo_state_permission));
        } else {
            // Uses request code 3 for the phone state request; the rationale text comes from the
            // request_photo_state_permission string.
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    3);
        }
    }
}
