/*
 * Carries one person's record: identity, contact details, tokens, the community, area, building,
 * unit and house the person is tied to, and a list of face entries. Gson maps JSON by field name,
 * except workunit and facelist, which SerializedName renames. The class is Serializable, which
 * holds only if the faceList elements are too; FaceBean is. getFullAddress joins four place names
 * into one label. UserBean extends this class with login data.
 */
package com.dalsazo.proprietor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description：人员相关信息实体类
 */
public class CommonBean implements Serializable {

    /**
     * Some fields have no setter, such as id, personNumber, neteaseToken, type and createTime, so
     * they get values only from deserialization. getuiCID, state, address and the area, building
     * and unit numbers have no accessor at all and appear only in toString.
     */
    private String id;
    private String personNumber;
    private String phoneNumber;
    private String neteaseToken;
    private String getuiCID;
    private String name;
    /**
     * type, status, state and sex are ints with no range checks. A missing JSON key leaves each of
     * them at 0.
     */
    private int type;
    private int status;
    private int state;
    private String idCard;
    private int sex;
    private String birthTime;
    private String country;
    /**
     * The JSON key "workunit" fills workUnit. A key spelled "workUnit" is not matched.
     */
    @SerializedName("workunit")
    private String workUnit;
    private String createTime;
    private String email;
    private String communityNumber;
    private String communityName;
    private String buildingAreaNumber;
    private String buildingAreaName;
    private String buildingNumber;
    private String buildingName;
    private String buildUnitNumber;
    private String buildUnitName;
    private String houseNumber;
    private String houseName;
    private String address;
    /**
     * Each element under the "facelist" key becomes a FaceBean, which uses lowercase keys of its
     * own. faceList stays null when the key is absent.
     */
    @SerializedName("facelist")
    private List<FaceBean> faceList;

    public String getId() {
        return id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setFaceList(List<FaceBean> faceList) {
        this.faceList = faceList;
    }

    public String getPersonNumber() {
        return personNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public int getType() {
        return type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNeteaseToken() {
        return neteaseToken;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public int getStatus() {
        return status;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public void setBuildingAreaName(String buildingAreaName) {
        this.buildingAreaName = buildingAreaName;
    }

    public String getCountry() {
        return country;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setBuildUnitName(String buildUnitName) {
        this.buildUnitName = buildUnitName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getCommunityNumber() {
        return communityNumber;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingAreaName() {
        return buildingAreaName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildUnitName() {
        return buildUnitName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getHouseName() {
        return houseName;
    }

    /**
     * Lists every field declared in this class, including those without accessors. UserBean
     * overrides this method, so its output never includes these fields.
     */
    @Override
    public String toString() {
        return "CommonBean{" +
                "id='" + id + '\'' +
                ", personNumber='" + personNumber + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", neteaseToken='" + neteaseToken + '\'' +
                ", getuiCID='" + getuiCID + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", state=" + state +
                ", idCard='" + idCard + '\'' +
                ", sex=" + sex +
                ", birthTime='" + birthTime + '\'' +
                ", country='" + country + '\'' +
                ", workUnit='" + workUnit + '\'' +
                ", createTime='" + createTime + '\'' +
                ", email='" + email + '\'' +
                ", communityNumber='" + communityNumber + '\'' +
                ", communityName='" + communityName + '\'' +
                ", buildingAreaNumber='" + buildingAreaNumber + '\'' +
                ", buildingAreaName='" + buildingAreaName + '\'' +
                ", buildingNumber='" + buildingNumber + '\'' +
                ", buildingName='" + buildingName + '\'' +
                ", buildUnitNumber='" + buildUnitNumber + '\'' +
                ", buildUnitName='" + buildUnitName + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", houseName='" + houseName + '\'' +
                ", address='" + address + '\'' +
                ", faceList=" + faceList +
                '}';
    }

    /**
     * 获取关联项目全称
     */
    public String getFullAddress(){
        // For example, area "A", building "3", unit "2" and house "101" give "A - 3栋 - 2单元 - 101".
        // A null part prints as "null". The method goes through the getters, so a subclass that
        // overrides them changes the result.
        return getBuildingAreaName() + " - " + getBuildingName() + "栋 - " + getBuildUnitName() + "单元 - " + getHouseName();
    }

    /**
     * Returns the stored reference, so callers that modify the list change this object. The result
     * is null if the list was never set and was missing from the JSON.
     */
    public List<FaceBean> getFaceList() {
        return faceList;
    }

}
