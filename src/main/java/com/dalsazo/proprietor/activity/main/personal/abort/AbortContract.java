/*
 * Declares the view callbacks of the version check: showVersion for a result and showToast for a
 * failure message gated by isShow.
 */
package com.dalsazo.proprietor.activity.main.personal.abort;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.VersionBean;

public interface AbortContract {

    public interface AbortView extends BaseView {
        public void showVersion(VersionBean bean);
        public void showToast(boolean isShow, String msg);
    }
}
