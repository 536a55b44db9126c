/*
 * Builds the server error text each time getMessage is called, using string resources. A nonzero
 * HTTP code is formatted into the text. A code of 0 gives the generic message.
 */
package com.dalsazo.proprietor.net.exception;

import com.dalsazo.AppContext;
import com.dalsazo.proprietor.R;

public class ServerException extends BaseException {

    private int mResponseCode;

    public ServerException() {
    }

    public ServerException(int responseCode) {
        mResponseCode = responseCode;
    }

    @Override
    public String getMessage() {
        // Because 0 is the unset value, new ServerException() and new ServerException(0) give the
        // same message.
        if (mResponseCode != 0) {
            return AppContext.getInstance().getResources().getString(R.string.ex_server_error_with_code, mResponseCode);
        }
        return AppContext.getInstance().getResources().getString(R.string.ex_server_error);
    }
}
