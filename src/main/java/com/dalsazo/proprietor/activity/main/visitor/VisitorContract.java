/*
 * Defines the callbacks VisitorPresenter uses to hand the fetched keys or an error message back to
 * its view.
 */
package com.dalsazo.proprietor.activity.main.visitor;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.KeyBean;

import java.util.List;

public interface VisitorContract {

    interface VisitorView extends BaseView {

        void showError(String msg);

        void showKeys(List<KeyBean> keyBeans);
    }

}
