package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.ServiceBean;

import java.util.List;

/**
 * 报修服务类型
 */
public class ServiceDTO extends BaseDTO {

    /**
     * Gson fills this list from the response's "data" array; it stays null when the field is
     * absent.
     */
    @SerializedName("data")
    private List<ServiceBean> serviceBeanList;

    public List<ServiceBean> getServiceBeanList() {
        return serviceBeanList;
    }

    @Override
    public String toString() {
        return "ServiceDTO{" +
                "serviceBeanList=" + serviceBeanList +
                '}';
    }
}
