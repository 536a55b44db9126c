/*
 * Checks what the application's onCreate sets up in the IM client when it runs again with state
 * already stored. The first test stores an IM login, then checks the client's login, the device
 * log, notifications, the message filter and the broadcast observer. The second logs an owner in,
 * then feeds online-status changes to check that only the two kick-out statuses produce a toast.
 */
package com.dalsazo.proprietor.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsazo.AppContext;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 2 of issue 10: AppContext sets up NetEase IM at start-up, in the main process. */
public class ImSetupTest extends JobTestBase {

    @Test
    public void startUpLogsInWithTheStoredImLoginAndRegistersTheHandlers() {
        // The IM login LoginPresenter stored, then the process starts again.
        UserSettings.setNimInfo(JsonUtils.toJson(new LoginInfo("im-13800001111", "nim-token")));
        ((AppContext) app).onCreate();
        LoginInfo login = NIMClient.getService(AuthService.class).getLoginInfo();
        assertEquals("im-13800001111", login.getAccount());
        assertEquals("nim-token", login.getToken());
        // Reading the stored IM login writes neither its account nor its token to the device log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The log message doubles as the assertion text, so a failure shows the line that
            // leaked the account or token.
            assertFalse(item.msg, item.msg.contains("im-13800001111") || item.msg.contains("nim-token"));
        }
        assertTrue(NIMClient.isNotificationOn());

        MsgService messages = NIMClient.getService(MsgService.class);
        // Only a team update that touches ICON is ignored. A Name change, an AV chat attachment
        // and a message with no attachment are all kept.
        assertTrue(messages.isIgnored(new IMMessage(new UpdateTeamAttachment(Collections.singletonMap(TeamFieldEnum.ICON, "icon.png")))));
        assertFalse(messages.isIgnored(new IMMessage(new UpdateTeamAttachment(Collections.singletonMap(TeamFieldEnum.Name, "一号楼")))));
        assertFalse(messages.isIgnored(new IMMessage(new AVChatAttachment())));
        assertFalse(messages.isIgnored(new IMMessage(null)));

        // One is expected back from the delivery, and the observer's toast is the broadcast text
        // after a fixed prefix.
        assertEquals(1, NIMClient.getService(MsgServiceObserve.class).deliverBroadcast(new BroadcastMessage("今晚停电")));
        assertEquals("收到全员广播 ：今晚停电", lastToast());
    }

    @Test
    public void aKickOutReportedByTheImServiceShowsAToastOnTheTopScreen() throws Exception {
        // Logging in stores the IM login; then the process starts again, under the main screen.
        loggedInOwner();
        ((AppContext) app).onCreate();
        AuthServiceObserver imService = NIMClient.getService(AuthServiceObserver.class);
        // Toasts left from the login are cleared, so the null check below sees only what these
        // status changes produce.
        ShadowToast.reset();
        imService.reportOnlineStatus(StatusCode.NET_BROKEN);
        imService.reportOnlineStatus(StatusCode.LOGINED);
        idle();
        assertNull(lastToast());

        imService.reportOnlineStatus(StatusCode.KICKOUT);
        idle();
        assertEquals("被踢出去了", lastToast());
        // Resetting here makes the next assertion prove that KICK_BY_OTHER_CLIENT shows the toast
        // itself, not the one left by KICKOUT.
        ShadowToast.reset();
        imService.reportOnlineStatus(StatusCode.KICK_BY_OTHER_CLIENT);
        idle();
        assertEquals("被踢出去了", lastToast());
    }
}
