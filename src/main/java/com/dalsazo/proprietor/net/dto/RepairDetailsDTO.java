/*
 * Holds one RepairBean read from the JSON "data" object. toString labels it "RepairDTO", not the
 * class name. The status fields come from BaseDTO.
 */
package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.RepairBean;

/**
 * 报修详情
 */
public class RepairDetailsDTO extends BaseDTO {

    @SerializedName("data")
    private RepairBean repairBean;

    public RepairBean getRepairBean() {
        return repairBean;
    }

    public void setRepairBean(RepairBean repairBean) {
        this.repairBean = repairBean;
    }

    @Override
    public String toString() {
        return "RepairDTO{" +
                "repairBean=" + repairBean +
                '}';
    }
}
