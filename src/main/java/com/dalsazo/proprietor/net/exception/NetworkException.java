/*
 * Wraps a transport or parsing failure and chooses a string resource for the user message. The
 * choice is made once, in the constructor, from the device's connection state and the type of the
 * cause. The message resource id is stored through BaseException.setMessageResId.
 */
package com.dalsazo.proprietor.net.exception;

import com.google.gson.JsonSyntaxException;
import com.dalsazo.AppContext;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.utils.NetworkUtils;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;

public class NetworkException extends BaseException {

    public NetworkException(Throwable cause) {
        super(cause);
        chooseMessage(cause);
    }

    private void chooseMessage(Throwable cause) {
        int messageResId;
        // Connectivity is checked before the cause. While offline, every cause, including null,
        // gets the disconnected message, even a JSON error.
        if (!NetworkUtils.isNetworkAvailable(AppContext.getInstance())) {
            messageResId = R.string.ex_network_disconnected;
        } else if (cause instanceof UnknownHostException) {
            messageResId = R.string.ex_network_unknown_host;
        } else if (cause instanceof InterruptedIOException) {
            // 包含超时异常
            messageResId = R.string.ex_network_timeout;
        } else if (cause instanceof SocketException) {
            // 出现此异常的原因是由于在访问的过程中，突然切断网络访问。 也包含强制断开网络
            messageResId = R.string.ex_network_socket;
        } else if (cause instanceof JsonSyntaxException) {
            messageResId = R.string.ex_network_convert;
        } else {
            // Reached for null causes while online, as in APICallback's empty-body case, and for
            // any unmatched exception type.
            messageResId = R.string.ex_network_default;
        }
        setMessageResId(messageResId);
    }
}
