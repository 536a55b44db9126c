package com.dalsazo.proprietor.activity.main.key;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.KeyBean;

import java.util.List;

/**
 * Declares what the search-key screen must be able to show: a list of keys, a text message, and
 * whether opening a door succeeded.
 */
public interface SearchKeyContract {

    interface SearchKeyView extends BaseView {

        void showKeys(List<KeyBean> keyBeans);

        void showMessage(String message);

        void showOpenResult(boolean result);
    }
}
