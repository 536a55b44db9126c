/*
 * Tests MainActivity's personal tab: the user, house, property and rest-setting lines it shows,
 * the screen each row opens, editing my info in PersonInfoActivity, changing the password, and
 * logging out. Tab text is read from the PersonalFragment's own view, found among the main
 * screen's fragments. The second test replaces the personBean extra with one whose face photo is
 * missing on the server, so saving must report the failed image and keep the screen open.
 */
package com.dalsazo.proprietor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.complete.PersonInfoActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.personal.PersonalFragment;
import com.dalsazo.proprietor.activity.main.personal.abort.AbortActivity;
import com.dalsazo.proprietor.activity.main.personal.house.AddHouseActivity;
import com.dalsazo.proprietor.activity.main.personal.house.HouseListActivity;
import com.dalsazo.proprietor.activity.main.personal.rest.RestSettingActivity;
import com.dalsazo.proprietor.activity.main.phone.UpdatePhoneActivity;
import com.dalsazo.proprietor.activity.password.UpdatePwdActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.FaceBean;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.service.HttpService;
import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the personal tab, my info, the settings it opens, password change and logout. */
public class PersonalTabTest extends JobTestBase {

    /**
     * Searches inside the PersonalFragment's root rather than the whole activity, and throws
     * AssertionError when no such fragment is among the manager's fragments.
     */
    private static View tabView(MainActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return f.getView().findViewById(id);
        }
        throw new AssertionError("no personal tab");
    }

    private static String tab(MainActivity main, int id) {
        return ((TextView) tabView(main, id)).getText().toString();
    }

    /**
     * Checks only the class name of the next started activity, so the screen is never created;
     * each call takes one started intent, which keeps the calls below in step.
     */
    private static void open(MainActivity main, int id, Class<?> screen) {
        click(main, id);
        assertEquals(screen.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalTabShowsTheUserEditsInfoChangesPasswordAndLogsOut() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_me);
        idleUntil(() -> "张三".equals(tab(main, R.id.tv_name)));
        assertTrue(tab(main, R.id.tv_current_house).endsWith("101"));
        assertEquals("我的房屋（1）", tab(main, R.id.tv_current_house_number));
        assertEquals("物业电话：0571-88000001", tab(main, R.id.tv_property));
        assertEquals("已关闭", tab(main, R.id.tv_rest_setting));
        // The avatar is the face photo the server stored at registration.
        idleUntil(() -> ((ImageView) tabView(main, R.id.iv_head_avatar)).getDrawable() != null);
        click(main, R.id.iv_tel);
        // The phone icon dials with a tel: URI built from the property phone shown on the tab.
        assertEquals("tel:0571-88000001", shadowOf(app).getNextStartedActivity().getDataString());
        open(main, R.id.rlv_change_phone, UpdatePhoneActivity.class);
        open(main, R.id.rlv_rest_setting, RestSettingActivity.class);
        open(main, R.id.rlv_abort, AbortActivity.class);
        open(main, R.id.tv_switch_house, HouseListActivity.class);
        open(main, R.id.tv_add_house, AddHouseActivity.class);

        // My info in personal mode: edited and saved with person/update, then shown on the tab.
        click(main, R.id.tv_name);
        PersonInfoActivity info = next(PersonInfoActivity.class);
        assertEquals("个人信息", text(info, R.id.tv_left_title));
        assertEquals("张三", text(info, R.id.et_name));
        type(info, R.id.et_name, "张三丰");
        type(info, R.id.et_email, "zs@example.com");
        // Saving finishes the info screen, and the tab shows the new name only after reply hands
        // that result to the main screen.
        click(info, R.id.tv_right);
        idleUntil(info::isFinishing);
        reply(main, info);
        idleUntil(() -> "张三丰".equals(tab(main, R.id.tv_name)));
        // The record is read back through the API to show the edit reached the server, with an
        // empty birth time for the field left blank.
        CommonBean stored = API.of(HttpService.class).queryPersonHouse(UserSettings.getCurrentCompanyId(), 0, 15)
                .execute().body().getCommonBeanList().get(0);
        assertEquals("张三丰", stored.getName());
        assertEquals("zs@example.com", stored.getEmail());
        assertEquals("", stored.getBirthTime());

        // Change password: the old one is checked first; after the change the app logs out.
        click(main, R.id.rlv_change_pwd);
        UpdatePwdActivity pwd = next(UpdatePwdActivity.class);
        assertEquals("修改密码", text(pwd, R.id.tv_title_name));
        type(pwd, R.id.et_old_password, "abc999");
        type(pwd, R.id.et_new_password, "abc456");
        type(pwd, R.id.et_sure_password, "abc456");
        click(pwd, R.id.tv_submit_pwd);
        // The wrong old password is refused with a toast; the new password fields stay filled for
        // the second try.
        assertEquals("请输入正确的原密码", lastToast());
        type(pwd, R.id.et_old_password, "abc123");
        click(pwd, R.id.tv_submit_pwd);
        idleUntil(() -> "修改密码成功,请重新登录".equals(lastToast()));
        // The 1.5 s idle lets the delayed move to LoginActivity run; by then the current user is
        // cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        next(LoginActivity.class);
        assertNull(UserSettings.getCurrentUser());

        // The new password logs in; logout asks first, then ends IM, session and push.
        MainActivity again = login("13800001111", "abc456");
        click(again, R.id.tv_me);
        click(again, R.id.tv_login_out);
        // Logout waits for the dialog's tv_right button, whose label is checked before it is
        // clicked.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_right);
        assertEquals("确认", ((TextView) confirm).getText().toString());
        confirm.performClick();
        idle();
        next(LoginActivity.class);
        assertTrue(again.isFinishing());
        // After confirming, the stored user, the stored IM info, the IM login and the push service
        // are all cleared or stopped.
        assertNull(UserSettings.getCurrentUser());
        assertNull(UserSettings.getNimInfo());
        assertNull(NIMClient.getService(AuthService.class).getLoginInfo());
        assertTrue(PushManager.getInstance().isStopped());
    }

    @Test
    public void myInfoWhoseStoredPhotoCannotBeLoadedSaysSoOnSave() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_me);
        idleUntil(() -> "张三".equals(tab(main, R.id.tv_name)));
        click(main, R.id.tv_name);
        // The face photo stored for the user is no longer on the server.
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonBean me = (CommonBean) intent.getSerializableExtra("personBean");
        me.setFaceList(new ArrayList<>(List.of(new FaceBean(server.baseUrl() + "files/upload/gone.png", false))));
        intent.putExtra("personBean", me);
        // Built by hand from the edited intent, so the screen starts with that bean.
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        click(info, R.id.tv_right);
        // The failure names the first image in its toast; afterwards the loading dialog must not
        // stay showing and the screen must not finish.
        idleUntil(() -> "第1张图片：图片加载失败".equals(lastToast()));
        idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(info.isFinishing());
    }
}
