/*
 * Drives the app's push handling end to end through PushManager's deliver hooks. Notifications,
 * chosen by title, refresh parts of the main screen, respect the rest-time window or force a
 * logout. Transmitted payloads, chosen by type, open a web page or screen or update the stored
 * user, and each one is acknowledged with a feedback. Command results are only logged. Each
 * deliver call returns once the callback has finished on its worker thread, so any view work it
 * queued shows only after idling the main looper.
 */
package com.dalsazo.proprietor.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.ActivityStack;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.WebViewActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.personal.PersonalFragment;
import com.dalsazo.proprietor.activity.main.service.ServiceFragment;
import com.dalsazo.proprietor.activity.main.service.repair.RepairActivity;
import com.dalsazo.proprietor.activity.password.UpdatePwdActivity;
import com.dalsazo.proprietor.adapter.RepairAdapter;
import com.dalsazo.proprietor.entity.RepairBean;
import com.dalsazo.proprietor.entity.RestBean;
import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.dto.CommonListDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.module.ApiUtils;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.DateUtils;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.stx.xhb.xbanner.XBanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 1 of issue 10: Getui delivers to MyGTIntentService, on its worker thread, as the SDK does. */
public class PushTest extends JobTestBase {

    /**
     * deliverClientId is asserted true before any login, so an intent service is already
     * registered when each test starts.
     */
    private final PushManager push = PushManager.getInstance();

    @Test
    public void notificationsAreIgnoredInRestTimeRefreshTheMainScreenOrLogOut() throws Exception {
        // The client id arrives before the login. The login must then send it to the server, which
        // the person query below checks through its getuiCID field.
        assertTrue(push.deliverClientId("cid-7"));
        MainActivity main = loggedInOwner();
        // Reads page 0, 15 rows, of the company's person list straight from the HTTP service and
        // serializes it to JSON so the client id can be searched as text.
        String persons = JsonUtils.toJson(((CommonListDTO) API.of(HttpService.class)
                .queryPersonHouse(UserSettings.getCurrentCompanyId(), 0, 15).execute().body()).getCommonBeanList());
        assertTrue(persons, persons.contains("\"getuiCID\":\"cid-7\""));

        // Do-not-disturb all day today (entry 0 is the overall range): even a forced logout is ignored.
        UserSettings.saveRestData(Arrays.asList(rest("星期日"), rest(DateUtils.weekdayName(Calendar.getInstance()))));
        // The rest ranges apply only while rest is switched on. Each saved range runs from 0:00 to
        // 23:59, so today's entry covers the test run.
        UserSettings.setRestOpen(true);
        push.deliverNotification("小区通知", "您的账号已被强制退出");
        idle();
        // The user is still stored, which shows that the forced-logout text was dropped rather
        // than handled.
        assertNotNull(UserSettings.getCurrentUser());
        UserSettings.setRestOpen(false);
        UserSettings.saveRestData(new ArrayList<>()); // the rest cache is static: leave it empty

        XBanner banner = main.findViewById(R.id.banner);
        TextView styleTitle = main.findViewById(R.id.tv_style_title);
        // Waits for the screen's own first loads to fill both views; otherwise their late results
        // could pass for a refresh caused by a push.
        idleUntil(() -> banner.getChildCount() > 0 && styleTitle.length() > 0); // the screen's own first loads
        // With the banner emptied, a refill is the only sign that the notice notification
        // triggered a reload.
        banner.removeAllViews();
        push.deliverNotification("小区通知", "明日停水");
        idleUntil(() -> banner.getChildCount() > 0);
        banner.removeAllViews();
        styleTitle.setText("");
        // A style notification must reload the style section only: the title refills while the
        // emptied banner stays empty.
        push.deliverNotification("小区风采", "新的风采");
        idleUntil(() -> styleTitle.length() > 0);
        assertEquals(0, banner.getChildCount());

        // With a screen above the main screen, the login screen is left as the only one.
        UpdatePwdActivity above = launch(UpdatePwdActivity.class);
        // The user is kept as JSON so it can be restored after this logout for the background
        // case.
        String user = JsonUtils.toJson(UserSettings.getCurrentUser());
        push.deliverNotification("系统消息", "您的账号已被强制退出");
        idle();
        assertEquals("您的账号已被强制退出", lastToast());
        assertTrue(above.isFinishing() && main.isFinishing());
        next(LoginActivity.class);
        assertNull(UserSettings.getCurrentUser());
        // The logout also clears the IM login and stops the push. Later deliveries would return
        // false until the push is turned on again.
        assertNull(NIMClient.getService(AuthService.class).getLoginInfo());
        assertTrue(push.isStopped());

        // With no screen open (logged in again, push on, app in the background), the session is still cleared.
        ActivityStack.finishAll();
        UserSettings.setCurrentUser(user);
        // Turning the push on undoes the stop left by the logout; the true result confirms that
        // the delivery reached the service.
        push.turnOnPush(app);
        assertTrue(push.deliverNotification("系统消息", "您的账号已被强制退出"));
        idle();
        assertNull(UserSettings.getCurrentUser());
    }

    @Test
    public void payloadsAreAcknowledgedAndOpenOrUpdateWhatTheirTypeSays() throws Exception {
        MainActivity main = loggedInOwner();
        // Adds one pending repair so that the list opened by the type 3 payload has exactly one
        // item.
        addRepair();

        // Type 1 opens a web page titled from the payload, with a url ending in the noticeNumber
        // and tip=1. Type 2 does the same with cmsNumber and tip=2.
        push.deliverTransmit(payload("{\"type\":1,\"title\":\"停水通知\",\"noticeNumber\":12}"), "t1", "m1");
        assertWebPage("停水通知", "id=12&tip=1");
        push.deliverTransmit(payload("{\"type\":2,\"title\":\"社区风采\",\"cmsNumber\":7}"), "t2", "m2");
        assertWebPage("社区风采", "id=7&tip=2");
        // Each transmit is acknowledged with its own task and message ids and action id 90001, in
        // delivery order.
        assertEquals(Arrays.asList("t1/m1/90001", "t2/m2/90001"), feedbacks());

        push.deliverTransmit(payload("{\"type\":3}"), "t3", "m3");
        RepairActivity repairs = next(RepairActivity.class);
        List<RepairBean> items = ((RepairAdapter) ((RecyclerView) repairs.findViewById(R.id.rv_repair))
                .getAdapter()).getItems();
        // The adapter's list is read live, so the wait ends when the screen's own load shows the
        // one repair.
        idleUntil(() -> items.size() == 1);
        // The property takes the repair in hand: it leaves the pending tab once the push reloads it.
        server.processRepair(items.get(0).getDataNumber());
        TextView keyWord = repairs.findViewById(R.id.et_key_word);
        keyWord.setText("水管");
        // The keyword is set just before the notification, so its clearing marks the moment the
        // reload has run.
        push.deliverNotification("报修进度", "您的报修已受理");
        // The worker thread leaves views alone: the reload (which clears the keyword) waits for the main thread.
        assertEquals("水管", keyWord.getText().toString());
        // The processed repair is no longer pending. The reloaded list is therefore empty, the
        // keyword is cleared and the no-data view shows.
        idleUntil(items::isEmpty);
        assertEquals("", keyWord.getText().toString());
        assertEquals(View.VISIBLE, repairs.findViewById(R.id.tv_not_data).getVisibility());

        TextView firstKey = main.findViewById(R.id.tv_first_key);
        // Type 5 refreshes the main screen's first key text; clearing it first makes the refill
        // the proof.
        firstKey.setText("");
        push.deliverTransmit(payload("{\"type\":5}"), "t5", "m5");
        idleUntil(() -> firstKey.length() > 0);

        // Type 6 carries the repair switch and the property phone. Right after delivery the
        // service tab does not show the phone yet. After idle, the stored user and both tabs show
        // it.
        push.deliverTransmit(payload("{\"type\":6,\"isopenrepair\":0,\"propertytel\":\"0571-88886666\"}"), "t6", "m6");
        assertNotEquals("物业电话：0571-88886666", propertyText(main, ServiceFragment.class));
        idle();
        // isopenrepair 0 in the payload becomes a repair status of 0 on the stored user.
        assertEquals(0, UserSettings.getCurrentUser().getRepairStatus());
        assertEquals("0571-88886666", UserSettings.getCurrentUser().getCommunityTel());
        assertEquals("物业电话：0571-88886666", propertyText(main, ServiceFragment.class));
        assertEquals("物业电话：0571-88886666", propertyText(main, PersonalFragment.class));

        // A null payload and a payload that is not JSON both end in the same data-error toast.
        push.deliverTransmit(null, "t7", "m7");
        idle();
        assertEquals("数据异常", lastToast());
        ShadowToast.reset();
        push.deliverTransmit(payload("不是JSON"), "t8", "m8");
        idle();
        assertEquals("数据异常", lastToast());
        // Seven feedbacks: t1, t2, t3, t5, t6, t7 and t8. Every transmit is acknowledged,
        // including those whose payload failed to parse.
        assertEquals(7, feedbacks().size());

        push.deliverCommandResult(new BindAliasCmdMessage("sn1", "0"));
        push.deliverCommandResult(new UnBindAliasCmdMessage("sn2", "30005"));
        // Command results are only logged, under the gyGeTuiSDK tag, each with its serial number,
        // its code and the matching text.
        String log = ShadowLog.getLogsForTag("gyGeTuiSDK").toString();
        assertTrue(log.contains("bindAlias result sn = sn1, code = 0, text = 绑定别名成功"));
        assertTrue(log.contains("unbindAlias result sn = sn2, code = 30005, text = 解绑别名失败，未获取到客户端标识"));
    }

    /**
     * Builds a rest entry for the given weekday name, spanning 0:00 to 23:59.
     */
    private static RestBean rest(String week) {
        RestBean bean = new RestBean();
        bean.setWeek(week);
        bean.setStartTime("0:00");
        bean.setEndTime("23:59");
        return bean;
    }

    private static byte[] payload(String json) {
        // UTF-8, so the Chinese text in the JSON survives the round trip to bytes.
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private void assertWebPage(String title, String query) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive starts.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").endsWith(query));
    }

    private List<String> feedbacks() {
        // Flattens each feedback to task/message/action for list comparison. getFeedbacks returns
        // a copy, so the result is a snapshot.
        return push.getFeedbacks().stream().map(f -> f.taskId + "/" + f.messageId + "/" + f.actionId)
                .collect(java.util.stream.Collectors.toList());
    }

    private static String propertyText(MainActivity main, Class<? extends Fragment> tab) {
        // Takes the first attached fragment of the given class. get() throws if that tab has no
        // fragment yet.
        Fragment fragment = main.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance)
                .findFirst().get();
        return ((TextView) fragment.getView().findViewById(R.id.tv_property)).getText().toString();
    }

    /** A pending repair of the logged-in owner, sent as RepairEditActivity's presenter sends it. */
    private static void addRepair() throws Exception {
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("personNumber", ApiUtils.getTextBody(UserSettings.getCurrentUserPersonNumber()));
        parts.put("serviceNumber", ApiUtils.getTextBody("SV01"));
        parts.put("description", ApiUtils.getTextBody("水管漏水"));
        parts.put("bookingDealTime", ApiUtils.getTextBody("2030-01-01 10:00"));
        BaseDTO dto = API.of(HttpService.class).addRepair(UserSettings.getCurrentCompanyId(), parts).execute().body();
        // A failed add reports the server's message as the assertion text.
        assertTrue(dto.getMessage(), dto.isSuccess());
    }
}
