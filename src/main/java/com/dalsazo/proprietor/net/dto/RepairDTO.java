package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.RepairBean;

import java.util.List;

/**
 * 报修列表
 */
public class RepairDTO extends BaseDTO {

    /**
     * Gson fills this list from the response's "data" array; it stays null when the field is
     * absent.
     */
    @SerializedName("data")
    private List<RepairBean> repairBeanList;

    public List<RepairBean> getRepairBeanList() {
        return repairBeanList;
    }

    @Override
    public String toString() {
        return "RepairDTO{" +
                "repairBeanList=" + repairBeanList +
                '}';
    }
}
