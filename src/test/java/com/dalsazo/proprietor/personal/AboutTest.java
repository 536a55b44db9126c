/*
 * Covers the about screen (AbortActivity): the version check run on open, the update offer dialog,
 * the DownAPKService download and install hand-off, the recheck once the installed version
 * matches, and the two PDF links. The first test runs the download service by hand with
 * Robolectric and puts a wrapping ResultReceiver between the service and the dialog's receiver, so
 * each progress value is recorded before being forwarded. The second test shows the check on open
 * waits for READ_PHONE_STATE, while CAMERA plays no part.
 */
package com.dalsazo.proprietor.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;


import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.PDFActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.personal.abort.AbortActivity;
import com.dalsazo.proprietor.service.DownAPKService;
import com.dalsazo.proprietor.update.UpdatePaths;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: the about screen, its version check and update download, and the two PDFs. */
public class AboutTest extends JobTestBase {

    @Test
    public void newVersionIsOfferedDownloadedAndHandedToTheInstallerPdfsOpen() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_me);
        click(main, R.id.rlv_abort);
        AbortActivity about = next(AbortActivity.class);
        // The check on open finds versioncode 2 above the manifest's 1.
        idleUntil(() -> about.findViewById(R.id.iv_new_version).getVisibility() == View.VISIBLE);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("最新版本：1.1.0", ((TextView) offer.findViewById(R.id.tv_version_name)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.tv_content)).getText().toString().startsWith("1. 新增访客邀请码分享"));

        // tv_right accepts the offer; the service is only started, not run, so the test takes its
        // start intent and runs the service itself below.
        offer.findViewById(R.id.tv_right).performClick();
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownAPKService.class.getName(), start.getComponent().getClassName());
        // The URL is built from the stub server's base URL, and the same address is reopened at
        // the end to compare the downloaded bytes.
        String url = server.baseUrl() + "files/app/proprietor-1.1.0.apk";
        assertEquals(url, start.getStringExtra("url"));
        // The service reports to the dialog's DownloadReceiver; the progress is watched on its way.
        ResultReceiver receiver = start.getParcelableExtra("receiver");
        List<Integer> progress = new ArrayList<>();
        long[] onDiskAt100 = {-1};
        // The dialog's receiver is kept and the extra replaced before the service is built, so the
        // service reports to the wrapper; forwarding every result with send leaves the dialog's
        // own handling unchanged.
        start.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                progress.add(data.getInt("progress"));
                // The file size is sampled at the moment 100 is reported, to show the whole file,
                // 4096 bytes, is already on disk when completion is announced.
                if (data.getInt("progress") == 100) onDiskAt100[0] = UpdatePaths.apkFile.length();
                receiver.send(code, data);
            }
        });
        // create() then startCommand(0, 1) runs the service's start path with flags 0 and start id
        // 1, as the system would after startService.
        Robolectric.buildService(DownAPKService.class, start).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        // The install intent is stored inside the condition because getNextStartedActivity removes
        // what it returns; a second call would not give it again.
        idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("content://com.dalsazo.proprietor.provider/", install[0].getDataString().substring(0, 42));
        assertTrue(install[0].getDataString().endsWith("/update.apk"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        // Progress never goes backwards: each reported value is at least the one before it.
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i - 1) <= progress.get(i));
        assertEquals(4096, onDiskAt100[0]);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(UpdatePaths.apkFile.toPath()));
        }
        idleUntil(() -> "新版本下载完成".equals(lastToast()));

        // Once the app is at versioncode 2 there is nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        click(about, R.id.rlv_check_version);
        idleUntil(() -> "暂无新版本".equals(lastToast()));

        // Both PDFs are named by the filePath extra given to PDFActivity; only the privacy
        // policy's title is checked.
        click(about, R.id.rlv_privacy_policy);
        Intent privacy = next(PDFActivity.class).getIntent();
        assertEquals("bljy_privacy_protocol.pdf", privacy.getStringExtra("filePath"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        click(about, R.id.tv_protocol);
        assertEquals("bljy_user_protocol.pdf", next(PDFActivity.class).getIntent().getStringExtra("filePath"));
    }

    @Test
    public void versionCheckOnOpenWaitsForThePhoneStatePermissionItAsksFor() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_me);
        // Without the phone-state permission the screen asks for it and checks nothing yet.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        click(main, R.id.rlv_abort);
        AbortActivity asking = next(AbortActivity.class);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        settle();
        assertEquals(View.GONE, asking.findViewById(R.id.iv_new_version).getVisibility());
        // Once it is granted the check runs on open, camera or not.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // CAMERA is denied on purpose, to show that the check on open needs only READ_PHONE_STATE.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        click(main, R.id.rlv_abort);
        AbortActivity about = next(AbortActivity.class);
        idleUntil(() -> about.findViewById(R.id.iv_new_version).getVisibility() == View.VISIBLE);
    }
}
