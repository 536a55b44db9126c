/*
 * Describes one rest period: a week value, start and end times as strings, an isOverOneDay flag
 * and a position index. Instances start from the no-arg constructor, and each field is then set
 * separately. The times are never parsed or compared, and nothing here derives isOverOneDay from
 * them.
 */
package com.dalsazo.proprietor.entity;

import java.io.Serializable;

/**
 * Description：对应休息时间段实体类
 */
public class RestBean implements Serializable {
    private String week;
    private String startTime;
    private String endTime;
    private boolean isOverOneDay;
    /**
     * position is left out of toString, so two entries that differ only in position print the
     * same.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public RestBean() {
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setOverOneDay(boolean overOneDay) {
        isOverOneDay = overOneDay;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isOverOneDay() {
        return isOverOneDay;
    }

    public String getWeek() {
        return week;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        // isOverOneDay is printed inside quotes like the string fields, for example
        // isOverOneDay='true'.
        return "RestBean{" +
                "week='" + week + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isOverOneDay='" + isOverOneDay + '\'' +
                '}';
    }
}
