/*
 * Opens the service tab for a logged-in owner and checks what it shows from the seeded server
 * data, the two newest notices, the first style item and the property phone, then where each tap
 * leads. The second test hands the tab a one-notice list directly, as a refresh would, to see the
 * layout drop to one row.
 */
package com.dalsazo.proprietor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalsazo.AppStorage;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.WebViewActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.property.PropertyDisplayActivity;
import com.dalsazo.proprietor.activity.main.service.repair.RepairActivity;
import com.dalsazo.proprietor.entity.PropertyBean;
import com.dalsazo.proprietor.utils.JsonUtils;

import org.junit.Test;

import java.util.Collections;

/** Job 1: the service tab of a logged-in owner of community 1. */
public class ServiceTabTest extends JobTestBase {

    @Test
    public void serviceTabShowsNoticesStylesPhoneAndTheWayToRepairs() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_service);
        // The newest notices (the top one first) and the first style item of the seed.
        idleUntil(() -> text(main, R.id.tv_style_title).length() > 0 && text(main, R.id.tv_property_title).length() > 0);
        assertEquals("国庆节假期安全提示", text(main, R.id.tv_property_warning_title));
        assertEquals("单元门禁系统升级通知", text(main, R.id.tv_property_title));
        assertEquals("新春写福字活动", text(main, R.id.tv_style_title));
        assertTrue(text(main, R.id.tv_property).contains("0571-88000001"));

        // A notice opens by its noticeNumber with tip 1, a style item by its cmsNumber with tip 2.
        click(main, R.id.rlv_property_one);
        // Notice and style item share id 112 in the seed, so only the tip value tells them apart.
        assertTrue(next(WebViewActivity.class).getIntent().getStringExtra("url").endsWith("?id=112&tip=1"));
        click(main, R.id.rlv_style);
        assertTrue(next(WebViewActivity.class).getIntent().getStringExtra("url").endsWith("?id=112&tip=2"));

        click(main, R.id.iv_tel);
        Intent dial = shadowOf(app).getNextStartedActivity();
        // ACTION_DIAL only fills in the number for the user; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000001", dial.getDataString());

        click(main, R.id.tv_all_property);
        next(PropertyDisplayActivity.class);
        click(main, R.id.tv_repair);
        next(RepairActivity.class);

        // A user whose community has the repair switch off gets a toast and no repair screen.
        UserSettings.setCurrentUser(AppStorage.getString("setting_current_user").replace("\"isOpenRepair\":1", "\"isOpenRepair\":0"));
        click(main, R.id.tv_repair);
        assertEquals("报修服务未开启", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRefreshWithOneNoticeHidesTheSecondRow() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_service);
        idleUntil(() -> main.findViewById(R.id.rlv_property_two).getVisibility() == View.VISIBLE);
        // The notices refresh (as on a push) and only one is left.
        main.showBanner(Collections.singletonList(JsonUtils.fromJson(
                "{\"title\":\"停水通知\",\"content\":\"明日停水\",\"noticeNumber\":113,\"createTime\":\"2026-06-01 08:00:00\"}",
                PropertyBean.class)));
        assertEquals("停水通知", text(main, R.id.tv_property_warning_title));
        assertEquals(View.GONE, main.findViewById(R.id.rlv_property_two).getVisibility());
    }
}
