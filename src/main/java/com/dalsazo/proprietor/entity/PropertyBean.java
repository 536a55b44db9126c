/*
 * Holds one notice or article item: a background image, title, content, creation time, state and
 * numbers. By extending SimpleBannerInfo, it also serves as an XBanner entry. isTop and jumpPath
 * have no getters and appear only in toString.
 */
package com.dalsazo.proprietor.entity;

import java.io.Serializable;

/**
 * Description：产权、公告实体类
 */
public class PropertyBean extends com.stx.xhb.xbanner.entity.SimpleBannerInfo implements Serializable {

    private int noticeNumber;
    private int cmsNumber;
    private String bgImage;
    private String title;
    private String content;
    private String createTime;
    private int isTop;
    private int state;
    private String jumpPath;

    // 轮播标题
    @Override
    public String getXBannerTitle() {
        // The banner caption and getTitle return the same field, so a null title gives a null
        // caption.
        return title;
    }

    public int getNoticeNumber() {
        return noticeNumber;
    }

    public int getCmsNumber() {
        return cmsNumber;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "PropertyBean{" +
                "noticeNumber=" + noticeNumber +
                ", cmsNumber=" + cmsNumber +
                ", bgImage='" + bgImage + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", isTop=" + isTop +
                ", state=" + state +
                ", jumpPath='" + jumpPath + '\'' +
                '}';
    }
}
