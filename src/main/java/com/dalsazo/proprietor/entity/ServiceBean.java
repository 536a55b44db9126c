/*
 * Holds one service option with a number, title and description. getId and getName return
 * serviceNumber and title under other names, while the JSON keys still follow the field names.
 * description has no getter.
 */
package com.dalsazo.proprietor.entity;

import java.io.Serializable;

/**
 * Description：服务实体类
 */
public class ServiceBean implements Serializable {
    private String serviceNumber;
    private String title;
    private String description;

    public String getId() {
        return serviceNumber;
    }

    public String getName() {
        return title;
    }

    @Override
    public String toString() {
        return "ServiceBean{" +
                "serviceNumber='" + serviceNumber + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

}
