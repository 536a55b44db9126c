/*
 * Shows a paged, searchable list of repair requests filtered by one of three status tabs, and lets
 * the user file, edit, delete or score them. Queries go through RepairPresenter, whose callbacks
 * land in showRepairs, showError, removeItem or onSolutionConfirmed. showRepairs appends to
 * repairList and posts the adapter update to the main thread. The fields offset, status, position
 * and repairBean are shared state: offset is reset to 0 before every fresh query and advanced by
 * pageSize after each page, while position and repairBean hold the row that a pending dialog or
 * child screen acts on.
 */
package com.dalsazo.proprietor.activity.main.service.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.main.service.repair.details.RepairDetailsActivity;
import com.dalsazo.proprietor.activity.main.service.repair.edit.RepairEditActivity;
import com.dalsazo.proprietor.adapter.RepairAdapter;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.dialog.ScoreDialog;
import com.dalsazo.proprietor.entity.RepairBean;
import com.dalsazo.proprietor.input.OnLoadMoreListener;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RepairActivity extends BaseActivity<RepairPresenter> implements SwipeRefreshLayout.OnRefreshListener, RepairContract.RepairView, RepairAdapter.RepairListener, OnLoadMoreListener, ScoreDialog.OnScoreListener {

    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;
    @BindView(R.id.tv_processing)
    TextView tvProcessing;
    @BindView(R.id.tv_solved)
    TextView tvSolved;
    @BindView(R.id.et_key_word)
    EditText etKeyWord;
    @BindView(R.id.rv_repair)
    RecyclerView rvRepair;
    @BindView(R.id.tv_not_data)
    TextView tvNotData;
    private int status = 0; // 当前状态 0 预约 1 处理中 2 已解决
    private List<RepairBean> repairList = new ArrayList<>();
    private RepairAdapter adapter;
    /**
     * Index of the next record to request; 0 means the next reply replaces the list instead of
     * extending it.
     */
    private int offset;
    private int pageSize = 15;
    /**
     * Row index remembered by onRepairClick, onConfirmClick and onDeleteClick; onScore reads it
     * later to report which row was scored.
     */
    private int position;
    /**
     * Record chosen in onConfirmClick, kept so that onScore can send its data number after the
     * dialog closes.
     */
    private RepairBean repairBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts here, before initRecycler builds the adapter; the reply handler
        // uses the adapter, so this order only holds while the presenter answers after this call
        // returns.
        selectStatusTab();
        initRecycler();
        initSearch();
    }

    private void initSearch() {
        etKeyWord.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Only the keyboard search action runs a query, from page zero with the current keyword;
     * returning false in both cases leaves the event to the default editor handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            UiUtils.hideKeyboard(etKeyWord);
            offset = 0;
            loadRepairs(false);
            return false;
        }
        return false;
    }

    /**
     * isSwipe is true for pull-to-refresh and tab changes, which skip the blocking loading dialog;
     * searches and load-more show it. The keyword is trimmed and sent with the current status and
     * paging window.
     */
    private void loadRepairs(boolean isSwipe) {
        if (!isSwipe) LoadingDialog.showLoading(this, "正在查询数据...");
        getPresenter().loadRepairs(status, UiUtils.getTextTrimmed(etKeyWord), offset, pageSize);
    }

    /**
     * The adapter reports row clicks, confirm and delete taps, and load-more requests back to this
     * activity.
     */
    private void initRecycler() {
        adapter = new RepairAdapter(this, this);
        adapter.setLoadMoreListener(this);
        adapter.setItems(repairList);
        rvRepair.setLayoutManager(new LinearLayoutManager(this));
        rvRepair.setAdapter(adapter);
        swRefresh.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair;
    }

    @Override
    public RepairPresenter createPresenter() {
        return new RepairPresenter(this);
    }

    @Override
    public void onLoadMore() {
        loadRepairs(false);
    }

    @OnClick({R.id.tv_back, R.id.iv_request_repair, R.id.iv_search_repair, R.id.tv_appointment, R.id.tv_processing, R.id.tv_solved})
    public void onViewClicked(View view) {
        // Tapping the tab that is already active returns early, so the keyword is kept and nothing
        // reloads.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_appointment:
                if (status == 0) return;
                status = 0;
                selectStatusTab();
                break;
            case R.id.tv_processing:
                if (status == 1) return;
                status = 1;
                selectStatusTab();
                break;
            case R.id.tv_solved:
                if (status == 2) return;
                status = 2;
                selectStatusTab();
                break;
            case R.id.iv_request_repair:
                RepairEditActivity.start(this, false, null);
                break;
            case R.id.iv_search_repair:
                // Same path as the keyboard search action: hide the keyboard and query page zero
                // with the keyword.
                UiUtils.hideKeyboard(etKeyWord);
                offset = 0;
                loadRepairs(false);
                break;
        }
    }

    /**
     * Highlights only the tab matching status, clears the keyword and reloads from offset 0, so
     * every tab switch starts with an unfiltered first page.
     */
    public void selectStatusTab() {
        tvAppointment.setSelected(status == 0);
        tvProcessing.setSelected(status == 1);
        tvSolved.setSelected(status == 2);
        etKeyWord.setText("");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadRepairs(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || intent == null) return;
        if (requestCode == 2) {
            // -1 is the fallback when the extra is absent, and then nothing is removed.
            int position = intent.getIntExtra("intent_position", -1);
            if (position == -1) return;
            adapter.removeItem(position);
            adapter.notifyItemRemoved(position);
        } else if (requestCode == RepairEditActivity.REQUEST_EDIT) {
            boolean isEdit = intent.getBooleanExtra(RepairEditActivity.EXTRA_IS_EDIT, false);
            boolean isRefresh = intent.getBooleanExtra("intent_is_refresh", false);
            // An edit keeps the current tab; a refresh without an edit switches to the first tab
            // (status 0). Either way the list reloads from page zero, and with neither flag
            // nothing changes.
            if (isEdit || isRefresh) {
                if (!isEdit) {
                    status = 0;
                }
                selectStatusTab();
            }
        }
    }

    @Override
    public void showRepairs(List<RepairBean> repairBeans) {
        LoadingDialog.dismissLoading();
        // Example with pageSize 15: a reply at offset 0 clears the list, adds 15 rows and moves
        // offset to 15; a load-more reply of 7 rows at offset 15 leaves refresh false, sets noMore
        // (7 < 15), grows the list to 22 and moves offset to 30.
        boolean refresh = offset == 0;
        boolean noMore = repairBeans.size() < pageSize;
        if (refresh) repairList.clear();
        repairList.addAll(repairBeans);
        offset += pageSize;
        postUpdate(refresh, noMore, repairBeans.size());
    }

    private void postUpdate(boolean refresh, boolean noMore, int appended) {
        // At once on the main thread, so no layout falls between the list's change and its
        // notify; from another thread they are posted to the main thread's handler.
        ThreadUtils.runOnMainThread(() -> updateList(refresh, noMore, appended));
    }

    private void updateList(boolean refresh, boolean noMore, int appended) {
        swRefresh.setRefreshing(false);
        if (refresh) {
            adapter.notifyDataSetChanged();
        } else {
            // New rows sit at the tail, so with 22 rows after appending 7 the inserted range
            // starts at 15.
            adapter.notifyItemRangeInserted(repairList.size() - appended, appended);
        }
        adapter.setNoMoreData(noMore);
        // The empty-state text is shown only when the adapter holds no items after the update.
        tvNotData.setVisibility(EmptyUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        LoadingDialog.dismissLoading();
        ToastUtils.showError(this, message);
    }

    @Override
    public void onRepairClick(int position, String dataNumber) {
        this.position = position;
        RepairDetailsActivity.start(this, position, dataNumber);
    }

    @Override
    public void onConfirmClick(int position) {
        // dealState 0 reopens the request for editing and 1 asks for a score; any other state does
        // nothing.
        repairBean = repairList.get(position);
        this.position = position;
        if (repairBean.getDealState() == 0) {
            RepairEditActivity.start(this, true, repairBean);
        } else if (repairBean.getDealState() == 1) {
            new ScoreDialog(this, this).show();
        }
    }

    @Override
    public void onSolutionConfirmed(int position) {
        ToastUtils.showSuccess(this, "操作成功");
        adapter.removeItem(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onDeleteClick(int position) {
        this.position = position;
        // The row leaves the list only after the server confirms, through removeItem.
        getPresenter().removeRepair(repairList.get(position).getDataNumber(), position);
    }

    @Override
    public void removeItem(int position) {
        adapter.removeItem(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onScore(int score) {
        // Scores the record chosen in onConfirmClick; the score travels as text.
        getPresenter().submitSolution(String.valueOf(score), repairBean.getDataNumber(), position);
    }
}
