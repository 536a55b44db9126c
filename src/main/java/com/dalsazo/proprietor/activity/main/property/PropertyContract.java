/*
 * Declares the callbacks a presenter uses to hand the property screen an error message, a notice
 * list or a style list.
 */
package com.dalsazo.proprietor.activity.main.property;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.PropertyBean;

import java.util.List;

public interface PropertyContract {

  interface PropertyView extends BaseView {

    void showError(String message);

    void showNoticeList(List<PropertyBean> list);

    void showStyleList(List<PropertyBean> list);

  }

}
