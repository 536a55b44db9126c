/*
 * Drives the rest-time settings screen: init sends seven week-day labels, Sunday first, to the
 * view, and pickTime opens a time picker whose chosen long time string goes back to the view.
 * saveRest checks that both times are set when rest is switched on, stores the on/off flag, then
 * builds and stores a list of RestBean entries and tells the view it succeeded. The presenter
 * keeps no copy of the week list, so the caller passes it back to saveRest along with the indexes
 * of the chosen days.
 */
package com.dalsazo.proprietor.activity.main.personal.rest;

import android.app.Activity;
import android.graphics.Color;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.entity.RestBean;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.weight.pickerview.timepicker.OnTimeSelectListener;
import com.dalsazo.proprietor.weight.pickerview.timepicker.TimePickerBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RestTimePresenter<V extends RestContract.RestView> extends ActivityPresenter<V> {

    public RestTimePresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView() {
        super.attachView();
    }

    public void pickTime(boolean isSelectStartTime) {
        showTimePicker(isSelectStartTime);
    }

    private void showTimePicker(boolean isSelectStartTime) {
        TimePickerBuilder build = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelected(int hour, int minute, String shortTime, String longTime) {
                // Only longTime reaches the view; isSelectStartTime sets the title alone and is
                // not passed back with the result.
                getView().showTimeSet(longTime);
            }
        });
        build.setSubmitText("确认")
                .setTitleText(isSelectStartTime ? "开始时间" : "结束时间")
                .setSubmitSize(16)
                .setTitleSize(25)
                .setTitleColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#009900"));
        build.build().show(getActivity());
    }

    public void saveRest(boolean isOpenRest, boolean overOneDay, String startTime, String endTime, List<KeyBean> weekList, Set<Integer> integers) {
        // Blank times block saving only when rest is on; with rest off, the flag and a schedule
        // built from the blank times are still stored.
        if (isOpenRest && isAnyTimeBlank(startTime, endTime)) {
            getView().showError("请选择时间");
            return;
        }
        UserSettings.setRestOpen(isOpenRest);
        saveRestSchedule(overOneDay, startTime, endTime, weekList, integers);
    }

    private boolean isAnyTimeBlank(String startTime, String endTime) {
        return StringUtils.isAnyBlank(startTime, endTime);
    }

    private void saveRestSchedule(boolean overOneDay, String startTime, String endTime, List<KeyBean> weekList, Set<Integer> integers) {
        List<RestBean> list = new ArrayList<>();
        // first entry keeps the overall rest settings without a week day
        RestBean restBean = new RestBean();
        restBean.setStartTime(startTime);
        restBean.setEndTime(endTime);
        restBean.setOverOneDay(overOneDay);
        list.add(restBean);

        // Each value is an index into weekList, from 0 to size minus one, or get throws; entries
        // are added in the set's iteration order.
        for (Integer integer : integers) {
            RestBean bean = null;
            // When the rest crosses midnight a day is split in two: start 22:00, end 06:00 on
            // index 6 gives that day 22:00–23:59, and index 0 (wrapped from the last index)
            // 00:00–06:00, both with position 6.
            if (overOneDay) {
                bean = new RestBean();
                bean.setWeek("星期" + weekList.get(integer).getCommunityName());
                bean.setStartTime(startTime);
                bean.setEndTime("23:59");
                bean.setPosition(integer);
                list.add(bean);
                bean = new RestBean();
                bean.setWeek("星期" + weekList.get(integer == weekList.size() - 1 ? 0 : integer + 1).getCommunityName());
                bean.setStartTime("00:00");
            } else {
                bean = new RestBean();
                bean.setWeek("星期" + weekList.get(integer).getCommunityName());
                bean.setStartTime(startTime);
            }
            // Shared tail: sets end time and position for the single entry, or for the next-day
            // half of a split one.
            bean.setEndTime(endTime);
            bean.setPosition(integer);
            list.add(bean);
        }
        UserSettings.saveRestData(list);
        getView().showSaveSuccess();
    }

    /**
     * This order fixes what each index means in saveRestSchedule, where the last index wraps to 0
     * as the following day.
     */
    private void loadWeekDays() {
        List<KeyBean> weekKeys = new ArrayList<>();
        KeyBean bean = new KeyBean();
        bean.setCommunityName("日");
        KeyBean bean1 = new KeyBean();
        bean1.setCommunityName("一");
        KeyBean bean2 = new KeyBean();
        bean2.setCommunityName("二");
        KeyBean bean3 = new KeyBean();
        bean3.setCommunityName("三");
        KeyBean bean4 = new KeyBean();
        bean4.setCommunityName("四");
        KeyBean bean5 = new KeyBean();
        bean5.setCommunityName("五");
        KeyBean bean6 = new KeyBean();
        bean6.setCommunityName("六");
        weekKeys.add(bean);
        weekKeys.add(bean1);
        weekKeys.add(bean2);
        weekKeys.add(bean3);
        weekKeys.add(bean4);
        weekKeys.add(bean5);
        weekKeys.add(bean6);
        getView().showKeyList(weekKeys);
    }

    public void init() {
        loadWeekDays();
    }
}
