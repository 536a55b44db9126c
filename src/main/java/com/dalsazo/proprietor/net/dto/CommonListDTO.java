/*
 * Gson binds the JSON "data" array to a list of CommonBean. The status fields that APICallback
 * checks come from BaseDTO. toString prints only the list.
 */
package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.CommonBean;

import java.util.List;

/**
 * 通用数据对象
 */
public class CommonListDTO extends BaseDTO {

    /**
     * Stays null if the response has no "data" key. It is an empty list if "data" is an empty
     * array.
     */
    @SerializedName("data")
    private List<CommonBean> commonBeanList;

    public List<CommonBean> getCommonBeanList() {
        return commonBeanList;
    }

    public void setCommonBeanList(List<CommonBean> commonBeanList) {
        this.commonBeanList = commonBeanList;
    }

    @Override
    public String toString() {
        return "CommonListDTO{" +
                "commonBeanList=" + commonBeanList +
                '}';
    }
}
