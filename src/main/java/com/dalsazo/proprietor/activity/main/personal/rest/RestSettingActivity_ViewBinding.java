/*
 * Binds the rest-mode screen: it finds each view by id and stores it in the activity's fields. It
 * also routes clicks on the back button, the save text, the switch and the two time rows to
 * onViewClicked through debouncing listeners. A missing view makes binding fail with a message
 * naming the field or method. unbind nulls the activity fields, detaches every click listener and
 * may run only once; after it the activity's bound fields are null and must not be used.
 */
package com.dalsazo.proprietor.activity.main.personal.rest;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RestSettingActivity_ViewBinding implements Unbinder {
	public RestSettingActivity_ViewBinding(RestSettingActivity target, View source) {
		this.target = target;
				
		target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
		
		View view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
		target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
		viewTvRight = view;
		viewTvRight.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		
		// The switch gets this click listener as well as the checked-change listener the activity
		// sets later; only the latter updates its label.
		view = Utils.findRequiredView(source, R.id.cb_switch_mode, "field 'cbSwitchMode' and method 'onViewClicked'");
		target.cbSwitchMode = Utils.castView(view, R.id.cb_switch_mode, "field 'cbSwitchMode'", CheckBox.class);
		viewCbSwitchMode = view;
		viewCbSwitchMode.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		
		target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
		
		target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
		
		target.tvWorkNumber = Utils.findRequiredViewAsType(source, R.id.tv_work_number, "field 'tvWorkNumber'", TextView.class);
		
		target.tflWeekTag = Utils.findRequiredViewAsType(source, R.id.tfl_week_tag, "field 'tflWeekTag'", TagFlowLayout.class);
		
		// Views bound only for clicks get no activity field; they are kept here so unbind can
		// detach their listeners.
		viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		
		viewSetStartTime = Utils.findRequiredView(source, R.id.ll_set_start_time, "method 'onViewClicked'");
		viewSetStartTime.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		
		viewSetEndTime = Utils.findRequiredView(source, R.id.ll_set_end_time, "method 'onViewClicked'");
		viewSetEndTime.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		
	}
	
	@Override
	public void unbind() {
		RestSettingActivity target = this.target;
		// A null target marks the binding as already cleared, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
				
		target.tvTitleName = null;
		target.tvRight = null;
		target.cbSwitchMode = null;
		target.tvStartTime = null;
		target.tvEndTime = null;
		target.tvWorkNumber = null;
		target.tflWeekTag = null;
		
		// Listeners are detached through the views held in this class, since the activity fields
		// are already null by this point.
		viewTvRight.setOnClickListener(null);
		viewTvRight = null;
		viewCbSwitchMode.setOnClickListener(null);
		viewCbSwitchMode = null;
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;
		viewSetStartTime.setOnClickListener(null);
		viewSetStartTime = null;
		viewSetEndTime.setOnClickListener(null);
		viewSetEndTime = null;
		
		
	}
	
	private RestSettingActivity target;
		
	private View viewTvRight;
	private View viewCbSwitchMode;
	private View viewIvBack;
	private View viewSetStartTime;
	private View viewSetEndTime;
}
