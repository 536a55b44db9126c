/*
 * Walks the phone change from the personal tab. A wrong captcha is refused, and the right one
 * saves the new phone and finishes the screen. After a delay the user is logged out and logs in
 * with the new number.
 */
package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.phone.UpdatePhoneActivity;
import com.dalsazo.proprietor.utils.CaptchaGenerator;

import org.junit.Test;

public class UpdatePhoneTest extends MainJobTest {

    @Test
    public void userChangesPhoneAndLogsInWithIt() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_me);
        click(main, R.id.rlv_change_phone);
        UpdatePhoneActivity screen = next(UpdatePhoneActivity.class);
        assertEquals("修改手机号", text(screen, R.id.tv_title_name));
        // The current phone shows masked to its first three and last four digits.
        assertEquals("138****1111", text(screen, R.id.tv_current_phone));
        type(screen, R.id.et_new_phone, "13700003333");
        type(screen, R.id.et_identity_id, "11010519491231002X");
        type(screen, R.id.et_code, "0000");
        click(screen, R.id.tv_save);
        // A code that does not match the captcha is refused with this toast.
        assertEquals("验证码不正确,请检查", lastToast());

        // The captcha as the picture shows it.
        type(screen, R.id.et_code, CaptchaGenerator.getInstance().getCode());
        // With the matching code the save goes through, and the screen finishes once the server
        // accepts it.
        click(screen, R.id.tv_save);
        idleUntil(screen::isFinishing);
        assertEquals("修改手机号成功，请重新登录", lastToast());
        assertEquals("13700003333", UserSettings.getCurrentUser().getPhoneNumber());

        // Shortly after, the user is logged out, and the new phone logs in.
        later(1500);
        // The 1500 ms passed above let the delayed logout run, clearing the stored user.
        assertNull(UserSettings.getCurrentUser());
        next(LoginActivity.class);
        login("13700003333", "abc123");
        assertEquals("13700003333", UserSettings.getCurrentUser().getPhoneNumber());
    }
}
