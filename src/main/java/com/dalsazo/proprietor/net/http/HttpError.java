/*
 * Holds one failed API answer's code and message. Only the message has a getter; toString prints
 * both.
 */
package com.dalsazo.proprietor.net.http;

/**
 * 接口返回的业务错误：失败的code与提示语
 */
public class HttpError {

    private int code;
    private String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HttpError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
