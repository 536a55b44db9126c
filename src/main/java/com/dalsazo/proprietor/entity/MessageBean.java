/*
 * Models a message payload: a numeric type, dataNumber, a title, notice and cms numbers, and the
 * isopenrepair and propertytel values. The JSON keys for the last two are lowercase. Unlike most
 * entities here, the class is not Serializable, and dataNumber has no getter.
 */
package com.dalsazo.proprietor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Description：个推推送消息实体类
 */
public class MessageBean {

    private int type;
    private String dataNumber;
    private int noticeNumber;
    private int cmsNumber;
    private String title;
    /**
     * getOpenRepair returns this int unchanged. Nothing here maps it to a boolean, so callers
     * decide what 0 and other values mean.
     */
    @SerializedName("isopenrepair")
    private int isOpenRepair;//是否开启报修
    @SerializedName("propertytel")
    private String propertyTel;

    public String getPropertyTel() {
        return propertyTel;
    }

    public int getOpenRepair() {
        return isOpenRepair;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getNoticeNumber() {
        return noticeNumber;
    }

    public int getCmsNumber() {
        return cmsNumber;
    }

    @Override
    public String toString() {
        // The label reads GTMsgBean rather than MessageBean, so a log search for the class name
        // will not find this output.
        return "GTMsgBean{" +
                "type=" + type +
                ", dataNumber='" + dataNumber + '\'' +
                ", noticeNumber=" + noticeNumber +
                ", cmsNumber=" + cmsNumber +
                ", title='" + title + '\'' +
                ", isOpenRepair=" + isOpenRepair +
                ", propertyTel='" + propertyTel + '\'' +
                '}';
    }
}
