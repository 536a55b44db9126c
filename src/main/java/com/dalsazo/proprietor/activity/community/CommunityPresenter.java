/*
 * Queries communities through the HTTP service and passes the outcome to the attached view. A
 * successful response's community list goes to showCommunityList, and a failure message goes to
 * showError. The request is asynchronous through enqueue, and the callback calls getView() only
 * when it fires, so the view must still be attached when the reply arrives.
 */
package com.dalsazo.proprietor.activity.community;

import android.app.Activity;

import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.net.dto.CommunityDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;

public class CommunityPresenter<V extends CommunityContract.CommunityView> extends ActivityPresenter<V> {

	public CommunityPresenter(Activity activity) {
		super(activity);
	}


	private void requestCommunities(String name, int pageOffset, int pageSize) {
		API.of(HttpService.class).queryCommunity(name, pageOffset, pageSize)
				.enqueue(new SimpleCallback<CommunityDTO>() {

					public void showCommunities(CommunityDTO data) {
						getView().showCommunityList(data.getCommunityBeanList());
					}

					@Override
					public void onFailed(String msg) {
						getView().showError(msg);
					}


					@Override
					public void onSuccess(CommunityDTO data) {
						showCommunities(data);
					}
				});
	}

	@Override
	public void attachView() {
		super.attachView();
	}

	public void queryCommunities(String name, int pageOffset, int pageSize) {
		requestCommunities(name, pageOffset, pageSize);
	}
}
