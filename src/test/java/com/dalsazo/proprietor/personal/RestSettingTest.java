/*
 * Tests the do-not-disturb screen and UserSettings.isInRestTime, which answers from the saved rest
 * entries and the open flag against the current time. Time is steered by swapping the default
 * TimeZone so the real clock reads a chosen weekday and minute, and restoreZone puts back the zone
 * taken when the test object was made. Saved data is a null-week entry with the picked range, then
 * one entry per selected weekday; a range whose end is before its start splits into start-to-23:59
 * on that day and 00:00-to-end on the next.
 */
package com.dalsazo.proprietor.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.JobTestBase;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.personal.rest.RestSettingActivity;
import com.dalsazo.proprietor.entity.RestBean;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: do-not-disturb, its weekday tags, and UserSettings.isInRestTime. */
public class RestSettingTest extends JobTestBase {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes "now" read day hh:mm:30 on the local calendar, by moving the default time zone. */
    private static void at(DayOfWeek day, int hour, int minute) {
        // Takes now in UTC, moves forward to the wanted weekday (today if it matches) and sets the
        // time, then uses the difference as the zone's raw offset; for example, now Monday 10:00
        // UTC with target Monday 05:00 gives about -5 h, so local time reads Monday 05:00:30.
        long now = Calendar.getInstance().getTimeInMillis();
        LocalDateTime utc = LocalDateTime.ofEpochSecond(now / 1000, (int) (now % 1000) * 1_000_000, ZoneOffset.UTC);
        // Second 30 puts the instant in the middle of the minute, so a boundary such as 06:30
        // against 06:31 is tested mid-minute.
        LocalDateTime local = utc.with(TemporalAdjusters.nextOrSame(day)).withHour(hour).withMinute(minute).withSecond(30);
        TimeZone.setDefault(new SimpleTimeZone((int) Duration.between(utc, local).toMillis(), "rest"));
    }

    /** Picks a time in the time picker dialog the screen shows. */
    private static void pick(int hour, int minute) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = find(dialog.getWindow().getDecorView(), TimePicker.class);
        View confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Focus leaves the hour field first: losing it untouched, that field puts back its old value.
        confirm.requestFocus();
        picker.setHour(hour);
        picker.setMinute(minute);
        confirm.performClick();
        idle();
    }

    private static List<String> saved() {
        List<String> list = new ArrayList<>();
        // Each entry is written as week, start and end, so the null-week entry prints as "null".
        for (RestBean b : UserSettings.getRestData()) list.add(b.getWeek() + " " + b.getStartTime() + "-" + b.getEndTime());
        return list;
    }

    @Test
    public void quietHoursAreSwitchedOnForChosenDaysAcrossMidnightAndAnswerForNow() throws Exception {
        MainActivity main = loggedInOwner();
        click(main, R.id.tv_me);
        assertEquals("已关闭", text(main, R.id.tv_rest_setting));
        click(main, R.id.rlv_rest_setting);
        RestSettingActivity rest = next(RestSettingActivity.class);
        click(rest, R.id.cb_switch_mode);
        assertEquals("已开启", text(rest, R.id.cb_switch_mode));
        click(rest, R.id.ll_set_start_time);
        // 22:00 to 06:30 ends before it starts, so the end shows as next day, and the selected tag
        // 6 (Saturday) splits into Saturday until 23:59 and Sunday from 00:00.
        pick(22, 0);
        click(rest, R.id.ll_set_end_time);
        pick(6, 30);
        assertEquals("22:00", text(rest, R.id.tv_start_time));
        assertEquals("次日 06:30", text(rest, R.id.tv_end_time));
        ((ViewGroup) rest.findViewById(R.id.tfl_week_tag)).getChildAt(6).performClick();
        click(rest, R.id.tv_right);
        assertEquals("设置成功", lastToast());
        reply(main, rest);
        assertEquals("已开启", text(main, R.id.tv_rest_setting));
        assertEquals(List.of("null 22:00-06:30", "星期六 22:00-23:59", "星期日 00:00-06:30"), saved());
        // Only the first, null-week entry is checked for isOverOneDay.
        assertTrue(UserSettings.getRestData().get(0).isOverOneDay());

        // Sunday 05:00 falls in the Sunday 00:00-06:30 part; Sunday 22:30 is not quiet because
        // Sunday itself was never selected.
        at(DayOfWeek.SUNDAY, 5, 0);
        assertTrue(UserSettings.isInRestTime());
        at(DayOfWeek.SUNDAY, 22, 30);
        assertFalse(UserSettings.isInRestTime());
    }

    @Test
    public void restTimeHoldsFromStartToEndMinuteInclusiveOnTheSavedDaysOnly() {
        List<RestBean> list = new ArrayList<>();
        // The Wednesday entry is a same-day range that the screen did not produce, showing it
        // counts on its own weekday and nowhere else.
        String[][] entries = {{null, "22:00", "06:30"}, {"星期六", "22:00", "23:59"}, {"星期日", "00:00", "06:30"},
                {"星期三", "08:10", "08:30"}};
        for (String[] e : entries) {
            RestBean b = new RestBean();
            b.setWeek(e[0]);
            b.setStartTime(e[1]);
            b.setEndTime(e[2]);
            list.add(b);
        }
        UserSettings.saveRestData(list);
        UserSettings.setRestOpen(true);
        // Each case is weekday, hour, minute and expected answer; both ends count to the minute,
        // so Sunday 06:30 is quiet and 06:31 is not, and the null-week entry alone quiets no day
        // (Friday 23:00, Monday 03:00).
        Object[][] cases = {
                {DayOfWeek.SATURDAY, 21, 59, false}, {DayOfWeek.SATURDAY, 22, 0, true}, {DayOfWeek.SATURDAY, 23, 59, true},
                {DayOfWeek.SUNDAY, 0, 0, true}, {DayOfWeek.SUNDAY, 6, 30, true}, {DayOfWeek.SUNDAY, 6, 31, false},
                {DayOfWeek.SUNDAY, 22, 30, false}, {DayOfWeek.FRIDAY, 23, 0, false}, {DayOfWeek.MONDAY, 3, 0, false},
                {DayOfWeek.WEDNESDAY, 8, 9, false}, {DayOfWeek.WEDNESDAY, 8, 10, true}, {DayOfWeek.WEDNESDAY, 8, 30, true},
                {DayOfWeek.WEDNESDAY, 8, 31, false}, {DayOfWeek.WEDNESDAY, 8, 45, false}, {DayOfWeek.THURSDAY, 8, 20, false}};
        for (Object[] c : cases) {
            at((DayOfWeek) c[0], (int) c[1], (int) c[2]);
            // The message names the failing case, for example "SUNDAY 6:31".
            assertEquals(c[0] + " " + c[1] + ":" + c[2], c[3], UserSettings.isInRestTime());
        }
        // Switched off, no time is quiet.
        UserSettings.setRestOpen(false);
        at(DayOfWeek.SATURDAY, 23, 0);
        assertFalse(UserSettings.isInRestTime());
    }

    @Test
    public void weekdayTagsAreSavedPerDayRestoredOnOpenAndWrapPastSaturday() {
        RestSettingActivity rest = launch(RestSettingActivity.class);
        ViewGroup tags = rest.findViewById(R.id.tfl_week_tag);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) names.append(((TextView) tags.getChildAt(i)).getText());
        // Tags run from Sunday to Saturday, so child 1 is Monday and child 5 is Friday in the
        // saved list below.
        assertEquals("日一二三四五六", names.toString());
        click(rest, R.id.ll_set_end_time);
        // An end time can't be picked before a start time, and saving with the switch on but no
        // times is refused with nothing stored.
        assertEquals("请先选择开始时间", lastToast());
        click(rest, R.id.cb_switch_mode);
        click(rest, R.id.tv_right);
        assertEquals("请选择时间", lastToast());
        assertTrue(saved().isEmpty());

        click(rest, R.id.ll_set_start_time);
        pick(8, 0);
        click(rest, R.id.ll_set_end_time);
        pick(12, 0);
        assertEquals("12:00", text(rest, R.id.tv_end_time));
        tags.getChildAt(1).performClick();
        tags.getChildAt(5).performClick();
        click(rest, R.id.tv_right);
        assertEquals(List.of("null 08:00-12:00", "星期一 08:00-12:00", "星期五 08:00-12:00"), saved());

        // Reopened, the saved days are selected; an end a few minutes before the start is the next day.
        RestSettingActivity again = launch(RestSettingActivity.class);
        ViewGroup tags2 = again.findViewById(R.id.tfl_week_tag);
        // Only children 1 and 5 come back selected.
        for (int i = 0; i < 7; i++) assertEquals(i == 1 || i == 5, tags2.getChildAt(i).isSelected());
        assertEquals("08:00", text(again, R.id.tv_start_time));
        // A start picked after the stored end decides the next day again.
        click(again, R.id.ll_set_start_time);
        // A 13:00 start after the stored 12:00 end turns the end into next day without the end
        // being picked again.
        pick(13, 0);
        assertEquals("次日 12:00", text(again, R.id.tv_end_time));
        click(again, R.id.ll_set_start_time);
        pick(8, 10);
        click(again, R.id.ll_set_end_time);
        pick(8, 5);
        assertEquals("次日 08:05", text(again, R.id.tv_end_time));
        // Clicking child 5 again deselects Friday and child 6 adds Saturday, so the saved days
        // become Monday and Saturday.
        tags2.getChildAt(5).performClick();
        tags2.getChildAt(6).performClick();
        click(again, R.id.tv_right);
        // 08:10 to 08:05 wraps, so each chosen day saves 08:10-23:59 followed by the next day's
        // 00:00-08:05; Saturday wraps to Sunday.
        assertEquals(List.of("null 08:10-08:05", "星期一 08:10-23:59", "星期二 00:00-08:05",
                "星期六 08:10-23:59", "星期日 00:00-08:05"), saved());
    }
}
