/*
 * Binds the JSON "data" object to a single CommonBean, stored here as personBean. BaseDTO supplies
 * the status fields, and toString shows only the bean.
 */
package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.CommonBean;

public class PersonDTO extends BaseDTO {

    @SerializedName("data")
    private CommonBean personBean;

    public CommonBean getPersonBean() {
        return personBean;
    }

    public void setPersonBean(CommonBean personBean) {
        this.personBean = personBean;
    }

    @Override
    public String toString() {
        return "PersonDTO{" +
                "personBean=" + personBean +
                '}';
    }
}
