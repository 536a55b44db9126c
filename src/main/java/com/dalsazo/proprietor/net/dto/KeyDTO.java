/*
 * Gson binds the JSON "data" array to a list of KeyBean, despite the field's singular name.
 * toString prints that list and none of the BaseDTO fields.
 */
package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.KeyBean;

import java.util.List;

public class KeyDTO extends BaseDTO {

    @SerializedName("data")
    private List<KeyBean> keyBean;

    public List<KeyBean> getKeyBean() {
        return keyBean;
    }

    public void setKeyBean(List<KeyBean> keyBean) {
        this.keyBean = keyBean;
    }

    @Override
    public String toString() {
        return "KeyDTO{" +
                "keyBean=" + keyBean +
                '}';
    }
}
