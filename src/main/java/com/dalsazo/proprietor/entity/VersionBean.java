/*
 * Holds an app release description read from JSON with lowercase keys: a version code and name, a
 * file path, a remark and modelVersion. Only versionName, filePath and remark have getters.
 * versionCode and modelVersion appear only in toString. The class is not Serializable.
 */
package com.dalsazo.proprietor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Description：版本实体类
 */
public class VersionBean {
    @SerializedName("versioncode")
    private int versionCode;
    @SerializedName("versionname")
    private String versionName;
    @SerializedName("filepath")
    private String filePath;
    @SerializedName("remark")
    private String remark;
    /**
     * The JSON key faceengineversion fills modelVersion. Because the two names differ, a search
     * for either one alone misses the other.
     */
    @SerializedName("faceengineversion")
    private String modelVersion;

    public String getVersionName() {
        return versionName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return "VersionBean{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", remark='" + remark + '\'' +
                ", modelVersion='" + modelVersion + '\'' +
                '}';
    }
}
