/*
 * Loads communities from the server a page at a time and lets the user pick one. onCreate sets up
 * the adapter, shows the saved current community and fetches the first page through
 * CommunityPresenter, which calls back showCommunityList or showError. Each reply appends to
 * communities and advances pageOffset by pageSize. Pull-to-refresh resets the offset to 0, and the
 * adapter's load-more callback requests the next page. Picking a community from the list or the
 * current-community button saves it and starts LoginActivity.
 */
package com.dalsazo.proprietor.activity.community;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.ActivityStack;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.adapter.CommunityAdapter;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.CommunityBean;
import com.dalsazo.proprietor.input.OnLoadMoreListener;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class SelCommunityActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CommunityContract.CommunityView, CommunityAdapter.CommunityClickListener, OnLoadMoreListener {
	@BindView(R.id.sw_refresh)
	SwipeRefreshLayout swRefresh;
	@BindView(R.id.rv_community)
	RecyclerView       rvCommunity;
	@BindView(R.id.tv_use_community)
	TextView           tvUseCommunity;
	@BindView(R.id.tv_not_data)
	TextView           tvNotData;

	/**
	 * Every loaded page builds up here; this list is also the one handed to
	 * SearchCommunityActivity for filtering.
	 */
	List<CommunityBean> communities = new ArrayList<>();

	private CommunityAdapter adapter;
	private CommunityBean    selectedCommunity;
	/**
	 * pageOffset counts the items requested so far, so it selects the next page: 0, then 15, then
	 * 30 with pageSize 15.
	 */
	private int              pageOffset = 0;
	private int              pageSize   = 15;

	/**
	 * On the main thread the update runs at once, so no layout falls between the list's change
	 * and its notify; from another thread it is posted through the ThreadUtils handler.
	 */
	private void postDataUpdate(boolean firstGetData, boolean noMoreData, int appended) {
		ThreadUtils.runOnMainThread(() -> updateList(firstGetData, noMoreData, appended));
	}

	/**
	 * Same steps as SearchCommunityActivity.onCommunityClick: clear the first-open setting, save
	 * the community as JSON, have ActivityStack finish LoginActivity, then start LoginActivity.
	 */
	private void selectCommunity(CommunityBean community) {
		UserSettings.setFirstOpen(false);
		UserSettings.setCurrentCommunity(JsonUtils.toJson(community));
		ActivityStack.finishActivity(LoginActivity.class);
		LoginActivity.start(this);
	}

	/**
	 * After a first page the whole list is redrawn; later pages are announced as an insertion at
	 * the end.
	 */
	private void updateList(boolean firstGetData, boolean noMoreData, int appended) {
		swRefresh.setRefreshing(false);
		if (firstGetData) {
			adapter.notifyDataSetChanged();
		} else {
			// Example: with 30 items after a 15-item page, the insertion starts at 15 with count
			// 15.
			adapter.notifyItemRangeInserted(communities.size() - appended, appended);
		}

		adapter.setNoMoreData(noMoreData);
		tvNotData.setVisibility(EmptyUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called after initAdapter, since the reply it triggers updates the adapter. The shortcut
	 * button is hidden when no community is saved.
	 */
	private void showCurrentCommunity() {
		selectedCommunity = UserSettings.getCurrentCommunity();
		tvUseCommunity.setVisibility(selectedCommunity != null ? View.VISIBLE : View.GONE);
		tvUseCommunity.setText(selectedCommunity != null ? selectedCommunity.getName() : "");

		fetchCommunities();
	}

	private void initAdapter() {
		adapter = new CommunityAdapter(this);
		adapter.setListener(this);
		adapter.setLoadMoreListener(this);
		adapter.setItems(communities);
		rvCommunity.setLayoutManager(new LinearLayoutManager(this));
		rvCommunity.setAdapter(adapter);
		swRefresh.setOnRefreshListener(this);
	}

	private void fetchCommunities() {
		LoadingDialog.showLoading(this, "正在查询数据");
		((CommunityPresenter) getPresenter()).queryCommunities("", pageOffset, pageSize);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sel_community;
	}

	@Override
	public void onCommunityClick(CommunityBean community) {
		selectCommunity(community);
	}

	@Override
	public void showError(String message) {
		LoadingDialog.dismissLoading();
		swRefresh.setRefreshing(false);
		ToastUtils.show(this, message);
	}

	@Override
	public void showCommunityList(List<CommunityBean> communityList) {
		LoadingDialog.dismissLoading();
		Log.d("gy", "dealWithData " + communityList.toString());
		// A page shorter than pageSize means there is no more data; for example, 9 items with
		// pageSize 15 set noMoreData.
		boolean firstGetData = pageOffset == 0;
		boolean noMoreData   = communityList.size() < pageSize;
		if (firstGetData) {
			communities.clear();
		}
		communities.addAll(communityList);
		// The offset advances by the requested size, not by the returned count.
		pageOffset += pageSize;
		postDataUpdate(firstGetData, noMoreData, communityList.size());
	}

	@Override
	public void onLoadMore() {
		fetchCommunities();
	}

	/**
	 * BaseActivity.onCreate calls this before the body of this class's onCreate runs, so
	 * getPresenter is ready when fetchCommunities runs.
	 */
	@Override
	public ActivityPresenter createPresenter() {
		return buildPresenter();
	}

	public CommunityPresenter buildPresenter() {
		return new CommunityPresenter<>(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAdapter();
		showCurrentCommunity();
	}


	@Override
	public void onRefresh() {
		// Resetting to 0 makes the reply count as a first page, which clears the list before the
		// new items are added.
		pageOffset = 0;
		((CommunityPresenter) getPresenter()).queryCommunities("", pageOffset, pageSize);
	}

	@OnClick({R.id.rlv_search_community, R.id.tv_cancel, R.id.tv_use_community})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Passes only the pages loaded so far; search filters just these, so communities on
			// pages not yet loaded cannot be found there.
			case R.id.rlv_search_community: {
				SearchCommunityActivity.start(this, communities);
				break;
			}
			case R.id.tv_cancel: {
				finish();
				break;
			}
			case R.id.tv_use_community: {
				selectCommunity(selectedCommunity);
				break;
			}
		}
	}
}
