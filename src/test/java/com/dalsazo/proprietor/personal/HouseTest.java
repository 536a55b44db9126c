/*
 * Exercises adding a house by walking a tree of TypeListActivity levels, the paged house list,
 * applying again for a refused house, and switching the current house, which ends in a scheduled
 * restart and a killed process. The helpers click rows in TypeListActivity lists, and pickRoom and
 * pickIdentity hand their choice back to AddHouseActivity with reply. Fifteen more houses are
 * added straight through HttpService so the list needs a second page, and server.refuseHouse
 * changes stub state that the list shows only after a refresh. The other tests check that answers
 * arriving after AddHouseActivity is destroyed start nothing, that a failed refresh stops the
 * spinner, and that room pages hold no repeats.
 */
package com.dalsazo.proprietor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.TypeListActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.personal.SubmitSuccessActivity;
import com.dalsazo.proprietor.activity.main.personal.house.AddHouseActivity;
import com.dalsazo.proprietor.activity.main.personal.house.HouseListActivity;
import com.dalsazo.proprietor.activity.start.StartActivity;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.service.HttpService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

/** Job 8: adding a house through the building tree, the house list, applying again and switching. */
public class HouseTest extends JobTestBase {

    /**
     * Counts the adapter's items rather than visible children, so rows not yet laid out still
     * count.
     */
    private static int rows(TypeListActivity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_content)).getAdapter().getItemCount();
    }

    /**
     * Clicks the row's rlv_root and then idles, so the next level or the result is in place before
     * the caller reads rows again.
     */
    private static void choose(TypeListActivity list, int position) {
        row(list, R.id.rv_content, position).findViewById(R.id.rlv_root).performClick();
        idle();
    }

    /** Picks area A, building 1, unit 1 and then the room at position (0 is 101) in the tree. */
    private void pickRoom(AddHouseActivity add, int room) {
        // A one-slot array lets the lambda below keep the list screen it opened, since a local
        // assigned inside a lambda must be effectively final.
        TypeListActivity[] tree = new TypeListActivity[1];
        // The tree comes from queryBuildingAreaTree; until it has answered the list is empty.
        idleUntil(() -> {
            click(add, R.id.tv_sel_room);
            tree[0] = next(TypeListActivity.class);
            return rows(tree[0]) == 2;
        });
        // Three picks of the first row walk down three levels; the test then waits for six rooms
        // before picking one by position.
        choose(tree[0], 0);
        choose(tree[0], 0);
        choose(tree[0], 0);
        idleUntil(() -> rows(tree[0]) == 6);
        choose(tree[0], room);
        // The tree screen's result goes back to AddHouseActivity, whose tv_sel_room then ends with
        // the unit and room.
        reply(add, tree[0]);
    }

    /** Picks 业主 (0), 住户 (1) or 租户 (2). */
    private void pickIdentity(AddHouseActivity add, int identity) {
        click(add, R.id.tv_sel_identity);
        TypeListActivity list = next(TypeListActivity.class);
        choose(list, identity);
        reply(add, list);
    }

    /**
     * Gives the row's tv_operate label, or an empty string when the button is not VISIBLE, so a
     * hidden action compares like a missing one.
     */
    private static String operate(HouseListActivity list, int position) {
        TextView button = row(list, R.id.rv_house, position).findViewById(R.id.tv_operate);
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "";
    }

    @Test
    public void houseIsAddedListedAppliedForAgainAndSwitchedToWithARestart() throws Exception {
        MainActivity main = loggedInOwner();
        // The current person number is kept to show later that switching houses changed the
        // signed-in person.
        String me = UserSettings.getCurrentUserPersonNumber();
        click(main, R.id.tv_me);
        click(main, R.id.tv_add_house);
        AddHouseActivity add = next(AddHouseActivity.class);
        click(add, R.id.tv_add_house);
        assertEquals("请选择相应房号和个人身份", lastToast());
        pickRoom(add, 0);
        assertTrue(text(add, R.id.tv_sel_room).endsWith("1单元 — 101"));
        // Room 101 has its owner already.
        pickIdentity(add, 0);
        // Owner for room 101, which already has one, shows the error hint and puts the identity
        // field back to its prompt text.
        idleUntil(() -> add.findViewById(R.id.tv_identity_error_hint).getVisibility() == View.VISIBLE);
        assertEquals("请选择身份", text(add, R.id.tv_sel_identity));
        pickIdentity(add, 1);
        click(add, R.id.tv_add_house);
        // As a resident of 101 the add is refused because the user is already in that house.
        assertEquals("您已在该房屋，无需重复添加", lastToast());
        // Room position 1 has no owner, so owner is accepted, SubmitSuccessActivity opens, and the
        // main tab's house count rises to 2.
        pickRoom(add, 1);
        pickIdentity(add, 0);
        idleUntil(() -> "业主".equals(text(add, R.id.tv_sel_identity)));
        click(add, R.id.tv_add_house);
        SubmitSuccessActivity success = next(SubmitSuccessActivity.class);
        click(success, R.id.tv_operate);
        // Results travel back one level at a time, success to AddHouseActivity and then
        // AddHouseActivity to the main screen, before the count is read.
        reply(add, success);
        reply(main, add);
        assertEquals("我的房屋（2）", text(main, R.id.tv_current_house_number));

        // Fifteen more houses as a resident: the list then takes two pages.
        for (int i = 0; i < 15; i++) {
            // Rooms i 0-5 and 6-11 go under the prefixes 1-A-2-1- and 1-A-2-2- with all six room
            // numbers, and 12-14 under 1-B-3-1- with 101, 102 and 201; for example i = 13 gives
            // 1-B-3-1-102.
            String room = (i < 6 ? "1-A-2-1-" : i < 12 ? "1-A-2-2-" : "1-B-3-1-") + new String[]{"101", "102", "201", "202", "301", "302"}[i % 6];
            // Each add must succeed, or the page counts asserted below would be off.
            assertTrue(API.of(HttpService.class).addHouse(UserSettings.getCurrentCompanyId(), room, "2").execute().body().isSuccess());
        }
        HouseListActivity list = next(HouseListActivity.class);
        assertEquals("我是业主", text(list, R.id.tv_house_person_type));
        RecyclerView houses = list.findViewById(R.id.rv_house);
        idleUntil(() -> houses.getAdapter().getItemCount() == 15);
        // The list first holds 15 rows; reaching row 14, the last of that page, followed by a 600
        // ms idle is what brings the count to 16.
        row(list, R.id.rv_house, 14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil(() -> houses.getAdapter().getItemCount() == 16);
        // The API returns the house added through the screen at index 1, while the list shows it
        // at row 0; its personNumber drives the refuse and switch steps below.
        CommonBean added = API.of(HttpService.class).queryPersonHouse(UserSettings.getCurrentCompanyId(), 0, 15).execute().body().getCommonBeanList().get(1);
        assertEquals("1-A-1-1-102", added.getHouseNumber());
        assertTrue(((TextView) row(list, R.id.rv_house, 0).findViewById(R.id.tv_address)).getText().toString().endsWith("102"));
        assertEquals("设置当前", operate(list, 0));

        // Refused by the property, the house is applied for again (the stub approves at once).
        server.refuseHouse(added.getPersonNumber());
        // Refusing changes only stub state, so the list shows the reapply label only after
        // onRefresh fetches again; after the click the action is hidden until another refresh
        // brings back the set-current label.
        list.onRefresh();
        idleUntil(() -> "重新申请".equals(operate(list, 0)));
        row(list, R.id.rv_house, 0).findViewById(R.id.tv_operate).performClick();
        idleUntil(() -> "".equals(operate(list, 0)));
        list.onRefresh();
        idleUntil(() -> "设置当前".equals(operate(list, 0)));

        // The old token is kept to prove that switching houses gives a new session token as well
        // as a new person and house.
        String token = UserSettings.getToken();
        row(list, R.id.rv_house, 0).findViewById(R.id.tv_operate).performClick();
        idleUntil(() -> "设置成功,设备即将重启".equals(lastToast()));
        assertEquals(added.getPersonNumber(), UserSettings.getCurrentUserPersonNumber());
        assertEquals("1-A-1-1-102", UserSettings.getCurrentUser().getHouseNumber());
        assertNotEquals(token, UserSettings.getToken());
        assertNotEquals(me, UserSettings.getCurrentUserPersonNumber());
        assertEquals("113800001111", NIMClient.getService(AuthService.class).getLoginInfo().getAccount());

        // The restart posted 3 s later sets the alarm and ends the process; the exit is refused here.
        int[] exits = {0};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Three seconds of idling runs the restart posted after the switch; finally removes
            // the manager even if the exit exception escapes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(1, exits[0]);
        // Besides the one refused exit, the process must be killed, an RTC alarm must hold a
        // PendingIntent that opens StartActivity as a new task, and both screens must be
        // finishing.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(list.isFinishing() && main.isFinishing());
    }

    @Test
    public void answersArrivingAfterTheAddHouseScreenIsLeftAreDropped() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_me);
        // Owner of 102 picked: the owner check goes out and the user leaves before it answers.
        click(main, R.id.tv_add_house);
        // Built with an ActivityController instead of next() so the test can destroy the screen
        // itself while its request is still out.
        ActivityController<AddHouseActivity> check = Robolectric.buildActivity(AddHouseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        pickRoom(check.get(), 1);
        click(check.get(), R.id.tv_sel_identity);
        TypeListActivity identities = next(TypeListActivity.class);
        choose(identities, 0);
        // The identity result is delivered by hand, which sends the owner check; the screen is
        // then destroyed before settle() lets the answer arrive.
        shadowOf(check.get()).receiveResult(identities.getIntent(), shadowOf(identities).getResultCode(),
                shadowOf(identities).getResultIntent());
        check.pause().stop().destroy();
        settle();
        // A resident of 102 submitted, and the user leaves before the house is added.
        click(main, R.id.tv_add_house);
        ActivityController<AddHouseActivity> add = Robolectric.buildActivity(AddHouseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        pickRoom(add.get(), 1);
        pickIdentity(add.get(), 1);
        add.get().findViewById(R.id.tv_add_house).performClick();
        add.pause().stop().destroy();
        settle();
        // Nothing was started after both screens were destroyed, so the late answers opened no
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
    @Test
    public void failedRefreshOfTheHouseListStopsTheSpinner() throws Exception {
        loggedInOwner();
        HouseListActivity list = launch(HouseListActivity.class);
        settle();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = list.findViewById(R.id.sw_refresh);
        // No network: the pull fails, says so, and its spinner stops.
        server.stop();
        org.robolectric.shadows.ShadowToast.reset();
        pull.setRefreshing(true);
        list.onRefresh();
        idleUntil(() -> lastToast() != null);
        assertEquals(false, pull.isRefreshing());
    }

    @Test
    public void roomsComePageByPageWithoutRepeats() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_me);
        click(main, R.id.tv_add_house);
        AddHouseActivity add = next(AddHouseActivity.class);
        TypeListActivity[] tree = new TypeListActivity[1];
        idleUntil(() -> {
            click(add, R.id.tv_sel_room);
            tree[0] = next(TypeListActivity.class);
            return rows(tree[0]) == 2;
        });
        // B区, building 3, unit 2: 18 rooms, a full first page of 15 and then 3 more.
        choose(tree[0], 1);
        choose(tree[0], 0);
        choose(tree[0], 1);
        idleUntil(() -> rows(tree[0]) == 16);
        row(tree[0], R.id.rv_content, 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idleUntil(() -> rows(tree[0]) == 18);
        // A set shrinks below 18 if any room name repeats across the page boundary; 902 must be
        // among the names.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < 18; i++) {
            names.add(((TextView) row(tree[0], R.id.rv_content, i).findViewById(R.id.tv_content)).getText().toString());
        }
        assertEquals(18, names.size());
        assertTrue(names.contains("902"));
    }
}
