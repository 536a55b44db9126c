/*
 * Edits the rest-mode setting: an on/off switch, a start and end time, and a set of weekdays.
 * onCreate restores the saved entries from UserSettings, calls the presenter's init, builds the
 * weekday tags with the restored selection and binds the switch listener. Each time pick goes
 * through the presenter's pickTime and comes back in showTimeSet, which pickingStartTime routes to
 * the start or end time. Saving hands the switch state, nextDay, both times, the tag list and the
 * selected positions to saveRest; showSaveSuccess returns RESULT_OK with intent_is_change set to
 * true and closes the screen.
 */
package com.dalsazo.proprietor.activity.main.personal.rest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.entity.RestBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 勿扰模式设置 Activity
 */
public class RestSettingActivity extends BaseActivity implements RestContract.RestView {
	
	@BindView(R.id.tv_title_name)
	TextView tvTitleName;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.cb_switch_mode)
	CheckBox cbSwitchMode;
	@BindView(R.id.tv_start_time)
	TextView tvStartTime;
	@BindView(R.id.tv_end_time)
	TextView tvEndTime;
	@BindView(R.id.tv_work_number)
	TextView tvWorkNumber;
	@BindView(R.id.tfl_week_tag)
	TagFlowLayout tflWeekTag;
	
	
	/**
	 * Set before pickTime is called and read when the result arrives in showTimeSet; true routes
	 * it to the start time.
	 */
	private boolean pickingStartTime;
	
	/**
	 * Tag list given to the weekday adapter; showKeyList refills it in place instead of replacing
	 * the list object.
	 */
	private List<KeyBean> weekTags = new ArrayList<>();
	
	/**
	 * Empty means not chosen yet; the end time cannot be picked while startTime is blank.
	 */
	private String startTime = "";
	private String endTime = "";
	
	/**
	 * Tag positions of the chosen weekdays, restored from saved entries and replaced on each
	 * selection change.
	 */
	private Set<Integer> selectedWeeks = new HashSet<>();
	
	private List<RestBean> restList = new ArrayList<>();
	
	/**
	 * True when the end time falls on the day after the start time; restored from the saved entry
	 * and recomputed by checkTimeRange.
	 */
	private boolean nextDay = false;

	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_rest_setting;
	}
	
	@Override
	public void showError(String msg) {
		ToastUtils.showError(this, msg);
	}
	
	@Override
	public void showKeyList(List<KeyBean> keys) {
		weekTags.clear();
		weekTags.addAll(keys);
	}
	
	@Override
	public void showSaveSuccess() {
		ToastUtils.showSuccess(this, "设置成功");
		Intent intent = new Intent();
		intent.putExtra("intent_is_change", true);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void showTimeSet(String time) {
		Toast.makeText(this, time, Toast.LENGTH_SHORT).show();
		// A picked start time updates its label and, once an end time is set, is compared with it
		// to set nextDay, as a picked end time is.
		if (pickingStartTime) {
			startTime = time;
			tvStartTime.setTextColor(getResources().getColor(R.color.black3));
			tvStartTime.setText(startTime);
			if (!StringUtils.isAnyBlank(endTime)) checkTimeRange();
		} else {
			endTime = time;
			checkTimeRange();
		}
	}
	
	@Override
	public ActivityPresenter createPresenter() {
		return buildPresenter();
	}
	
	/**
	 * onViewClicked casts getPresenter() to RestTimePresenter, so the presenter built here must
	 * stay of that type.
	 */
	public RestTimePresenter buildPresenter() {
		return new RestTimePresenter<>(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		// Must run before initWeekTags so selectedWeeks already holds the saved positions when the
		// adapter receives them.
		loadRestSetting();
		((RestTimePresenter) getPresenter()).init();
		initWeekTags();
		bindSwitchListener();
	}
	
	private void initTitleBar() {
		tvTitleName.setText("勿扰模式");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("保存");
		cbSwitchMode.setChecked(UserSettings.isRestOpen());
		cbSwitchMode.setText(UserSettings.isRestOpen() ? "已开启" : "已关闭");
		
	}
	
	private void loadRestSetting() {
		List<RestBean> restData = UserSettings.getRestData();
		restList.clear();
		restList.addAll(restData);
		// With no saved entries the times stay empty and no weekday is selected.
		if (EmptyUtils.isEmpty(restList)) return;
		
		// The first entry holds the time range, the rest are the selected weekdays
		fillSetting(restList.get(0));
		
		
		for (int i = 1; i < restList.size(); i++) {
			// Each later entry contributes its position, so saved weekdays become tag positions.
			selectedWeeks.add(restList.get(i).getPosition());
		}
	}
	
	private void fillSetting(RestBean restBean) {
		if (restBean == null) return;
		startTime = restBean.getStartTime();
		tvStartTime.setText(startTime);
		tvStartTime.setTextColor(getResources().getColor(R.color.black3));
		
		endTime = restBean.getEndTime();
		tvEndTime.setText(endTime);
		tvEndTime.setTextColor(getResources().getColor(R.color.black3));
		nextDay = restBean.isOverOneDay();
	}
	
	private void bindSwitchListener() {
		
		cbSwitchMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
			onSwitchChanged(buttonView, isChecked);
		});
		
	}
	
	private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (isChecked) {
			cbSwitchMode.setText("已开启");
		} else {
			cbSwitchMode.setText("已关闭");
		}
		
	}
	
	private void initWeekTags() {
		TagFlowLayout flowLayout = tflWeekTag;
		TagAdapter adapter = new TagAdapter(weekTags) {
			@Override
			public View getView(FlowLayout parent, int position, Object object) {
				return createTagView(parent, position, (KeyBean) object);
			}
			
			public View createTagView(FlowLayout parent, int position, KeyBean bean) {
				TextView weekTextView = (TextView) LayoutInflater.from(RestSettingActivity.this).inflate(R.layout.text_view_week_tag, flowLayout, false);
				weekTextView.setText(bean.getCommunityName());
				return weekTextView;
			}
		};
		// The adapter starts with the restored weekday positions marked as selected.
		adapter.setSelectedList(selectedWeeks);
		flowLayout.setAdapter(adapter);
		flowLayout.setOnSelectListener(selectPosSet -> {
			onWeekSelected(selectPosSet);
		});
	}
	
	private void onWeekSelected(Set selectPosSet) {
		Toast.makeText(RestSettingActivity.this, "selectPosSet" + selectPosSet, Toast.LENGTH_SHORT).show();
		selectedWeeks.clear();
		selectedWeeks.addAll(selectPosSet);
		// tvWorkNumber shows a placeholder text when no weekday is selected and is emptied
		// otherwise.
		if (selectPosSet.size() > 0) {
			tvWorkNumber.setText("");
		} else {
			tvWorkNumber.setText("无");
		}
		
	}
	
	// An end time before the start time means the range ends on the next day
	private void checkTimeRange() {
		tvEndTime.setTextColor(getResources().getColor(R.color.black3));
		String[] startArray = startTime.split(":");
		String[] endArray = endTime.split(":");
		// Times must be "HH:mm". 22:30 to 06:00 ends on the next day, and so does 08:10 to 08:05.
		if (Integer.valueOf(startArray[0]) * 60 + Integer.valueOf(startArray[1])
				<= Integer.valueOf(endArray[0]) * 60 + Integer.valueOf(endArray[1])) {
			// Equal times count as the same day: 09:00 to 09:00 gives 540 <= 540, so nextDay stays
			// false.
			tvEndTime.setText(endTime);
			nextDay = false;
		} else {
			nextDay = true;
			tvEndTime.setText("次日 " + endTime);
		}
	}
	
	@OnClick({R.id.iv_back, R.id.tv_right, R.id.cb_switch_mode, R.id.ll_set_start_time, R.id.ll_set_end_time})
	public void onViewClicked(View view) {
		// The switch is listed in @OnClick but has no case here; its label changes through the
		// checked-change listener instead.
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_right:
				((RestTimePresenter) getPresenter()).saveRest(cbSwitchMode.isChecked(), nextDay, startTime, endTime, weekTags, selectedWeeks);
				break;
			case R.id.ll_set_start_time:
				pickingStartTime = true;
				((RestTimePresenter) getPresenter()).pickTime(pickingStartTime);
				break;
			case R.id.ll_set_end_time:
				// An end time needs a start time first, since checkTimeRange parses both.
				if (StringUtils.isAnyBlank(startTime)) {
					ToastUtils.showWarning(this, "请先选择开始时间");
					return;
				}
				pickingStartTime = false;
				((RestTimePresenter) getPresenter()).pickTime(pickingStartTime);
				break;
		}
	}
	
	
}
