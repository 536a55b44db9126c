/*
 * Launches the camera or the system document picker for images, checking the needed runtime
 * permission first and requesting it instead of launching when it is missing. For the camera it
 * creates a timestamped JPEG file in the app's external Pictures directory, passes its URI as the
 * capture output, and keeps the file path in static state, so the activity can read it through
 * getPhotoPath once the REQUEST_CODE_TAKE_PHOTO result arrives. Picked images come back under
 * REQUEST_CODE_CHOOSE_FROM_ALBUM.
 */
package com.dalsazo.proprietor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.dalsazo.proprietor.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片选择工具箱
 */

public class PhotoPicker {

    public static final int REQUEST_CODE_CHOOSE_FROM_ALBUM = 10;
    public static final int REQUEST_CODE_TAKE_PHOTO = 4;


    /**
     * Static, so it outlives the calling activity instance and is overwritten by each takePhoto
     * that gets a file; it is null before the first one and empty after clearPhotoPath.
     */
    private static String photoPath;
    private static Uri photoUri;

    public static String getPhotoPath() {
        return photoPath;
    }

    public static void takePhoto(Activity context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)  != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission(context);
            return;
        }

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing happens and no error is reported.
        if (takePhotoIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile(context);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if(photoFile != null) {
                // The path is recorded before launch so the result handler can find the file the
                // camera writes into.
                photoPath = photoFile.getAbsolutePath();
                // From Android N on, file URIs may not be handed to another app, so a content URI
                // from FileProvider is used; its authority must match the provider declared in the
                // manifest.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    photoUri = Uri.fromFile(photoFile);
                } else {
                    photoUri = FileProvider.getUriForFile(context, "com.dalsazo.proprietor.provider", photoFile);
                }
            } else {
                // Clears any URI from an earlier call so the check below does not launch with a
                // stale file; photoPath keeps its old value in this case.
                photoUri = null;
            }


            if (photoUri != null) {
                // Grants the receiving camera app read access to the URI passed as the output.
                takePhotoIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                context.startActivityForResult(takePhotoIntent,
                        REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    public static void clearPhotoPath() {
        // Resets to an empty string, not null, so callers must check for emptiness rather than
        // null.
        photoPath = "";
    }

    public static void pickImage(Activity context) {
        // The document picker is gated on WRITE_EXTERNAL_STORAGE; without it only the permission
        // request or rationale dialog happens.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)  != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission(context);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        context.startActivityForResult(intent, REQUEST_CODE_CHOOSE_FROM_ALBUM);
    }

    private static File createImageFile(Activity context) throws IOException {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.getDefault());
        // Names follow the yyyyMMdd_HHmmss pattern plus .jpg at one-second precision, so two
        // photos taken within the same second share one file name.
        String filename = timeStampFormat.format(new Date()) + ".jpg";

        File storageDir = context
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; a null here makes
        // takePhoto launch nothing.
        if (storageDir == null) {
            return null;
        }

        if (!storageDir.exists()) {
            storageDir.mkdir();
        }

        File file = new File(storageDir, filename);
        // Returns null when the app's external storage is unavailable or not mounted; takePhoto
        // then starts nothing.
        String state = EnvironmentCompat.getStorageState(file);
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        return file;
    }

    private static void requestCameraPermission(final Activity context) {
        // Behaves like the PermissionUtils requests, using code 1 here for camera and code 2 below
        // for storage.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
            DialogUtils.showMessageDialog(context, context.getString(R.string.request_camera_permission));
        } else {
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
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        }
    }
}
