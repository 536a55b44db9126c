/*
 * Tests the door tab of the main screen against the fake server. With no stored keys the tab
 * fetches three, shows and stores them, and opens the first. The notice banner's first item opens
 * a details web page. A stored key that the server refuses shows the failure result. The second
 * test uses reflection to empty the community's key list in the fake server and to hook the app's
 * OkHttp dispatcher. It then checks that no further request finishes and that the empty view
 * stays.
 */
package com.dalsazo.proprietor.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.WebViewActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.utils.JsonUtils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DoorTest extends MainJobTest {

    /** Taps a key's 开门 on the door tab and reads the result panel until it hides again. */
    private static String open(MainActivity main, int button) {
        // The result panel appears asynchronously and hides again by itself. The text is read
        // while it is shown, then the clock is moved on three seconds and the panel must be gone.
        click(main, button);
        View panel = main.findViewById(R.id.ll_open_door_result);
        idleUntil(() -> panel.getVisibility() == View.VISIBLE);
        String result = text(main, R.id.tv_result);
        later(3000);
        assertEquals(View.GONE, panel.getVisibility());
        return result;
    }

    @Test
    public void doorTabOpensCommonKeysAndShowsNotices() throws Exception {
        // None stored: the tab asks the server for three keys and keeps them.
        MainActivity main = loggedInOwner();
        // The third key slot becoming visible marks that all three keys have been fetched.
        idleUntil(() -> main.findViewById(R.id.rlv_third_key).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rlv_not_data).getVisibility());
        assertEquals("东大门", text(main, R.id.tv_first_key));
        assertEquals("西大门", text(main, R.id.tv_second_key));
        assertEquals("南门", text(main, R.id.tv_third_key));
        // The fetched keys are saved as the common keys, so later launches reuse them.
        assertEquals(3, UserSettings.getCommonlyUseKeys().size());
        assertEquals("开门成功", open(main, R.id.tv_first_open_door));

        // The banner holds the notices; a tap opens the notice's details page.
        ViewGroup banner = main.findViewById(R.id.banner);
        // The banner is built asynchronously, so the test waits for its children to reach 12
        // before tapping.
        idleUntil(() -> banner.getChildCount() == 12);
        banner.getChildAt(0).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("国庆节假期安全提示", details.getStringExtra("title"));
        // The details page gets the notice title and a route that carries the notice id.
        assertEquals("http://community.example/#/queryDetails?id=112&tip=1", details.getStringExtra("url"));

        // A stored key the server now refuses shows the failure panel.
        List<KeyBean> stored = new ArrayList<>();
        // A key parsed from JSON with only a guard number and a name is stored before the
        // relaunch, so the tab shows it instead of fetching.
        stored.add(JsonUtils.fromJson("{\"guardNumber\":\"G1020\",\"name\":\"物业办公室\"}", KeyBean.class));
        UserSettings.saveCommonlyUseKeys(stored);
        MainActivity again = launch(MainActivity.class);
        assertEquals("物业办公室", text(again, R.id.tv_first_key));
        // With one stored key, the second slot stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.rlv_second_key).getVisibility());
        assertEquals("操作失败", open(again, R.id.tv_first_open_door));
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // A Class argument reads a static field and any other object reads an instance field. Only
        // fields declared on that exact class are found, not inherited ones.
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    @Test
    public void doorTabOfACommunityWithoutKeysAsksForThemOnce() throws Exception {
        // The property has set up no keys in the community.
        Map<?, ?> communities = (Map<?, ?>) field(field(server, "backend"), "communities");
        ((List<?>) field(communities.get(COMMUNITY), "keys")).clear();
        MainActivity main = loggedInOwner();
        Dispatcher dispatcher = ((OkHttpClient) field(API.class, "httpClient")).dispatcher();
        AtomicInteger calls = new AtomicInteger();
        // OkHttp calls the idle callback each time its running calls drop to zero. A count of zero
        // over three settles therefore means that no request finished after login.
        dispatcher.setIdleCallback(calls::incrementAndGet);
        for (int i = 0; i < 3; i++) settle();
        // The callback is removed so it cannot count calls in later tests on the shared client.
        dispatcher.setIdleCallback(null);
        assertEquals(0, calls.get());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlv_not_data).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlv_first_key).getVisibility());
    }
}
