/*
 * Shows the people of the current user's house as a paged list that supports pull-to-refresh and
 * load-more. Refresh and load-more both ask HousePresenter for a page at the current offset.
 * onPersonsLoaded then merges the page into the shared personBeans list and moves offset on by one
 * page. Row clicks and the add button open PersonInfoActivity. If that screen reports a change,
 * this list is refreshed and MainActivity's presenter reloads its houses. Deletes go from the
 * dialog to the presenter and come back through onPersonDeleted.
 */
package com.dalsazo.proprietor.activity.main.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.BaseFragment;
import com.dalsazo.proprietor.activity.complete.PersonInfoActivity;
import com.dalsazo.proprietor.activity.main.MainActivity;
import com.dalsazo.proprietor.activity.main.MainPresenter;
import com.dalsazo.proprietor.adapter.PersonAdapter;
import com.dalsazo.proprietor.dialog.DeleteDialog;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.input.OnLoadMoreListener;
import com.dalsazo.proprietor.utils.ThreadUtils;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HouseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, HouseContract.HouseView, PersonAdapter.OnPersonClickListener, OnLoadMoreListener {

    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;
    @BindView(R.id.tv_community_name)
    TextView tvCommunityName;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;
    @BindView(R.id.iv_add_person)
    ImageView ivAddPerson;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    private PersonAdapter adapter;
    /**
     * The list given to the adapter; it is changed only in place (clear, addAll, remove) and the
     * adapter is notified afterwards.
     */
    private List<CommonBean> personBeans = new ArrayList<>();
    /**
     * Start index of the next page; 0 means the next reply replaces the list instead of extending
     * it.
     */
    private int offset = 0;
    private int pageSize = 15;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house;
    }

    @Override
    public HousePresenter createPresenter() {
        return new HousePresenter<>(this);
    }

    @Override
    public void onRefresh() {
        // Resetting offset first makes onPersonsLoaded treat the reply as a fresh first page and
        // clear the old rows.
        offset = 0;
        ((HousePresenter) getPresenter()).loadPersons(offset, pageSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initRecyclerView();
        showCommunityInfo();
        swRefresh.setOnRefreshListener(HouseFragment.this);
        // Called after initRecyclerView and showCommunityInfo so that the adapter and the header
        // views already exist when the first reply is applied.
        onRefresh();
        return view;
    }

    /**
     * Runs at once on the main thread, so no layout falls between the list's change and its
     * notify; from another thread it is posted to the main handler.
     */
    private void postUpdateList(boolean clearData, boolean hasMore, int appended) {
        ThreadUtils.runOnMainThread(() -> updateList(clearData, hasMore, appended));
    }

    /**
     * Created as a field initializer, so the dialog's right-button click passes a row position
     * straight to deletePerson.
     */
    private DeleteDialog.OnRightClickListener deleteListener = this::deletePerson;

    private void updateList(boolean clearData, boolean hasMore, int appended) {
        // Clears the spinner for both refresh and load-more replies.
        swRefresh.setRefreshing(false);
        if (clearData) {
            adapter.notifyDataSetChanged();
        } else {
            // Only the new tail is announced. For example, 15 rows plus 7 appended gives an insert
            // of 7 rows starting at index 15.
            adapter.notifyItemRangeInserted(personBeans.size() - appended, appended);
        }
        // A short page marks the end, so the adapter stops asking for more.
        adapter.setNoMoreData(!hasMore);
        tvPersonNumber.setText(getContext().getString(R.string.person_number_hint, personBeans.size()));
    }

    private void deletePerson(int position) {
        ((HousePresenter) getPresenter()).deletePerson(position, personBeans.get(position).getPersonNumber());
    }

    private void showCommunityInfo() {
        tvCommunityName.setText(UserSettings.getCurrentUser().getFullAddress());
        // only role 1 may add persons
        ivAddPerson.setVisibility(UserSettings.getCurrentUserRole() == 1 ? View.VISIBLE : View.GONE);
    }

    private void initRecyclerView() {

        adapter = new PersonAdapter(getActivity(), deleteListener, this);
        adapter.setLoadMoreListener(this);
        adapter.setItems(personBeans);


        rvPerson.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPerson.setAdapter(adapter);

    }

    @Override
    public void onPersonDeleted(int position) {
        ToastUtils.showToast(getContext(), "删除成功");
        // Removes by the index sent with the request and redraws the whole list, because every
        // later row moves up by one.
        personBeans.remove(position);
        adapter.notifyDataSetChanged();
        tvPersonNumber.setText(getContext().getString(R.string.person_number_hint, personBeans.size()));
    }

    @Override
    public void showError(String message) {
        swRefresh.setRefreshing(false);
        // Marking no more data after an error keeps load-more from firing again at once; a
        // pull-to-refresh starts paging over.
        adapter.setNoMoreData(true);
        ToastUtils.showMessage(getContext(), message);
    }

    @Override
    public void onPersonsLoaded(List<CommonBean> personBeans) {
        Log.d("gy", "queryKeyResult  personBeans = " + personBeans.toString());
        // Because the parameter shadows the field, this.personBeans is the adapter's list and
        // personBeans is the page just received. Worked example with pageSize 15: offset 0 with 15
        // rows clears the list, adds 15, sets hasMore true and moves offset to 15. A second reply
        // of 7 rows appends them, sets hasMore false and moves offset to 30.
        boolean clearData = offset == 0;
        boolean hasMore = personBeans.size() >= pageSize;
        if (clearData) {
            this.personBeans.clear();
        }
        this.personBeans.addAll(personBeans);
        offset += pageSize;
        postUpdateList(clearData, hasMore, personBeans.size());

    }

    @Override
    public void onLoadMore() {
        ((HousePresenter) getPresenter()).loadPersons(offset, pageSize);
    }

    @OnClick(R.id.iv_add_person)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_add_person) {
            // A null person with isAdd and isCanEdit set opens the screen empty, for adding a new
            // person.
            openPersonInfo(null, false, true, true);
        }
    }

    @Override
    public void onPersonClick(int position) {
        // An existing person opens read-only: both isAdd and isCanEdit are false.
        openPersonInfo(personBeans.get(position), false, false, false);
    }

    private void openPersonInfo(CommonBean commonBean, boolean isPersonal, boolean isAdd, boolean isCanEdit) {
        Intent intent = new Intent(getContext(), PersonInfoActivity.class);
        intent.putExtra("isPersonal", isPersonal);
        intent.putExtra("isAdd", isAdd);
        intent.putExtra("isCanEdit", isCanEdit);
        intent.putExtra("personBean", commonBean);
        // 7 is the request code that onActivityResult matches.
        startActivityForResult(intent, 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // A cancelled result or one with no data changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 7:
                    // Only when the other screen sets isUpdateData to true is this list refreshed
                    // and the main screen's house list reloaded from offset 0.
                    boolean clearData = data.getBooleanExtra("isUpdateData", false);
                    if (clearData) {
                        onRefresh();
                        ((MainPresenter) ((MainActivity) Objects.requireNonNull(getActivity())).getPresenter())
                                .loadPersonHouses(0, pageSize);
                    }
                    break;
                default:
            }
        }
    }


    public void setCommunityName(String communityName) {
        // Lets the host replace the header text that showCommunityInfo set from the current user's
        // address.
        tvCommunityName.setText(communityName);
    }
}
