/*
 * Describes one face image entry. It is filled from JSON through the lowercase keys faceimage,
 * headfaceimage and facedata, or built from an image string and an isLocalImage flag.
 * headFaceImage has no getter and shows up only in toString.
 */
package com.dalsazo.proprietor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description：人脸实体类
 */
public class FaceBean implements Serializable {

    @SerializedName("faceimage")
    private String faceImage;
    @SerializedName("headfaceimage")
    private String headFaceImage;
    /**
     * This field has no SerializedName, so entries parsed from JSON without an isLocalImage key
     * leave it false.
     */
    private boolean isLocalImage;
    @SerializedName("facedata")
    private String faceData;

    /**
     * This is the only constructor. It sets neither headFaceImage nor faceData, so both stay null.
     */
    public FaceBean(String faceImage, boolean isLocalImage) {
        this.faceImage = faceImage;
        this.isLocalImage = isLocalImage;
    }

    public boolean isLocalImage() {
        return isLocalImage;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public String getFaceData() {
        return faceData;
    }

    @Override
    public String toString() {
        return "FaceBean{" +
                "faceImage='" + faceImage + '\'' +
                ", headFaceImage='" + headFaceImage + '\'' +
                ", isLocalImage=" + isLocalImage +
                ", faceData=" + faceData +
                '}';
    }
}
