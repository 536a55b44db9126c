/*
 * Callbacks a house presenter uses to push type lists, an added house, the owner-code check
 * outcome and errors to its screen.
 */
package com.dalsazo.proprietor.activity.main.personal.house;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.TypeBean;

import java.util.List;

public interface HouseContract {
	
	interface HouseView extends BaseView {
		void showError(String msg);

		void showTypes(List<TypeBean> typeList);

		void showPersonTypes(List<TypeBean> typeList);

		void showHouse(CommonBean commonBean);

		void showValidateResult(boolean validated);
	}
	
}
