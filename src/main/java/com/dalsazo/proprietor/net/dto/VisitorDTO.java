/*
 * Holds one VisitorBean read from the JSON "data" object. BaseDTO supplies the status fields.
 * toString prints only the bean and no inherited fields.
 */
package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.VisitorBean;

/**
 * 访客邀请
 */
public class VisitorDTO extends BaseDTO {

    @SerializedName("data")
    private VisitorBean visitorBean;

    public VisitorBean getVisitorBean() {
        return visitorBean;
    }

    public void setVisitorBean(VisitorBean visitorBean) {
        this.visitorBean = visitorBean;
    }

    @Override
    public String toString() {
        return "VisitorDTO{" +
                "visitorBean=" + visitorBean +
                '}';
    }
}
