/*
 * Holds one door-access entry: community name, a display name, a guard number, a canOpenDoor flag
 * and a state value. Only communityName has a setter. canOpenDoor and state have no accessor, so
 * code outside this class sees them only through toString. The class is Serializable.
 */
package com.dalsazo.proprietor.entity;

import java.io.Serializable;

public class KeyBean implements Serializable {

    private String communityName;
    private String name;
    private String guardNumber;
    private boolean canOpenDoor;
    private int state;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getName() {
        return name;
    }

    public String getGuardNumber() {
        return guardNumber;
    }

    @Override
    public String toString() {
        return "KeyBean{" +
                "communityName='" + communityName + '\'' +
                ", name='" + name + '\'' +
                ", guardNumber='" + guardNumber + '\'' +
                ", canOpenDoor=" + canOpenDoor +
                ", state=" + state +
                '}';
    }
}
