package com.dalsazo.proprietor.entity;

import java.io.Serializable;

/**
 * 小区实体类
 * Read by Gson from the community query and stored as JSON in the preferences.
 */
public class CommunityBean implements Serializable {

    /**
     * 小区编号, sent as communityNumber with login and most queries.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CommunityBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
