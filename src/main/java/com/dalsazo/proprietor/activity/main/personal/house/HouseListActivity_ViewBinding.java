/*
 * Looks up the house list screen's views by id, stores them in the activity's fields, and routes
 * back-button and right-title clicks to onViewClicked through debouncing listeners. A missing view
 * makes binding fail with a message naming the field or method. unbind clears the fields and
 * listeners and may run only once.
 */
package com.dalsazo.proprietor.activity.main.personal.house;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class HouseListActivity_ViewBinding implements Unbinder {
	public HouseListActivity_ViewBinding(HouseListActivity target, View source) {
		this.target = target;
				
		target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
		
		target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
		
		// tv_right is both stored in a field and given a click listener, so the view is kept here
		// as well for unbind to detach.
		View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
		target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
		viewTvRight = view;
		viewTvRight.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		
		target.tvCurrentHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_current_house_address, "field 'tvCurrentHouseAddress'", TextView.class);
		
		target.tvHousePersonType = Utils.findRequiredViewAsType(source, R.id.tv_house_person_type, "field 'tvHousePersonType'", TextView.class);
		
		target.rvHouse = Utils.findRequiredViewAsType(source, R.id.rv_house, "field 'rvHouse'", RecyclerView.class);
		
		viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		
	}
	
	@Override
	public void unbind() {
		HouseListActivity target = this.target;
		// target doubles as the bound flag: once nulled, a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
				
		target.swRefresh = null;
				
		target.tvTitleName = null;
		target.tvRight = null;
		target.tvCurrentHouseAddress = null;
		target.tvHousePersonType = null;
		target.rvHouse = null;
		
		viewTvRight.setOnClickListener(null);
		viewTvRight = null;
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;
		
		
	}
	
	private HouseListActivity target;
		
	/**
	 * Views with listeners are held here so unbind can remove the listeners after the activity
	 * fields are cleared.
	 */
	private View viewTvRight;
	private View viewIvBack;
}
