/*
 * Shows community notices or style posts in one list, switched by two tab buttons, starting from
 * the lists passed in through the intent and loading further pages through the presenter. The
 * activity owns both lists; the adapter is given the one for the current tab and the empty hint
 * follows it. A single offset is shared by both tabs: a tab switch sets it to that list's size, a
 * refresh or confirmed filter sets it to 0, and each received page moves it on by pageSize.
 * Results come back through showNoticeList or showStyleList, which replace or append and then
 * notify the adapter on the main thread.
 */
package com.dalsazo.proprietor.activity.main.property;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.adapter.PropertyAdapter;
import com.dalsazo.proprietor.entity.PropertyBean;
import com.dalsazo.proprietor.input.OnLoadMoreListener;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;
import com.dalsazo.proprietor.weight.pickerview.TimePickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropertyDisplayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PropertyContract.PropertyView, OnLoadMoreListener {
    @BindView(R.id.et_key_word)
    EditText etKeyWord;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.btn_property_bulletin)
    Button btnPropertyBulletin;
    @BindView(R.id.btn_property_style)
    Button btnPropertyStyle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tv_not_data_hint)
    TextView tvNotData;

    private PropertyAdapter adapter;
    private boolean isStyleTab = false;
    private boolean isStartTimeSelected = true;
    private List<PropertyBean> styleList = new ArrayList<>();
    private List<PropertyBean> noticeList = new ArrayList<>();
    /**
     * Start index of the next page request for whichever tab is shown.
     */
    private int offset;
    /**
     * A page with fewer items than this is taken as the last one.
     */
    private int pageSize = 15;

    public static void start(Activity activity, List<PropertyBean> styleList, List<PropertyBean> noticeList) {
        Intent intent = new Intent(activity, PropertyDisplayActivity.class);
        Bundle bundle = new Bundle();
        // Each list is cast to Serializable, so it must be a Serializable list type such as
        // ArrayList or the cast throws.
        bundle.putSerializable("intent_style_data", (Serializable) styleList);
        bundle.putSerializable("intent_notice_data", (Serializable) noticeList);
        intent.putExtra("intent_bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * Runs at once on the main thread, so no layout falls between the list's change and its
     * notify; from another thread it is posted to the main handler.
     */
    private void postRefreshResult(boolean isRefresh, boolean isLastPage, int appended) {
        ThreadUtils.runOnMainThread(() -> refreshList(isRefresh, isLastPage, appended));
    }

    private void refreshList(boolean isRefresh, boolean isLastPage, int appended) {
        // Stops the pull-to-refresh spinner whether the page came from a pull, a load-more or a
        // filter.
        swRefresh.setRefreshing(false);
        if (isRefresh) {
            adapter.notifyDataSetChanged();
        } else {
            // The inserted range starts where the new items begin: 15 items plus a page of 15
            // gives size 30, so items 15 to 29 are announced.
            adapter.notifyItemRangeInserted((isStyleTab ? styleList.size() : noticeList.size()) - appended, appended);
        }
        adapter.setNoMoreData(isLastPage);
        tvNotData.setVisibility(EmptyUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
    }

    private void loadPassedLists() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("intent_bundle");
        // Expects the bundle put by start. Passed items are copied into this activity's own lists,
        // and a missing or empty list leaves its list empty.
        List<PropertyBean> notices = (List<PropertyBean>) bundle.getSerializable("intent_notice_data");
        noticeList.clear();
        if (EmptyUtils.isNotEmpty(notices))
            noticeList.addAll(notices);
        List<PropertyBean> styles = (List<PropertyBean>) bundle.getSerializable("intent_style_data");
        styleList.clear();
        if (EmptyUtils.isNotEmpty(styles))
            styleList.addAll(styles);
    }

    private void initRecycler() {
        // The activity is the load-more listener, so the adapter's request for more ends in
        // onLoadMore.
        adapter = new PropertyAdapter(this);
        adapter.setLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        swRefresh.setOnRefreshListener(this);
    }

    private void updateTabUi() {
        tvNotData.setText(getString(isStyleTab ? R.string.property_style_hint : R.string.property_notice_hint));
        tvNotData.setVisibility(isStyleTab ? styleList.size() != 0 ? View.GONE : View.VISIBLE
                : noticeList.size() != 0 ? View.GONE : View.VISIBLE);
        resetFilter();
        adapter.setItems(isStyleTab ? styleList : noticeList);
        btnPropertyBulletin.setSelected(!isStyleTab);
        btnPropertyStyle.setSelected(isStyleTab);
        // Full rebind because the item source itself changed.
        adapter.notifyDataSetChanged();
    }

    private void resetFilter() {
        // The next load continues after what is already shown: 15 passed notices give offset 15.
        offset = isStyleTab ? styleList.size() : noticeList.size();
        // Fields are cleared first, so the setFilter call below resets the presenter's filter to
        // what empty fields yield.
        etKeyWord.setText(null);
        tvStartTime.setText(null);
        tvEndTime.setText(null);
        ((PropertyDisplayPresenter) getPresenter()).setFilter(UiUtils.getTextTrimmed(etKeyWord), UiUtils.getTextTrimmed(tvStartTime), UiUtils.getTextTrimmed(tvEndTime));
        // Ten passed items, under the page size of 15, mark the list as complete, so no load-more
        // is offered.
        boolean isLastPage = isStyleTab ? styleList.size() < pageSize : noticeList.size() < pageSize;
        adapter.setNoMoreData(isLastPage);
    }

    @OnClick({R.id.iv_back, R.id.btn_property_bulletin, R.id.btn_property_style, R.id.rlv_start_time, R.id.rlv_end_time, R.id.tv_filter, R.id.tv_reset_filter, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_property_bulletin: //物业公告
                isStyleTab = false;
                updateTabUi();
                break;
            case R.id.btn_property_style:  //小区风采
                isStyleTab = true;
                updateTabUi();
                break;
            case R.id.rlv_start_time: //开始时间
                // Tells the shared picker callback which of the two date fields to fill.
                isStartTimeSelected = true;
                showDatePicker();
                break;
            case R.id.rlv_end_time: //结束时间
                isStartTimeSelected = false;
                showDatePicker();
                break;
            case R.id.tv_filter: //筛选按钮
                // The filter panel only opens here; it closes when the filter is confirmed.
                llFilter.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_reset_filter: //重置筛选
                // Only the on-screen fields are cleared; the presenter keeps its filter until the
                // filter is confirmed.
                tvStartTime.setText(null);
                tvEndTime.setText(null);
                etKeyWord.setText(null);
                break;
            case R.id.tv_sure: //确定筛选
                llFilter.setVisibility(View.GONE);
                UiUtils.hideKeyboard(etKeyWord);
                ((PropertyDisplayPresenter) getPresenter()).setFilter(UiUtils.getTextTrimmed(etKeyWord), UiUtils.getTextTrimmed(tvStartTime), UiUtils.getTextTrimmed(tvEndTime));
                // Offset 0 makes the result handler replace the list instead of appending.
                offset = 0;
                requestPage();
                break;
        }
    }

    private void requestPage() {
        if (isStyleTab) {
            ((PropertyDisplayPresenter) getPresenter()).loadPropertyStyles(offset, pageSize);
        } else {
            ((PropertyDisplayPresenter) getPresenter()).loadCommunityNotices(offset, pageSize);
        }
    }

    private void showDatePicker() {
        UiUtils.hideKeyboard(etKeyWord);
        TimePickerView.DatePickerBuilder build = new TimePickerView.DatePickerBuilder(this, new TimePickerView.OnDatePickListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                if (isStartTimeSelected) {
                    tvStartTime.setText(dateDesc);
                } else {
                    tvEndTime.setText(dateDesc);
                }
            }
        });
        build.setSubmitText("确定")
                .setTitleText("报修日期")
                .setSubmitSize(16)
                .setTitleSize(25)
                .setTitleColor(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#009900"))
                .setStartYear(2019)
                .setEndYear(2029)
                .setDefaultDate("2019-11-27");
        TimePickerView pickerView = build.build();
        pickerView.setCancelable(false);
        pickerView.show(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPassedLists();
        initRecycler();
        // loadPassedLists must fill the lists and initRecycler must create the adapter before
        // updateTabUi reads both.
        updateTabUi();
    }

    @Override
    public void showError(String errorMsg) {
        // Clears the spinner on failure too; the lists and offset stay as they were.
        swRefresh.setRefreshing(false);
        ToastUtils.showError(this, errorMsg);
    }

    @Override
    public void showNoticeList(List<PropertyBean> results) {
        // Whether to replace is decided by offset when the page arrives, not when it was asked
        // for.
        boolean isRefresh = offset == 0;
        boolean isLastPage = results.size() < pageSize;
        if (isRefresh)
            noticeList.clear();
        noticeList.addAll(results);
        // Offset moves by a full page even for a short one; for example, a page of 7 moves offset
        // from 15 to 30 and also marks the adapter's last page.
        offset += pageSize;
        postRefreshResult(isRefresh, isLastPage, results.size());
    }

    public PropertyDisplayPresenter buildPresenter() {
        return new PropertyDisplayPresenter<>(this);
    }

    @Override
    public ActivityPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Requests the page at the current offset with the filter last applied.
     */
    @Override
    public void onLoadMore() {
        requestPage();
    }

    @Override
    public void onRefresh() {
        // Only the keyword field is cleared on screen; setFilter is not called, so the request
        // keeps the filter last set.
        offset = 0;
        etKeyWord.setText(null);
        requestPage();
    }

    @Override
    public void showStyleList(List<PropertyBean> results) {
        // Same paging rule as showNoticeList, applied to the style list.
        boolean isRefresh = offset == 0;
        boolean isLastPage = results.size() < pageSize;
        if (isRefresh)
            styleList.clear();
        styleList.addAll(results);
        // The same offset serves both tabs, so it holds only for the tab currently shown.
        offset += pageSize;
        postRefreshResult(isRefresh, isLastPage, results.size());
    }
}
