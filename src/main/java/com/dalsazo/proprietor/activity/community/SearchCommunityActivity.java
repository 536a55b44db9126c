/*
 * Filters a list of communities handed over from SelCommunityActivity by a typed keyword, without
 * a network call. start() puts the list in a Bundle as a Serializable. onCreate copies it into
 * allCommunities and communities and gives communities to the adapter. Each text change re-runs
 * the filter, and tapping a result stores it as the current community and starts LoginActivity.
 */
package com.dalsazo.proprietor.activity.community;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.ActivityStack;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.login.LoginActivity;
import com.dalsazo.proprietor.adapter.CommunityAdapter;
import com.dalsazo.proprietor.entity.CommunityBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.JsonUtils;
import com.dalsazo.proprietor.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class SearchCommunityActivity extends BaseActivity implements CommunityAdapter.CommunityClickListener {
	@BindView(R.id.iv_clear_input)
	ImageView     ivClearInput;
	@BindView(R.id.et_key_word)
	EditText      etKeyWord;
	@BindView(R.id.rv_community)
	RecyclerView  rvCommunity;
	@BindView(R.id.tv_not_data)
	TextView      tvNotData;

	/**
	 * The filtered list given to the adapter in setupList; filterCommunities clears and refills
	 * this same object instead of assigning a new one.
	 */
	List<CommunityBean>   communities    = new ArrayList<>();
	/**
	 * The full unfiltered list from the intent; every filter pass starts from it.
	 */
	private List<CommunityBean> allCommunities = new ArrayList<>();

	private CommunityAdapter adapter;

	/**
	 * The cast succeeds only when the runtime list is Serializable; SelCommunityActivity passes
	 * its ArrayList.
	 */
	public static void start(Context context, List<CommunityBean> data) {
		Intent intent = new Intent(context, SearchCommunityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_community_data", (Serializable) data);
		intent.putExtra("intent_bundle", bundle);
		context.startActivity(intent);
	}

	/**
	 * Matching is a case-sensitive substring test on the name: the keyword "Park" keeps "Park
	 * View" but not "park view". A blank keyword restores the full list.
	 */
	private void filterCommunities(String keyWord) {
		if (StringUtils.isAnyBlank(keyWord)) {
			communities.clear();
			communities.addAll(allCommunities);
		} else {
			communities.clear();
			for (CommunityBean community : allCommunities) {
				if (community.getName().contains(keyWord)) {
					communities.add(community);
				}
			}
		}

		adapter.notifyDataSetChanged();
		// The empty-state text appears when the adapter has no items, for example when no name
		// contains the keyword.
		tvNotData.setVisibility(EmptyUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
	}


	private void loadCommunities() {
		Intent   intent   = getIntent();
		Bundle   bundle   = intent.getBundleExtra("intent_bundle");
		List<CommunityBean>    data     = (List<CommunityBean>) bundle.getSerializable("intent_community_data");
		// With missing or empty data this returns early, so both lists stay empty.
		if (EmptyUtils.isEmpty(data)) {
			return;
		}

		allCommunities.clear();
		allCommunities.addAll(data);
		communities.clear();
		communities.addAll(allCommunities);
	}

	private void setupList() {
		adapter = new CommunityAdapter(this);
		adapter.setListener(this);
		adapter.setItems(communities);
		rvCommunity.setLayoutManager(new LinearLayoutManager(this));
		rvCommunity.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_community;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCommunities();
		setupList();

		etKeyWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon shows only while the field has text. The filter uses the trimmed
				// text, so "  Park " matches the same names as "Park".
				ivClearInput.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
				// 根据输入框获取的值进行过滤数据
				filterCommunities(etKeyWord.getText().toString().trim());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Clears the first-open setting and saves the chosen community as JSON. It then asks
	 * ActivityStack to finish LoginActivity and starts LoginActivity again.
	 */
	@Override
	public void onCommunityClick(CommunityBean community) {
		UserSettings.setFirstOpen(false);
		UserSettings.setCurrentCommunity(JsonUtils.toJson(community));
		ActivityStack.finishActivity(LoginActivity.class);
		LoginActivity.start(this);
	}

	@OnClick({R.id.iv_clear_input, R.id.iv_search_community, R.id.tv_cancel})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// setText("") fires onTextChanged, which hides the clear icon and refilters with an
			// empty keyword, restoring the full list.
			case R.id.iv_clear_input:
				// 清空输入框并过滤数据
				etKeyWord.setText("");
				adapter.notifyDataSetChanged();
				break;
			case R.id.iv_search_community: {

				break;
			}
			case R.id.tv_cancel:
				finish();
				break;
		}
	}
}
