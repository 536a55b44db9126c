/*
 * Walks the forgotten-password path from login through the identity check to the reset screen,
 * then proves that the old password is refused and the new one logs in. The captcha is checked
 * twice. Switching it must give a new bitmap, and a wrong code must be refused before the right
 * code is read from the generator singleton. Login stays on the stack the whole time, so the test
 * returns to it once both reset screens have finished.
 */
package com.dalsazo.proprietor.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.password.UpdatePwdActivity;
import com.dalsazo.proprietor.activity.password.VerifyIdentityActivity;
import com.dalsazo.proprietor.activity.start.StartActivity;
import com.dalsazo.proprietor.utils.CaptchaGenerator;

import org.junit.Test;

/** Job 5: a forgotten password is reset after the identity check; only the new one logs in. */
public class PasswordJobTest extends EntryJobBase {

    /**
     * Fills the seeded phone and the given password, ticks the agreement, and taps login. The
     * caller waits for the outcome.
     */
    static void logIn(LoginActivity login, String password) {
        type(login, R.id.et_phone, "13800001111");
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login, R.id.tv_login);
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        register("13800001111", "abc123", "张三", "11010519491231002X", ROOM, 1);
        chooseCommunity(COMMUNITY, "阳光花园");
        launch(StartActivity.class);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.tv_update_pwd);
        VerifyIdentityActivity verify = next(VerifyIdentityActivity.class);
        ImageView captcha = verify.findViewById(R.id.iv_code);
        Bitmap first = ((BitmapDrawable) captcha.getDrawable()).getBitmap();
        click(verify, R.id.tv_switch_code);
        // assertNotSame compares identity, so the switch must install a new Bitmap object;
        // redrawing into the old one would fail this check.
        assertNotSame(first, ((BitmapDrawable) captcha.getDrawable()).getBitmap());
        type(verify, R.id.et_name, "张三");
        type(verify, R.id.et_id, "11010519491231002X");
        type(verify, R.id.et_phone, "13800001111");
        type(verify, R.id.et_code, "1234");
        click(verify, R.id.tv_next_step);
        // The toast is checked without idling, so a mismatched code must be refused on the tap
        // itself.
        assertEquals("验证码不匹配", lastToast());
        // The right code comes from the generator singleton, so the test never has to read the
        // image.
        type(verify, R.id.et_code, CaptchaGenerator.getInstance().getCode());
        click(verify, R.id.tv_next_step);

        UpdatePwdActivity update = next(UpdatePwdActivity.class);
        assertEquals("重置密码", text(update, R.id.tv_title_name));
        // In reset mode the old-password row is hidden, because the identity check replaces it.
        assertEquals(View.GONE, update.findViewById(R.id.rlv_old_pwd).getVisibility());
        type(update, R.id.et_new_password, "xyz789");
        type(update, R.id.et_sure_password, "xyz789");
        click(update, R.id.tv_submit_pwd);
        // Submission is asynchronous. Waiting for the screen to finish ensures the success toast
        // has been posted before it is read.
        idleUntil(update::isFinishing);
        assertEquals("重置密码成功", lastToast());
        // The identity screen closes as well, so the user lands back on login.
        assertTrue(verify.isFinishing());

        // The old password must now fail and keep login open, and only the new one reaches the
        // main screen.
        logIn(login, "abc123");
        idleUntil(() -> "密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        logIn(login, "xyz789");
        next(MainActivity.class);
    }
}
