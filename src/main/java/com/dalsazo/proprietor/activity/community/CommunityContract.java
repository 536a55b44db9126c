/*
 * Callbacks that a community-list screen implements so CommunityPresenter can hand it either a
 * page of communities or an error message.
 */
package com.dalsazo.proprietor.activity.community;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.CommunityBean;

import java.util.List;

public interface CommunityContract {

    interface CommunityView extends BaseView {
        void showError(String msg);

        void showCommunityList(List<CommunityBean> communityList);
    }

}
