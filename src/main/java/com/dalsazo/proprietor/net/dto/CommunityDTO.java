package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.CommunityBean;

import java.util.List;

/**
 * 小区列表
 */
public class CommunityDTO extends BaseDTO {

    /**
     * Gson fills this list from the response's "data" array; it stays null when the field is
     * absent.
     */
    @SerializedName("data")
    private List<CommunityBean> communityBeanList;

    public List<CommunityBean> getCommunityBeanList() {
        return communityBeanList;
    }

    @Override
    public String toString() {
        return "CommunityDTO{" +
                "communityBeanList=" + communityBeanList +
                '}';
    }
}
