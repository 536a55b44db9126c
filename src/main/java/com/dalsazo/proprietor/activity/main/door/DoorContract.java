/*
 * Callbacks the door screen implements for messages, the key list and whether a door opened.
 */
package com.dalsazo.proprietor.activity.main.door;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.KeyBean;

import java.util.List;

public interface DoorContract {
    interface DoorView extends BaseView {
        void showToast(String msg);

        void showKeys(List<KeyBean> keys);

        void showOpenResult(boolean result);
    }
}
