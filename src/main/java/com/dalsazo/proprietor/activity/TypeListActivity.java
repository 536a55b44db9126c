/*
 * Lets the user pick one item from a list passed in by start. A single-level picker returns the
 * first item tapped. A multistage picker instead walks down the area, building and unit levels of
 * the passed tree, then pages room numbers from the server. historyNames holds the breadcrumb
 * labels, historyIndexes the list positions chosen and the has* flags the depth. Tapping a label
 * cuts both lists back and rebuilds that level from allTypes. Loaded room pages collect in
 * currentPageTypes, which a keyword search filters locally; displayList is what the adapter shows,
 * and the chosen item goes back through setResult.
 */
package com.dalsazo.proprietor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.adapter.TypeAdapter;
import com.dalsazo.proprietor.adapter.recycler.DividerItemDecoration;
import com.dalsazo.proprietor.entity.TypeBean;
import com.dalsazo.proprietor.input.OnLoadMoreListener;
import com.dalsazo.proprietor.net.dto.HouseDTO;
import com.dalsazo.proprietor.net.http.API;
import com.dalsazo.proprietor.net.http.SimpleCallback;
import com.dalsazo.proprietor.net.service.HttpService;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.StringUtils;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;
import com.dalsazo.proprietor.utils.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TypeListActivity extends BaseActivity implements TypeAdapter.TypeSelectListener,
        OnLoadMoreListener {

    /**
     * These keys must match between start and loadIntentData.
     */
    private static String KEY_TYPE_DATA = "intent_type_data";
    private static String KEY_TITLE = "intent_title";
    private static String KEY_IS_MULTISTAGE = "intent_is_multistage";

    @BindView(R.id.et_key_word)
    EditText etKeyWord;                //搜索输入框

    @BindView(R.id.rlv_search_room)
    RelativeLayout rlvSearchRoom;   //搜索布局

    @BindView(R.id.line_divider)
    View lineDivider;               //搜索分割线

    /*              title           */

    @BindView(R.id.tv_title)
    TextView tvTitle;               //顶部标题栏

    /*              历史选择标签          */
    @BindView(R.id.ll_history_hint)
    LinearLayout llHistoryHint;     //历史标签布局

    @BindView(R.id.hsv_tag)
    HorizontalScrollView hsvTag;    //标签容器

    /*              数据项           */
    @BindView(R.id.rv_content)
    RecyclerView rvContent;         //项目数据项

    @BindView(R.id.tv_not_data_hint)
    TextView tvNotData;             //无数据时显示的文本

    /*              分级标签依据           */
    private boolean isMultistage;   //是否支持多级标签
    /**
     * Depth flags: onTypeSelected sets them one by one while descending, and updateFlags derives
     * them again from the label count after a reset or truncation.
     */
    private boolean hasArea = false;
    private boolean hasBuilding = false;
    private boolean hasUnit = false;
    private boolean hasRoom = false;

    /*              数据容器            */
    private TypeAdapter adapter;                               //adapter
    private List<TypeBean> allTypes = new ArrayList<>();        //原始数据（最外层）
    /**
     * This holds every server page loaded for the chosen unit.
     */
    private List<TypeBean> currentPageTypes = new ArrayList<>();//本地缓存页面
    /**
     * Cleared and refilled in place after it is passed to the adapter's setItems, and never
     * reassigned.
     */
    private List<TypeBean> displayList = new ArrayList<>();     //用于显示数据源
    private List<String> historyNames = new ArrayList<>();      //标签显示内容
    /**
     * Walking allTypes through these positions in order reaches the list now shown.
     */
    private List<Integer> historyIndexes = new ArrayList<>();   //历史记录存储索引记录
    private String title;
    /**
     * The unit whose rooms are being paged; onLoadMore queries it again, and while it is null
     * loadHouses does nothing.
     */
    private TypeBean selectedBean;

    /*              界面展示           */
    private int pageOffset = 0;
    /**
     * pageOffset counts items, not pages: it is sent as the query offset and grows by pageSize
     * after each reply.
     */
    private int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_list;
    }

    /**
     * dataSource is cast to Serializable for the bundle, so it must be a serializable list such as
     * ArrayList, or this throws ClassCastException. The picker is started for a result with
     * request code 0x05, and the caller gets back the extras "typeBean" and "houseAddress".
     */
    public static void start(Activity activity, String title, boolean isMultistage, List<TypeBean> dataSource) {
        Intent intent = new Intent(activity, TypeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE_DATA, (Serializable) dataSource);
        bundle.putString(KEY_TITLE, title);
        bundle.putBoolean(KEY_IS_MULTISTAGE, isMultistage);
        intent.putExtra("intent_bundle", bundle);
        activity.startActivityForResult(intent, 0x05);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the adapter must exist before loadIntentData notifies it, and
        // loadIntentData sets isMultistage before the check below.
        this.initAdapter();
        this.loadIntentData();
        this.initListeners();
        // A multistage picker opens at the area level with one label and hasArea set, so the first
        // tap moves down to buildings.
        if (isMultistage) {
            hasArea = true;
            historyNames.add("区域");
            renderHistory();
        }
    }

    private void initAdapter() {
        adapter = new TypeAdapter(this);
        adapter.setListener(this);
        adapter.setLoadMoreListener(this); //设置加载更多监听器
        adapter.setItems(displayList);
        rvContent.addItemDecoration(new DividerItemDecoration(this, 0, R.color.grayEE));
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    private void loadIntentData() {
        //获取设置参数
        Bundle bundle = getIntent().getBundleExtra("intent_bundle");
        // The bundle and its list must be present, which start always ensures; without them these
        // calls throw NullPointerException.
        isMultistage = bundle.getBoolean(KEY_IS_MULTISTAGE, false);
        title = bundle.getString(KEY_TITLE);
        tvTitle.setText(title);
        List<TypeBean> data = (List<TypeBean>) bundle.getSerializable(KEY_TYPE_DATA);
        allTypes.clear();
        allTypes.addAll(data);
        displayList.clear();
        displayList.addAll(allTypes);
        adapter.notifyDataSetChanged();
    }

    private void initListeners() {
        //搜索框监听
        etKeyWord.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UiUtils.hideKeyboard(etKeyWord);
                // Filters only the room pages already loaded and sends no new server request.
                this.filterBySearch(UiUtils.getTextTrimmed(etKeyWord));
            }
            return false;
        });
        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search text restores the loaded pages without filtering.
                if (StringUtils.isAnyBlank(etKeyWord.getText().toString().trim())) {
                    displayList.clear();
                    displayList.addAll(currentPageTypes);
                    // noMore true is passed here, so the adapter is told there is no more data
                    // after the search text is cleared.
                    refreshList(true, true, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Goes back to the top level: one label and no indexes, so updateFlags leaves only hasArea set
     * and the list shows allTypes again.
     */
    private void resetHistory() {
        historyIndexes.clear();     //清空层级索引
        historyNames.clear();       //清空标签名称
        historyNames.add("区域");
        this.updateFlags();
        this.renderHistory();
        displayList.clear();
        displayList.addAll(allTypes);
        adapter.notifyDataSetChanged();
    }

    /**
     * The label count gives the depth: 1 is area, 2 building, 3 unit, 4 room. For example, two
     * labels leave hasArea and hasBuilding true and the other two flags false.
     */
    private void updateFlags() {
        hasArea = historyNames.size() > 0;
        hasBuilding = historyNames.size() > 1;
        hasUnit = historyNames.size() > 2;
        hasRoom = historyNames.size() > 3;
    }

    private void renderHistory() {
        llHistoryHint.removeAllViews();
        if (historyNames.size() == 0) return;
        for (int i = 0; i < historyNames.size(); i++) {
            //添加标签
            View view = View.inflate(this, R.layout.type_list_history_view, null);
            TextView tvHistoryHint = view.findViewById(R.id.tv_history_hint);
            View lineView = view.findViewById(R.id.line_view);
            // Labels after the first get a dash prefix, so the row reads "A — B — C"; only the
            // last label shows its underline.
            tvHistoryHint.setText(i == 0 ? historyNames.get(i) : String.format(" — %s", historyNames.get(i)));
            if (i == historyNames.size() - 1) {
                Log.d("gy", "tag = " + historyNames.get(i));
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.INVISIBLE);
            }
            // The tag is the label's index, and onHistoryClick passes it to restoreLevel as the
            // level to keep.
            tvHistoryHint.setTag(i);
            view.setTag(false);
            tvHistoryHint.setOnClickListener(v -> {
                this.onHistoryClick(tvHistoryHint, v);
            });
            llHistoryHint.addView(view);
        }
    }

    /**
     * Resets paging and the selected unit, so load-more calls do nothing until a unit is chosen
     * again. It also empties the cached room pages, so the search finds nothing until rooms load
     * again.
     */
    private void onHistoryClick(TextView tvHistoryHint, View v) {
        pageOffset = 0;    //重置page
        selectedBean = null; //重置数据

        currentPageTypes.clear();
        this.restoreLevel((Integer) tvHistoryHint.getTag());
        this.updateSearchVisibility();
    }

    /**
     * 根据当前界面显示数据，过滤相关条件，刷新界面
     */
    private void filterBySearch(String keyword) {
        // With no room pages loaded the list stays as it is. The match is a case-sensitive
        // contains, so an empty keyword keeps every item.
        if (EmptyUtils.isEmpty(currentPageTypes)) return;
        List<TypeBean> list = new ArrayList<>();
        for (TypeBean bean : currentPageTypes) {
            if (bean.getName().contains(keyword)) {
                list.add(bean);
            }
        }
        displayList.clear();
        displayList.addAll(list);
        refreshList(true, true, 0);
    }

    /**
     * 追加列表数据
     */
    private void appendPage(List<TypeBean> data) {
        // An offset of 0 marks a first page, so the cached and shown rows are replaced rather than
        // extended. With pageSize 15, a first reply of 15 items gives refresh true, noMore false
        // and offset 15. A next reply of 7 items appends them, announces rows 15 to 21 as inserted
        // and sets noMore.
        if (pageOffset == 0) currentPageTypes.clear();
        currentPageTypes.addAll(data);
        boolean refresh = pageOffset == 0;
        boolean noMore = data.size() < pageSize;
        if (refresh) displayList.clear();
        displayList.addAll(data);
        pageOffset += pageSize;
        refreshList(refresh, noMore, data.size());
    }

    private void refreshList(boolean refresh, boolean noMore, int appended) {
        // Adapter updates run on the main thread: at once there, so no layout falls between the
        // list's change and its notify, and posted from any other thread.
        ThreadUtils.runOnMainThread(() -> {
            if (refresh) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(displayList.size() - appended, appended);
            }
            adapter.setNoMoreData(noMore);
            // The no-data hint follows the adapter's items once the change is applied.
            tvNotData.setVisibility(EmptyUtils.isEmpty(adapter.getItems()) ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 恢复指定级别
     */
    private void restoreLevel(int level) {
        // Level 0 is the area label; no index is stored for it, so it resets instead of walking
        // the tree.
        if (level == 0) {
            this.resetHistory();   //重置目录层
            return;
        }
        this.truncateHistory(level);

        // Rebuilds the level from the local tree, not the server: starting at allTypes, each
        // stored index picks an item whose children become the next list. For example, indexes [2,
        // 0] show the children of item 0 under area 2.
        List<TypeBean> dataSource = new ArrayList<>();
        dataSource.addAll(allTypes);
        for (int i = 0; i < historyIndexes.size(); i++) {
            List<TypeBean> data = dataSource.get(historyIndexes.get(i)).getChildren();
            dataSource.clear();
            dataSource.addAll(data);
        }
        displayList.clear();
        displayList.addAll(dataSource);
        adapter.notifyDataSetChanged();
    }

    /**
     * 截取到指定层级的历史记录
     *
     * @param level 要保留的层级
     */
    private void truncateHistory(int level) {
        // Keeps labels 0..level and indexes 0..level-1, one index fewer than labels. For example,
        // four labels and three indexes cut to level 1 leave two labels and one index.
        for (int i = historyNames.size() - 1; i > level; i--) {
            historyNames.remove(i);
        }
        for (int i = historyIndexes.size() - 1; i > level - 1; i--) {
            historyIndexes.remove(i);
        }

        this.updateFlags();
        this.renderHistory();
    }

    /*===============================作为界面调用接口========================*/

    /**
     * 界面条目响应
     */
    @Override
    public void onTypeSelected(TypeBean typeBean, int position) {
        // Runs before the flags change and again once a unit is chosen, so the search row appears
        // only at the room level.
        this.updateSearchVisibility();
        // A single-level picker returns the first item tapped.
        if (!isMultistage) {
            this.returnResult(typeBean);
            return;
        }
        if (hasRoom) {  //已到房号层级则直接返回
            this.returnResult(typeBean);
            return;
        }
        // The position is stored before descending, so restoreLevel can walk back to this list
        // later.
        historyIndexes.add(position);
        // At the unit level the rooms come from the server, not from local children: the
        // placeholder label becomes the unit name, a room label is added, and loadHouses fills the
        // list.
        if (hasUnit) {
            hasRoom = true;
            historyNames.remove(historyNames.size() - 1);
            historyNames.add(typeBean.getName() + "单元");
            historyNames.add("房号");
            this.renderHistory();
            this.updateSearchVisibility();
            this.selectedBean = typeBean;
            this.loadHouses(typeBean);
            return;
        }

        // Each step swaps the trailing placeholder for the chosen name and adds the next one. The
        // area step rebuilds the list because its only label is the placeholder. For example, [区域]
        // becomes [area, 楼栋], then [area, name栋, 单元].
        if (hasBuilding) {
            hasUnit = true;
            historyNames.remove(historyNames.size() - 1);
            historyNames.add(typeBean.getName() + "栋");
            historyNames.add("单元");
        } else if (hasArea) {
            hasBuilding = true;
            historyNames.clear();
            historyNames.add(typeBean.getName());
            historyNames.add("楼栋");
        }
        displayList.clear();
        displayList.addAll(typeBean.getChildren());
        adapter.notifyDataSetChanged();
        this.renderHistory();
    }

    private void updateSearchVisibility() {
        rlvSearchRoom.setVisibility(hasRoom ? View.VISIBLE : View.GONE);
        lineDivider.setVisibility(hasRoom ? View.VISIBLE : View.GONE);
    }

    /**
     * 向上一个界面返回数据项
     */
    private void returnResult(TypeBean typeBean) {
        //返回结果数据
        Intent intent = new Intent();
        intent.putExtra("typeBean", typeBean);
        // The address joins every label but the last with the chosen name, e.g. "area — 3栋 — 2单元 —
        // room". A single-level picker has no labels, so its address starts with " — ".
        intent.putExtra("houseAddress", this.buildHouseAddress() + " — " + typeBean.getName());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // selectedBean stays null until a unit is chosen and again after a breadcrumb tap, so
        // load-more calls in those states do nothing.
        this.loadHouses(selectedBean);
    }

    /**
     * 按所选单元查询房号
     */
    public void loadHouses(TypeBean typeBean) {
        if (typeBean == null) return;
        // The typed keyword also goes to the server, so pages are filtered remotely as well as by
        // the local search.
        String keyword = UiUtils.getTextTrimmed(etKeyWord);
        API.of(HttpService.class)
                .queryHouse(
                        keyword,
                        typeBean.getCommunityNumber(),
                        typeBean.getBuildingAreaNumber(),
                        typeBean.getBuildingNumber(),
                        typeBean.getBuildUnitNumber(),
                        pageOffset,
                        pageSize
                ).enqueue(new SimpleCallback() {
            @Override
            public void onFailed(String msg) {
                // A failure only shows a toast. pageOffset and the list stay as they are, so the
                // next request asks for the same page.
                ToastUtils.showToast(TypeListActivity.this, "暂无数据", -1);
            }

            @Override
            public void onSuccess(Object body) {
                // The body is cast to HouseDTO, so any other type throws here.
                this.postHouses((HouseDTO) body);
            }

            private void postHouses(HouseDTO houseDTO) {
                // Posting to the main handler makes appendPage change the list on the UI thread.
                ThreadUtils.getMainHandler().post(() -> {
                    this.appendHouses(houseDTO);
                });
            }

            private void appendHouses(HouseDTO houseDTO) {
                TypeListActivity.this.appendPage(houseDTO.getTypeBeanList());
            }
        });
    }

    /**
     * 拼接已选择的各级地址（不含最后一级）
     */
    private String buildHouseAddress() {
        String address = "";
        // Stops before the last label, which is a placeholder or the level now shown; with zero or
        // one label the result is empty.
        for (int i = 0; i < historyNames.size() - 1; i++) {
            if (i == 0) {
                address = historyNames.get(i);
            } else {
                address += " — " + historyNames.get(i);
            }
        }
        return address;
    }

    @OnClick(R.id.tv_title)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_room:
                this.filterBySearch(UiUtils.getTextTrimmed(etKeyWord));
                break;
            case R.id.tv_title:
                // Tapping the title closes the picker with no result set.
                finish();
                break;
        }
    }

}
