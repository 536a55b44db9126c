/*
 * Binds the JSON "data" object to a VersionBean. Its accessors are getVersion and setVersion, not
 * names based on the field. The status fields come from BaseDTO.
 */
package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.VersionBean;

public class VersionDTO extends BaseDTO {

    @SerializedName("data")
    private VersionBean versionBean;

    public VersionBean getVersion() {
        return versionBean;
    }

    public void setVersion(VersionBean versionBean) {
        this.versionBean = versionBean;
    }

    @Override
    public String toString() {
        return "VersionDTO{" +
                "versionBean=" + versionBean +
                '}';
    }
}
