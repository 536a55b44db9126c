package com.dalsazo.proprietor.activity.main.personal.rest;

import com.dalsazo.proprietor.activity.base.BaseView;
import com.dalsazo.proprietor.entity.KeyBean;

import java.util.List;

/**
 * Callbacks for the rest-mode screen. The activity treats showSaveSuccess as a successful save.
 */
public interface RestContract {
	
	interface RestView extends BaseView {
		void showError(String msg);

		void showKeyList(List<KeyBean> keyBeans);

		void showSaveSuccess();

		void showTimeSet(String time);
	}
	
}
