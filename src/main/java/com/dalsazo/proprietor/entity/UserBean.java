/*
 * Extends the person record with login data: company id and name, community phones, a password, a
 * token and its expiry, a repair flag and a face image. Only isOpenRepair, communityTel and
 * password have setters. The other added fields are filled only by deserialization. companyName
 * and communityPhone have no getters.
 */
package com.dalsazo.proprietor.entity;

/**
 * Description：全部登录用户信息实体类
 */
public class UserBean extends CommonBean {
    private String companyId;
    private String companyName;
    private String communityPhone;
    private String password;
    private String token;
    private String expireTime;
    /**
     * getRepairStatus returns this int. Its name matches neither the field nor
     * MessageBean.getOpenRepair, so a search by one name misses the others.
     */
    private int isOpenRepair;
    private String communityTel;
    /**
     * This single string is separate from the inherited faceList.
     */
    private String faceImage;

    public String getToken() {
        return token;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setIsOpenRepair(int isOpenRepair) {
        this.isOpenRepair = isOpenRepair;
    }

    public void setCommunityTel(String communityTel) {
        this.communityTel = communityTel;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Overrides CommonBean.toString without calling it, so no inherited field, such as name or
     * address, is printed. password, isOpenRepair and communityTel are left out as well.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", communityPhone='" + communityPhone + '\'' +
                ", token='" + token + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", faceImage='" + faceImage + '\'' +
                '}';
    }

    public int getRepairStatus() {
        return isOpenRepair;
    }

    public String getCommunityTel() {
        return communityTel;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getPassword() {
        return password;
    }

}
