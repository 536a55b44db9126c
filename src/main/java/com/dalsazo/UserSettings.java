/*
 * Typed accessors for user and app settings, each kept in AppStorage preferences under its own
 * fixed key. Objects such as the current user, community, NIM login, rest schedule and frequently
 * used keys are stored as Gson JSON strings and parsed again on every read. A blank string means
 * nothing is stored. The rest schedule is also cached in memory so the quiet-hours check need not
 * reparse it each time, and saveRestData keeps the cache and storage in step.
 */
package com.dalsazo;

import android.os.Build;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dalsazo.proprietor.entity.CommunityBean;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.entity.RestBean;
import com.dalsazo.proprietor.entity.UserBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.DateUtils;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserSettings {
    /**
     * In-memory copy of the weekly rest schedule, filled lazily by isInRestTime and replaced by
     * saveRestData.
     */
    private static List<RestBean> restBeans = new ArrayList<>();

    public static String getToken() {
        return AppStorage.getString("setting_token", "token");
    }

    public static void setToken(String token) {
        AppStorage.putString("setting_token", token);
    }

    /**
     * 判断当前是否为免打扰时间
     */
    public static boolean isInRestTime() {
        // The quiet-hours switch set through setRestOpen must be on before any schedule is
        // checked.
        if (!isRestOpen()) {
            return false;
        }
        if (EmptyUtils.isEmpty(restBeans)) {
            // The schedule is reloaded from preferences only while the cache is empty, so a
            // schedule saved as empty is read from storage again on every call.
            restBeans.addAll(getRestData());
        }
        String week;
        Calendar calendar = Calendar.getInstance();
        // For an entry to be tested, the day name from DateUtils must equal that entry's week text
        // and must not be empty.
        week = DateUtils.weekdayName(calendar);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        Log.d("gy", week + "   " + hour + "   " + minute);
        for (int i = 1; i < restBeans.size(); i++) {
            RestBean b = restBeans.get(i);
            Log.d("gy", "restBean = " + b.toString());
            if (StringUtils.isEqualNonEmpty(week, b.getWeek())) {
                // Times are stored as hour:minute text, and each part is parsed as an integer;
                // text that is not numeric throws NumberFormatException.
                String[] startStrings = b.getStartTime().split(":");
                String[] endStrings = b.getEndTime().split(":");
                int start_h = Integer.valueOf(startStrings[0]);
                int start_m = Integer.valueOf(startStrings[1]);
                int end_h = Integer.valueOf(endStrings[0]);
                int end_m = Integer.valueOf(endStrings[1]);
                // The tests are inclusive at both ends. For 22:30 to 23:15, 22:45 matches this
                // test and 23:10 matches the third; 08:10 to 08:30 needs both minute checks.
                if (hour == start_h && minute >= start_m && (hour < end_h || minute <= end_m)) {
                    return true;
                }
                // Any hour strictly between the start and end hours matches whatever the minute
                // is; for 22:30 to 23:15 there is no such hour.
                if (hour > start_h && hour < end_h) {
                    return true;
                }
                if (hour == end_h && minute <= end_m && (hour > start_h || minute >= start_m)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存一周的休息数据
     *
     * @param list
     */
    public static void saveRestData(List<RestBean> list) {
        // The cache is replaced before storage is written, so isInRestTime sees the new schedule
        // at once.
        restBeans.clear();
        restBeans.addAll(list);
        if (EmptyUtils.isEmpty(list)) {
            // An empty schedule is saved as the empty string, which getRestData reads back as an
            // empty list.
            AppStorage.putString("setting_rest_data", "");
            return;
        }
        String gs = JsonUtils.toJson(list);
        AppStorage.putString("setting_rest_data", gs);
    }

    public static List<RestBean> getRestData() {
        String gs = AppStorage.getString("setting_rest_data");
        if (StringUtils.isAllNotBlank(gs)) {
            // The TypeToken lets Gson rebuild a List of RestBean rather than a list of untyped
            // maps.
            return JsonUtils.getGson().fromJson(gs, new TypeToken<List<RestBean>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    public static void setRestOpen(boolean b) {
        AppStorage.putBoolean("setting_is_open_rest", b);
    }

    public static boolean isRestOpen() {
        return AppStorage.getBoolean("setting_is_open_rest", false);
    }

    public static String getExpireTime() {
        return AppStorage.getString("setting_expire_time");
    }

    public static void setExpireTime(String expireTime) {
        AppStorage.putString("setting_expire_time", expireTime);
    }

    /**
     * Keeps a most-recent-first list of at most three keys.
     */
    public static void addCommonlyUseKey(KeyBean bean) {
        List<KeyBean> list = getCommonlyUseKeys();
        if (list.size() == 0) {
            list.add(bean);
            saveCommonlyUseKeys(list);
            return;
        }
        for (KeyBean b : list) {
            // A key already present, found by a matching guard number or by equals, leaves the
            // list unchanged and is not moved to the front.
            if (StringUtils.isEqualNonEmpty(bean.getGuardNumber(), b.getGuardNumber())) {
                return;
            }
        }
        if (list.contains(bean)) {
            return;
        }
        // When the list is full, the last entry is dropped and the new key goes first, so adding D
        // to [A, B, C] stores [D, A, B].
        if (list.size() >= 3) {
            list.remove(list.size() - 1);
        }
        list.add(0, bean);
        saveCommonlyUseKeys(list);
    }

    public static List<KeyBean> getCommonlyUseKeys() {
        String sp;
        sp = AppStorage.getString("setting_commonly_use_key");
        if (StringUtils.isAllNotBlank(sp)) {
            return JsonUtils.getGson().fromJson(sp, new TypeToken<List<KeyBean>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    public static void saveCommonlyUseKeys(List<KeyBean> list) {
        if (EmptyUtils.isEmpty(list)) {
            AppStorage.putString("setting_commonly_use_key", "");
            return;
        }
        String gs = JsonUtils.toJson(list);
        AppStorage.putString("setting_commonly_use_key", gs);
    }

    public static String getDeviceSerial() {
        // Build.SERIAL is read once and kept in serialNumber for later calls.
        if (StringUtils.isAnyBlank(serialNumber)) {
            serialNumber = Build.SERIAL;
        }
        return serialNumber;
    }

    private static String serialNumber;

    public static boolean isFirstOpen() {
        // Defaults to true until setFirstOpen stores a value.
        return AppStorage.getBoolean("setting_first_open", true);
    }

    public static void setFirstOpen(boolean b) {
        AppStorage.putBoolean("setting_first_open", b);
    }

    public static void setGtClientId(String id) {
        AppStorage.putString("setting_gt_client_id", id);
    }

    public static String getGtClientId() {
        return AppStorage.getString("setting_gt_client_id");
    }

    public static void setCurrentUser(String json) {
        AppStorage.putString("setting_current_user", json);
    }

    public static void setNimInfo(String json) {
        AppStorage.putString("setting_nim_info", json);
    }

    public static LoginInfo getNimInfo() {
        String account = AppStorage.getString("setting_nim_info", "");
        // A blank entry, as logout writes, means no NIM login is saved, and null is returned.
        if (StringUtils.isAnyBlank(account)) {
            return null;
        }
        return JsonUtils.fromJson(account, LoginInfo.class);
    }

    public static UserBean getCurrentUser() {
        String account = AppStorage.getString("setting_current_user", "");
        if (StringUtils.isAnyBlank(account)) {
            return null;
        }
        return JsonUtils.fromJson(account, UserBean.class);
    }

    public static void setCurrentCommunity(String json) {
        Log.d("gy", "currentCommunityStr = " + json);
        AppStorage.putString("setting_current_community", json);
    }

    public static CommunityBean getCurrentCommunity() {
        String account = AppStorage.getString("setting_current_community", "");
        if (StringUtils.isAnyBlank(account)) {
            return null;
        }
        return JsonUtils.fromJson(account, CommunityBean.class);
    }

    public static int getCurrentCommunityId() {
        CommunityBean currentCommunity = getCurrentCommunity();
        if (currentCommunity == null) {
            // -1 marks that no community is stored.
            return -1;
        }
        return currentCommunity.getId();
    }

    public static String getCurrentUserId() {
        // Each of these accessors parses the stored user JSON twice per call and falls back to an
        // empty string, or to 0 for the role, when no user is saved; the user id returned here is
        // the phone number.
        return getCurrentUser() != null ? getCurrentUser().getPhoneNumber() : "";
    }

    public static int getCurrentUserRole() {
        return getCurrentUser() != null ? getCurrentUser().getType() : 0;
    }

    public static String getCurrentUserPassword() {
        return getCurrentUser() != null ? getCurrentUser().getPassword() : "";
    }

    public static String getCurrentCompanyId() {
        return getCurrentUser() != null ? getCurrentUser().getCompanyId() : "";
    }

    public static String getCurrentUserPersonNumber() {
        return getCurrentUser() != null ? getCurrentUser().getPersonNumber() : "";
    }

    public static String getCurrentCommunityTel() {
        return getCurrentUser() != null ? getCurrentUser().getCommunityTel() : "";
    }

    public static String getBaseUrl() {
        // Falls back to the built-in address when no base URL has been stored.
        return AppStorage.getString("setting_base_url", "http://community.example/");
    }

}
