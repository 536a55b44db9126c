/*
 * Lists every key with pull-to-refresh and load-more, and opens a door when a key is tapped, using
 * SearchKeyPresenter with an empty keyword. Each load shows a loading dialog. The reply either
 * goes to showKeys, which merges the page using the same offset and pageSize scheme as the person
 * list, or to showMessage. A tap shows the opening dialog, and showOpenResult reports the outcome
 * in a panel that hides itself after three seconds. The search icon opens SearchKeyActivity.
 */
package com.dalsazo.proprietor.activity.main.key;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.adapter.KeyAdapter;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.input.OnLoadMoreListener;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AllKeyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SearchKeyContract.SearchKeyView,
        KeyAdapter.KeyClickListener, OnLoadMoreListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tv_not_data)
    TextView tvNotData;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_open_door_result)
    LinearLayout llOpenDoorResult;
    /**
     * The adapter's item list, changed in place; updateList reads the adapter's items to decide
     * whether to show the empty message.
     */
    private List<KeyBean> keyBeans = new ArrayList<>();
    private KeyAdapter adapter;
    private int offset = 0;
    private int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_key;
    }

    @Override
    public void onKeyClick(KeyBean bean) {
        // The dialog stays up until showOpenResult or showMessage dismisses it.
        LoadingDialog.showLoading(this, "正在开门...");
        ((SearchKeyPresenter) getPresenter()).openDoor(bean);
    }

    @Override
    public void showMessage(String message) {
        LoadingDialog.dismissLoading();
        // Stops the refresh spinner as well, because a failed load reaches this method instead of
        // showKeys.
        swRefresh.setRefreshing(false);
        ToastUtils.showMessage(this, message);
    }

    @Override
    public void showKeys(List<KeyBean> keyBeans) {
        LoadingDialog.dismissLoading();
        // Example with pageSize 15: a first reply of 15 keys replaces the list and moves offset to
        // 15. A next reply of 4 keys is appended at indexes 15 to 18, and hasMore becomes false.
        boolean clearData = offset == 0;
        boolean hasMore = keyBeans.size() >= pageSize;
        if (clearData) {
            this.keyBeans.clear();
        }
        this.keyBeans.addAll(keyBeans);
        offset += pageSize;
        postUpdateList(clearData, hasMore, keyBeans.size());
    }

    @Override
    public void showOpenResult(boolean success) {
        LoadingDialog.dismissLoading();
        llOpenDoorResult.setVisibility(View.VISIBLE);
        // Each call posts its own hide 3000 ms later on the main handler; the image and text below
        // are set right after the panel is shown.
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llOpenDoorResult.setVisibility(View.GONE);
            }
        }, 3000);
        ivResult.setImageResource(success ? R.mipmap.ic_reg_success : R.mipmap.ic_failure);
        tvResult.setText(success ? "开门成功" : "操作失败");
    }

    @Override
    public void onLoadMore() {
        loadKeys();
    }

    @Override
    public SearchKeyPresenter createPresenter() {
        return new SearchKeyPresenter<>(this);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadKeys();
    }

    private void postUpdateList(boolean clearData, boolean hasMore, int appended) {
        // At once on the main thread, so no layout falls between the list's change and its notify.
        ThreadUtils.runOnMainThread(() -> updateList(clearData, hasMore, appended));
    }


    private void updateList(boolean clearData, boolean hasMore, int appended) {
        swRefresh.setRefreshing(false);
        if (clearData) {
            adapter.notifyDataSetChanged();
        } else {
            // Announces only the newly appended range, starting at the old size.
            adapter.notifyItemRangeInserted(keyBeans.size() - appended, appended);
        }
        adapter.setNoMoreData(!hasMore);
        // The empty message depends on the adapter's whole list, not on this page, so an empty
        // later page does not show it.
        tvNotData.setVisibility(EmptyUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        // The adapter exists before the first load, and this first load does not come from the
        // swipe gesture; the listener is attached after it.
        onRefresh();
        swRefresh.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        adapter = new KeyAdapter(this, this);
        adapter.setLoadMoreListener(this);
        adapter.setItems(keyBeans);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    private void loadKeys() {
        // Always passes an empty keyword; only offset changes between pages.
        LoadingDialog.showLoading(this, "正在查询数据...");
        ((SearchKeyPresenter) getPresenter()).queryKeys("", offset, pageSize);
    }

    @OnClick({R.id.iv_search_key, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_search_key:
                Intent intent = new Intent(this, SearchKeyActivity.class);
                startActivity(intent);
                break;
            default:
        }
    }
}
