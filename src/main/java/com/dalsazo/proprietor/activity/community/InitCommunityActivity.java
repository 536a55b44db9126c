/*
 * Entry screen whose only action is the community selector row, which opens SelCommunityActivity;
 * all other setup comes from BaseActivity.
 */
package com.dalsazo.proprietor.activity.community;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;

public class InitCommunityActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_init_community;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@OnClick(R.id.rlv_sel_community)
	public void onViewClicked() {
		// No extras are passed; SelCommunityActivity reads the current community from UserSettings
		// itself.
		Intent intent = new Intent(this, SelCommunityActivity.class);
		startActivity(intent);
	}
}
