package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.UserBean;

/**
 * 登录
 */
public class UserDTO extends BaseDTO {

    /**
     * The logged-in user arrives in "data"; this stays null when the server omits it.
     */
    @SerializedName("data")
    private UserBean userBean;

    public UserBean getUserBean() {
        return userBean;
    }

    @Override
    public String toString() {
        return "UserDTO{" +
                "userBean=" + userBean +
                '}';
    }
}
