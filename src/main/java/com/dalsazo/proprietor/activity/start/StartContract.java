/*
 * Navigation callbacks the start presenter calls to leave the launch screen.
 */
package com.dalsazo.proprietor.activity.start;

import com.dalsazo.proprietor.activity.base.BaseView;

public interface StartContract {

	interface StartView extends BaseView {

		void navigateToInitCommunity();

		void navigateToLogin();

		void navigateToMain();

	}

}
