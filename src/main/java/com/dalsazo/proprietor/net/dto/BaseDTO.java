package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的公共部分
 * Every answer carries {"success", "code", "message"}; the payload, when there is one, sits under
 * "data" in the subclasses.
 */
public class BaseDTO {

    /**
     * Code of a token that has expired; APICallback refreshes the token on it.
     */
    public static final int CODE_TOKEN_EXPIRED = 401;
    /**
     * Code of a forced logout; APICallback sends the user back to the login screen on it.
     */
    public static final int CODE_LOGIN_OUT = 403;

    @SerializedName("success")
    private boolean success;

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * token是否过期
     */
    public boolean tokenExpired() {
        return code == CODE_TOKEN_EXPIRED;
    }

    /**
     * 是否被强制下线
     */
    public boolean loginOut() {
        return code == CODE_LOGIN_OUT;
    }

    @Override
    public String toString() {
        return "BaseDTO{" +
                "success=" + success +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
