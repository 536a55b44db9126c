/*
 * Holds one visitor record: name, phone, pwd, creation time, community, guard numbers and their
 * names, a state string and face entries. Only four getters exist, so the other fields are stored
 * but not exposed. Here faceList holds plain strings, unlike CommonBean's list of FaceBean.
 */
package com.dalsazo.proprietor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description：访客实体类
 */
public class VisitorBean implements Serializable {

    private int personId;
    private String dataNumber;
    private String createTime;
    private String communityNumber;
    private String visitorName;
    private String guardNumbers;
    private String guardNumberNames;
    private String phoneNumber;
    private String pwd;
    private String state;
    private List<String> faceList;

    public String getVisitorName() {
        return visitorName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPwd() {
        return pwd;
    }

    public String getCreateTime() {
        return createTime;
    }
}
