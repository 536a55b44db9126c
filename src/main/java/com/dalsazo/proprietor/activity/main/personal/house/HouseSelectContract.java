/*
 * Callbacks the house-switching presenter uses to report errors, the re-login outcome, a page of
 * the person's houses and a finished application by position.
 */
package com.dalsazo.proprietor.activity.main.personal.house;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.CommonBean;

import java.util.List;

public interface HouseSelectContract {
	
	interface HouseSelectView extends BaseView {
		void showError(String msg);
		
		void showBindResult(boolean loginFailed);
		
		void showPersonHouses(List<CommonBean> list);

		void showApplyResult(int position);
	}
	
}
