package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.TypeBean;

import java.util.List;

/**
 * 房屋、建筑树与门禁结果
 */
public class HouseDTO extends BaseDTO {

    /**
     * Gson fills this list from the response's "data" array; it stays null when the field is
     * absent.
     */
    @SerializedName("data")
    private List<TypeBean> typeBeanList;

    public List<TypeBean> getTypeBeanList() {
        return typeBeanList;
    }

    @Override
    public String toString() {
        return "HouseDTO{" +
                "typeBeanList=" + typeBeanList +
                '}';
    }
}
