/*
 * Searches keys by the typed keyword and opens a door from a result, using the same presenter and
 * paging scheme as the full key list. Nothing loads until the user triggers the search action on
 * the keyboard or taps the search icon. Both reset offset to 0 and call loadKeys, which reads the
 * text box again every time. Results, errors and open outcomes come back through the SearchKeyView
 * callbacks, and the open result panel hides itself three seconds later.
 */
package com.dalsazo.proprietor.activity.main.key;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.adapter.KeyAdapter;
import com.dalsazo.proprietor.adapter.recycler.DividerItemDecoration;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.entity.KeyBean;
import com.dalsazo.proprietor.input.ClearButtonWatcher;
import com.dalsazo.proprietor.input.OnLoadMoreListener;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class SearchKeyActivity extends BaseActivity
        implements SearchKeyContract.SearchKeyView, KeyAdapter.KeyClickListener,
        OnLoadMoreListener {

    @BindView(R.id.et_key_word)
    EditText etKeyWord;
    @BindView(R.id.iv_clear_input)
    ImageView ivClearInput;
    @BindView(R.id.rv_community)
    RecyclerView rvKey;
    @BindView(R.id.tv_not_data)
    TextView tvNotData;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_open_door_result)
    LinearLayout llOpenDoorResult;
    /**
     * The adapter's item list; showKeys clears or extends it in place.
     */
    List<KeyBean> keyBeans = new ArrayList<>();
    /**
     * Updated from the text box on every load, load-more included, so a later page uses whatever
     * text the box holds then.
     */
    private String keyword = "";
    private KeyAdapter adapter;
    private int offset = 0;
    private int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_key;
    }

    @Override
    public void onKeyClick(KeyBean bean) {
        LoadingDialog.showLoading(this, "正在开门...");
        ((SearchKeyPresenter) getPresenter()).openDoor(bean);
    }

    @Override
    public void showMessage(String message) {
        // There is no refresh spinner here, so only the loading dialog is dismissed before the
        // error is shown.
        LoadingDialog.dismissLoading();
        ToastUtils.showError(this, message);
    }

    @Override
    public void showKeys(List<KeyBean> keyBeans) {
        LoadingDialog.dismissLoading();
        // Example with pageSize 15: a new search (offset 0) returning 15 keys replaces the list
        // and moves offset to 15. A load-more returning 3 keys appends them at indexes 15 to 17
        // and marks the end.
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
        // Hides the panel 3000 ms after it is shown; the image and text are set right after the
        // panel becomes visible.
        ThreadUtils.getMainHandler().postDelayed(this::hideResult, 3000);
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

    private void postUpdateList(boolean clearData, boolean hasMore, int appended) {
        // At once on the main thread, so no layout falls between the list's change and its notify.
        ThreadUtils.runOnMainThread(() -> updateList(clearData, hasMore, appended));
    }


    private void updateList(boolean clearData, boolean hasMore, int appended) {
        if (clearData) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(keyBeans.size() - appended, appended);
        }
        adapter.setNoMoreData(!hasMore);
        // Shows the empty message only when the whole result list is empty, for example after a
        // search with no matches.
        tvNotData.setVisibility(EmptyUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();
        // The watcher gets the clear button, so the text box can control it.
        etKeyWord.addTextChangedListener(new ClearButtonWatcher(ivClearInput));
        etKeyWord.setOnEditorActionListener(this::onEditorAction);
    }

    private void initRecyclerView() {
        adapter = new KeyAdapter(this, this);
        adapter.setLoadMoreListener(this);
        adapter.setItems(keyBeans);
        rvKey.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL));
        rvKey.setLayoutManager(new LinearLayoutManager(this));
        rvKey.setAdapter(adapter);
    }

    // the search action starts a new query; any other action is consumed
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            offset = 0;
            loadKeys();
            // Returning false for the search action leaves the event unconsumed, so the default
            // handling still runs after the query starts.
            return false;
        }
        return true;
    }

    @OnClick({R.id.iv_search_community,
            R.id.tv_cancel,
            R.id.iv_clear_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search_community:
                // Resetting offset makes the reply replace the earlier results instead of adding
                // to them.
                offset = 0;
                loadKeys();
                break;
            case R.id.iv_clear_input:
                // Only empties the box; the results already shown stay until the next search.
                etKeyWord.setText("");
                break;
            default:
        }
    }

    private void loadKeys() {
        LoadingDialog.showLoading(this, "正在查询钥匙数据...");
        keyword = etKeyWord.getText().toString();
        ((SearchKeyPresenter) getPresenter()).queryKeys(keyword, offset, pageSize);
    }

    private void hideResult() {
        llOpenDoorResult.setVisibility(View.GONE);
    }
}
