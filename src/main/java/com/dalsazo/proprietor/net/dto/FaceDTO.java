/*
 * Holds one FaceBean taken from the JSON "data" object. The success and code checks come from
 * BaseDTO, and toString prints only the bean.
 */
package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.FaceBean;

public class FaceDTO extends BaseDTO {

    @SerializedName("data")
    private FaceBean faceBean;

    public FaceBean getFaceBean() {
        return faceBean;
    }

    public void setFaceBean(FaceBean faceBean) {
        this.faceBean = faceBean;
    }

    @Override
    public String toString() {
        return "FaceDTO{" +
                "faceBean=" + faceBean +
                '}';
    }
}
