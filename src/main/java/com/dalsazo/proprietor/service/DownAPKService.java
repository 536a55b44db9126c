/*
 * Downloads a file from the URL in a start intent to UpdatePaths.apkFile on a background thread,
 * reporting to the ResultReceiver passed in the same intent. onStartCommand queues each request on
 * the executor; downloadApk streams the response to disk, sends progress percentages as it goes,
 * then stops the service. Any IOException sends an error flag instead. Requests that arrive
 * together run one after another, never in parallel.
 */
package com.dalsazo.proprietor.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.dalsazo.proprietor.update.UpdatePaths;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownAPKService extends Service {

    /**
     * A single worker thread means a second request waits for the first, so two downloads never
     * write the same file at once.
     */
    private ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        Log.e("updateFeature", "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.e("updateFeature", "onStartCommand");
        downloadExecutor.submit(() -> runDownload(intent));
        // Not sticky: if the process is killed, the service is not restarted with a null intent,
        // so runDownload always gets the intent a caller sent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but lets a running download finish.
        downloadExecutor.shutdown();
        super.onDestroy();
    }

    private void runDownload(Intent intent) {
        /**
         * 启动一个downloader去下载文件
         */
        downloadApk(intent);
    }

    private void downloadApk(Intent intent) {
        String urlToDownload = intent.getStringExtra("url");
        Log.d("updateFeature", "urlToDownload = " + urlToDownload);
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        Bundle resultData = new Bundle();

        try {
            URL url = new URL(urlToDownload);
            HttpURLConnection urlConnection =
                    (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            int fileLength = urlConnection.getContentLength();
            Log.d("updateFeature", "fileLength:" + fileLength);

            try (InputStream input = urlConnection.getInputStream();
                 OutputStream output = new FileOutputStream(UpdatePaths.apkFile)) {
                byte[] data = new byte[2048];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Written before the progress goes out, so at 100 the whole file is on disk.
                    output.write(data, 0, count);
                    total += count;
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow. For example, with
                        // fileLength 10000, three 2048-byte reads give total 6144 and progress 61;
                        // integer division reaches 100 only when the last byte arrives.
                        resultData.putInt("progress" ,(int) (total * 100 / fileLength));
                        receiver.send(8344, resultData);
                    }
                }

                output.flush();
            } finally {
                urlConnection.disconnect();
            }
            if (fileLength <= 0) {
                // Length unknown: no progress on the way, 100 once the whole file is on disk.
                resultData.putInt("progress", 100);
                receiver.send(8344, resultData);
            }

            stopSelf();//下载完成之后关闭本service
        } catch (IOException ioEx) {
            // The one bundle is reused for every send, so after a mid-way failure it still holds
            // the last progress value; the receiver must check downApkError before reading
            // progress.
            resultData.putBoolean("downApkError", true);
            receiver.send(8344, resultData);
            stopSelf();
            ioEx.printStackTrace();
        }
    }
}
