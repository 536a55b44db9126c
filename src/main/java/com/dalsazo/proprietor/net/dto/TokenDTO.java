/*
 * Wraps the token refresh response: Gson puts the JSON "data" object into a TokenBean. The status
 * fields come from BaseDTO, and toString prints only the bean.
 */
package com.dalsazo.proprietor.net.dto;

import com.google.gson.annotations.SerializedName;
import com.dalsazo.proprietor.entity.TokenBean;

/**
 * 刷新token
 */
public class TokenDTO extends BaseDTO {

    @SerializedName("data")
    private TokenBean tokenBean;

    public TokenBean getTokenBean() {
        return tokenBean;
    }

    public void setTokenBean(TokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    @Override
    public String toString() {
        return "TokenDTO{" +
                "tokenBean=" + tokenBean +
                '}';
    }
}
