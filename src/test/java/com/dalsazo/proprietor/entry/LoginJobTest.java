package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.dalsazo.UserSettings;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.start.StartActivity;
import com.dalsazo.proprietor.entity.UserBean;
import com.igexin.sdk.PushManager;

import org.junit.Test;

import java.util.List;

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
        assertEquals("请正确填写手机号、密码和确认密码", lastToast());

        type(login, R.id.et_phone, "13800001111");
        type(login, R.id.et_password, "abc999");
        click(login, R.id.tv_login);
        idleUntil(() -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "abc123");
        click(login, R.id.tv_login);
        next(MainActivity.class);
        assertTrue(login.isFinishing());
        UserBean user = UserSettings.getCurrentUser();
        assertEquals("13800001111", user.getPhoneNumber());
        assertEquals("abc123", user.getPassword());
        assertEquals(user.getToken(), UserSettings.getToken());
        assertEquals(user.getExpireTime(), UserSettings.getExpireTime());
        assertFalse(UserSettings.getToken().isEmpty());
        assertEquals(List.of("XQ1"), PushManager.getInstance().getTags());
        assertTrue(PushManager.getInstance().isTurnedOn());
        assertEquals("113800001111", NIMClient.getService(AuthService.class).getLoginInfo().getAccount());
        assertEquals("113800001111", UserSettings.getNimInfo().getAccount());
    }
}
