package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.PropertyBean;

import java.util.List;

/**
 * 物业资讯与风采
 */
public class PropertyDTO extends BaseDTO {

    /**
     * Gson fills this list from the response's "data" array; it stays null when the field is
     * absent.
     */
    @SerializedName("data")
    private List<PropertyBean> propertyBeanList;

    public List<PropertyBean> getPropertyBeanList() {
        return propertyBeanList;
    }

    @Override
    public String toString() {
        return "PropertyDTO{" +
                "propertyBeanList=" + propertyBeanList +
                '}';
    }
}
