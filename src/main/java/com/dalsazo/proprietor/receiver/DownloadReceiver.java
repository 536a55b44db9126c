/*
 * Receives progress reports for an APK update download through ResultReceiver and forwards them to
 * an optional listener. It shows toasts, clears the shared UpdateState.updating flag when the
 * download fails or finishes, and starts the system installer at 100 percent. The file installed
 * is always UpdatePaths.apkFile, so the sender must have written it there before reporting 100.
 */
package com.dalsazo.proprietor.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.content.FileProvider;

import com.dalsazo.AppContext;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.update.UpdatePaths;
import com.dalsazo.proprietor.update.UpdateState;
import com.dalsazo.proprietor.utils.ToastUtils;

public class DownloadReceiver extends ResultReceiver {

    private Context context;
    private DownloadListener listener;

    /**
     * With a null Handler, onReceiveResult runs on whichever thread calls send.
     */
    public DownloadReceiver() {
        super(null);
    }

    public interface DownloadListener {
        void onProgress(int progress);
        void onError();
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Only result code 8344 is handled, and its bundle must not be null. The error flag is
        // checked first, so an error bundle never reaches onProgress.
        if (resultCode == 8344) {
            boolean isError = resultData.getBoolean("downApkError");
            if (isError) {
                if (listener != null) {
                    listener.onError();
                }
                ToastUtils.showToast(AppContext.getInstance(), AppContext.getInstance().getString(R.string.update_download_failure), -1);
                UpdateState.updating = false;
                return;
            }
            int progress = resultData.getInt("progress");
            if (listener != null) {
                listener.onProgress(progress);
            }
            // Only exactly 100 starts the install. A missing progress key reads as 0, and a value
            // of 99 only reports progress.
            if (progress == 100) {
                UpdateState.updating = false;
                ToastUtils.showToast(AppContext.getInstance(), AppContext.getInstance().getString(R.string.update_download_success), -1);
                installApk(AppContext.getInstance());
            }
        }
    }

    private void installApk(Context context) {
        // From Android 7.0, handing a file URI to another app throws, so a FileProvider content
        // URI with a read grant is used instead. NEW_TASK is needed because the context is the
        // application, not an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.dalsazo.proprietor.provider", UpdatePaths.apkFile);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setData(apkUri);
            context.startActivity(install);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(UpdatePaths.apkFile), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
