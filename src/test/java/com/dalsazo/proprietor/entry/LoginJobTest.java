/*
 * Drives the login screen end to end under Robolectric. The first test seeds a registered owner
 * and a chosen community, enters login from the start screen, and checks three outcomes: a local
 * validation toast, a server-side password rejection that leaves the screen open, and a success
 * that fills the stored session, the push client and the IM client. The second test inspects the
 * recorded request text of the one login call. The third test checks that the static loading
 * dialog attaches to the newest screen after the screen that first showed it has been destroyed.
 */
package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.CheckBox;

import com.dalsazo.UserSettings;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.start.StartActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.UserBean;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** Job 3: logging in from the start screen. */
public class LoginJobTest extends EntryJobBase {

    @Test
    public void loginStoresSessionLogsInPushAndImThenOpensMain() throws Exception {
        register("13800001111", "abc123", "张三", "11010519491231002X", ROOM, 1);
        chooseCommunity(COMMUNITY, "阳光花园");
        launch(StartActivity.class);
        LoginActivity login = next(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        type(login, R.id.et_password, "abc123");
        click(login, R.id.tv_login);
        // The toast is read without idling, so the check must happen on the tap itself, before any
        // request.
        assertEquals("请正确填写手机号、密码和确认密码", lastToast());

        type(login, R.id.et_phone, "13800001111");
        type(login, R.id.et_password, "abc999");
        click(login, R.id.tv_login);
        // A wrong password only fails at the server, so the test idles until the asynchronous
        // reply posts its toast; login must stay open for another attempt.
        idleUntil(() -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "abc123");
        click(login, R.id.tv_login);
        next(MainActivity.class);
        assertTrue(login.isFinishing());
        UserBean user = UserSettings.getCurrentUser();
        assertEquals("13800001111", user.getPhoneNumber());
        assertEquals("abc123", user.getPassword());
        // The token and expiry must match between the stored user and their own settings entries,
        // so code that reads either source sees the same session.
        assertEquals(user.getToken(), UserSettings.getToken());
        assertEquals(user.getExpireTime(), UserSettings.getExpireTime());
        assertFalse(UserSettings.getToken().isEmpty());
        assertEquals(List.of("XQ1"), PushManager.getInstance().getTags());
        assertTrue(PushManager.getInstance().isTurnedOn());
        // The expected account is the phone number with a leading 1, and the IM service and the
        // stored NIM info must both report it.
        assertEquals("113800001111", NIMClient.getService(AuthService.class).getLoginInfo().getAccount());
        assertEquals("113800001111", UserSettings.getNimInfo().getAccount());
    }

    @Test
    public void loginSendsThePhoneAndPasswordOutsideTheUrl() throws Exception {
        loggedInOwner();
        // Only requests whose text names the login path are kept, and exactly one must exist after
        // the owner logs in.
        List<String> logins = server.requests().stream().filter(r -> r.contains("base/login")).collect(Collectors.toList());
        assertEquals(1, logins.size());
        // The request text is also the failure message, so a failed run shows the whole request.
        assertFalse(logins.get(0), logins.get(0).contains("abc123"));
        assertFalse(logins.get(0), logins.get(0).contains("13800001111"));
    }

    @Test
    public void loadingShowsOnTheNewScreenAfterTheScreenThatShowedItClosed() {
        chooseCommunity(COMMUNITY, "阳光花园");
        // The first screen is built through a controller so the test can take it through pause,
        // stop and destroy while its dialog is still up.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoadingDialog.showLoading(first.get(), "正在登录...");
        idle();
        first.pause().stop().destroy();
        LoginActivity second = launch(LoginActivity.class);
        LoadingDialog.showLoading(second, "正在登录...");
        idle();
        try {
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // The dialog's context wraps the activity, so one unwrap must give the second screen
            // and not the destroyed one.
            assertSame(second, ((ContextWrapper) loading.getContext()).getBaseContext());
        } finally {
            // Dismissing in finally clears the static loading state even when an assertion fails.
            LoadingDialog.dismissLoading();
            idle();
        }
    }
}
