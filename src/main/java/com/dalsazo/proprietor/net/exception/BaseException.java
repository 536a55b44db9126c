package com.dalsazo.proprietor.net.exception;

import com.dalsazo.AppContext;

/**
 * 网络请求异常的基类
 * The message comes from a string resource that the subclass chooses with setMessageResId.
 */
public class BaseException extends Exception {

    /**
     * 0 means no resource was set, and getMessage falls back to the Exception's own message.
     */
    private int messageResId;

    public BaseException() {
    }

    /**
     * The cause may be null.
     */
    public BaseException(Throwable cause) {
        super(cause);
    }

    protected void setMessageResId(int messageResId) {
        this.messageResId = messageResId;
    }

    @Override
    public String getMessage() {
        if (messageResId != 0) {
            return AppContext.getInstance().getString(messageResId);
        }
        return super.getMessage();
    }
}
