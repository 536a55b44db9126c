/*
 * Represents one repair request: the service it belongs to, its handling state, a description and
 * image, the creation and booked times, and the handler's time, name and score. The JSON keys
 * dealTime, dealName, score and phoneNumber fill dealWithTime, dealWithName, dealWithScore and
 * reporterPhone. dealState is the only field with a setter, so the handling state can be changed
 * in place.
 */
package com.dalsazo.proprietor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RepairBean implements Serializable {
    private String dataNumber;
    private String serviceName;
    private String serviceNumber;
    private int dealState;
    private String description;
    private String image;
    private String createTime;
    private String bookingDealTime;
    @SerializedName("dealTime")
    private String dealWithTime;
    @SerializedName("dealName")
    private String dealWithName;
    /**
     * A missing score key leaves 0.0, which cannot be told apart from a real zero score.
     */
    @SerializedName("score")
    private float dealWithScore;
    @SerializedName("phoneNumber")
    private String reporterPhone;

    public String getDataNumber() {
        return dataNumber;
    }

    public void setDealState(int dealState) {
        this.dealState = dealState;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getReporterPhone() {
        return reporterPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDealState() {
        return dealState;
    }

    public String getDescription() {
        return description;
    }

    public String getBookingDealTime() {
        return bookingDealTime;
    }

    public String getImage() {
        return image;
    }

    public String getDealWithTime() {
        return dealWithTime;
    }

    public String getDealWithName() {
        return dealWithName;
    }

    public float getDealWithScore() {
        return dealWithScore;
    }

    /**
     * This field has no accessor and no SerializedName. Only a JSON key named reporterName fills
     * it, and no method of this class reads it.
     */
    private String reporterName;
}
