/*
 * Holds an access token and its expiry time as plain strings. Nothing here parses expireTime or
 * checks whether the token has expired.
 */
package com.dalsazo.proprietor.entity;

import java.io.Serializable;

public class TokenBean implements Serializable {
    private String token;
    private String expireTime;

    public String getToken() {
        return token;
    }

    public String getExpireTime() {
        return expireTime;
    }

    @Override
    public String toString() {
        return "TokenBean{" +
                "token='" + token + '\'' +
                ", expireTime='" + expireTime + '\'' +
                '}';
    }

}
