/*
 * Forms a tree through children, a list of further TypeBean nodes. Each node carries community,
 * area, building, unit and house numbers, plus a user type and a name. Only houseNumber, userType
 * and name have setters. The other numbers come only from deserialization.
 */
package com.dalsazo.proprietor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description：家庭应该类型实体类
 */
public class TypeBean implements Serializable {

    private String communityNumber;
    private String buildingAreaNumber;
    private String buildingNumber;
    private String buildUnitNumber;
    private String houseNumber;
    private String userType;
    private String name;
    /**
     * children is null when the JSON has no children key, so code that walks the tree must check
     * for null as well as for an empty list.
     */
    private List<TypeBean> children;

    @Override
    public String toString() {
        // Printing children calls toString on each child in turn, so a deep tree produces one long
        // string that holds every descendant.
        return "TypeBean{" +
                "communityNumber='" + communityNumber + '\'' +
                ", buildingAreaNumber='" + buildingAreaNumber + '\'' +
                ", buildingNumber='" + buildingNumber + '\'' +
                ", buildUnitNumber='" + buildUnitNumber + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", userType='" + userType + '\'' +
                ", name='" + name + '\'' +
                ", children=" + children +
                '}';
    }

    public String getCommunityNumber() {
        return communityNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getBuildingAreaNumber() {
        return buildingAreaNumber;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuildUnitNumber() {
        return buildUnitNumber;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getUserType() {
        return userType;
    }

    public String getName() {
        return name;
    }

    public List<TypeBean> getChildren() {
        return children;
    }
}
