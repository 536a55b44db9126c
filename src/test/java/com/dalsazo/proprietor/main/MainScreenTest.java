/*
 * Drives MainActivity against the test server after an owner logs in. The first test waits for the
 * network-filled banner and tab labels and checks the time-tick receiver. It then taps each tab
 * button and checks that exactly its fragment is visible and only its button is selected. The
 * second test changes the user's record on the server and binds a second house, then relaunches
 * the main screen. It checks which fields of the stored current user are refreshed and which are
 * kept.
 */
package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.door.DoorFragment;
import com.dalsazo.proprietor.activity.main.house.HouseFragment;
import com.dalsazo.proprietor.activity.main.personal.PersonalFragment;
import com.dalsazo.proprietor.activity.main.service.ServiceFragment;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.module.ApiUtils;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.receiver.TimeChangeReceiver;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MainScreenTest extends MainJobTest {

    private static final String ADDRESS = "A区 - 1栋 - 1单元 - 101";

    private static String label(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenLoadsItsTabsAndSwitchesThem() throws Exception {
        MainActivity main = loggedInOwner();
        View service = tab(main, ServiceFragment.class);
        ViewGroup banner = main.findViewById(R.id.banner);
        // The banner's 12 children and the style title both come from responses, so asserting
        // before they arrive would race them.
        idleUntil(() -> banner.getChildCount() == 12 && label(service, R.id.tv_style_title).length() > 0);
        assertEquals("国庆节假期安全提示", label(service, R.id.tv_property_warning_title));
        assertEquals(ADDRESS, label(tab(main, DoorFragment.class), R.id.tv_community_name));
        assertEquals(ADDRESS, label(tab(main, HouseFragment.class), R.id.tv_community_name));
        // The shadow of app lists the receivers registered through it, and one must be a
        // TimeChangeReceiver listening for ACTION_TIME_TICK.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof TimeChangeReceiver
                && r.intentFilter.hasAction(Intent.ACTION_TIME_TICK)));

        // tabs and shown pair by index: tapping tv_house must show HouseFragment, tv_me must show
        // PersonalFragment, and so on.
        int[] tabs = {R.id.tv_house, R.id.tv_service, R.id.tv_me, R.id.tv_open_door};
        List<Class<?>> shown = List.of(HouseFragment.class, ServiceFragment.class, PersonalFragment.class, DoorFragment.class);
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            int visible = 0;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Other fragments in the manager are ignored, and only the four tab classes are
                // counted.
                if (shown.contains(f.getClass()) && f.isVisible()) {
                    visible++;
                    assertEquals(shown.get(i), f.getClass());
                }
            }
            assertEquals(1, visible);
            for (int t : tabs) assertEquals(t == tabs[i], main.findViewById(t).isSelected());
        }
    }

    @Test
    public void mainScreenMergesOnlyTheUsersOwnEntry() throws Exception {
        loggedInOwner();
        // This snapshot is taken before the server changes, to tell refreshed fields from kept
        // ones.
        UserBean before = UserSettings.getCurrentUser();
        // The user's record changes on the server, and the same phone is bound to a second house.
        HttpService service = API.of(HttpService.class);
        Map<String, RequestBody> update = new HashMap<>();
        update.put("personNumber", ApiUtils.getTextBody(before.getPersonNumber()));
        update.put("name", ApiUtils.getTextBody("张三丰"));
        update.put("email", ApiUtils.getTextBody("zsf@example.com"));
        // Retrofit's execute runs synchronously on the test thread, so the server has changed
        // before MainActivity launches.
        assertTrue(service.updatePerson(before.getCompanyId(), update).execute().body().isSuccess());
        assertTrue(service.addHouse(before.getCompanyId(), "1-A-1-1-102", "2").execute().body().isSuccess());

        MainActivity main = launch(MainActivity.class);
        // The new name landing in UserSettings shows that the main screen's refresh has been
        // merged.
        idleUntil(() -> "张三丰".equals(UserSettings.getCurrentUser().getName()));
        UserBean user = UserSettings.getCurrentUser();
        assertEquals("zsf@example.com", user.getEmail());
        // The house number stays ROOM rather than the added house's, while the person number and
        // token carry over from the earlier record.
        assertEquals(ROOM, user.getHouseNumber());
        assertEquals(before.getPersonNumber(), user.getPersonNumber());
        assertEquals(before.getToken(), user.getToken());
        assertEquals(ADDRESS, label(tab(main, DoorFragment.class), R.id.tv_community_name));
        // The own entry is taken out: the personal tab lists the other house beside the current one.
        idleUntil(() -> label(tab(main, PersonalFragment.class), R.id.tv_current_house_number).equals("我的房屋（2）"));
    }
}
