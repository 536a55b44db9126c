/*
 * Shows one repair work order and lets the user edit, delete or score it. initData reads the order
 * number from the launch intent and asks RepairDetailsPresenter for the details. The presenter
 * answers through the RepairDetailsView callbacks, which store the RepairBean and fill the views.
 * The state code in that bean decides which buttons show: a pending order can be edited or
 * deleted, and an order in progress can be scored, which confirms the solution. Deletions and
 * confirmations go back to the launching screen as a result that carries the list position.
 */
package com.dalsazo.proprietor.activity.main.service.repair.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.activity.base.ActivityPresenter;
import com.dalsazo.proprietor.activity.base.BaseActivity;
import com.dalsazo.proprietor.activity.main.service.repair.edit.RepairEditActivity;
import com.dalsazo.proprietor.dialog.LoadingDialog;
import com.dalsazo.proprietor.dialog.ScoreDialog;
import com.dalsazo.proprietor.entity.RepairBean;
import com.dalsazo.proprietor.utils.ToastUtils;

import java.util.Objects;

public class RepairDetailsActivity extends BaseActivity implements RepairDetailsContract.RepairDetailsView, ScoreDialog.OnScoreListener {
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_repair_image)
    ImageView ivRepairImage;
    @BindView(R.id.tv_booking_time)
    TextView tvBookingTime;
    @BindView(R.id.tv_data_number)
    TextView tvDataNumber;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_dealWith_time)
    TextView tvDealWithTime;
    @BindView(R.id.tv_dealWith_name)
    TextView tvDealWithName;
    @BindView(R.id.rb_dealWith_score)
    RatingBar rbDealWithScore;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    /**
     * Order number from the launch intent. Loading, scoring and deleting all use it, so it works
     * whether or not the details have loaded.
     */
    private String dataNumber;
    /**
     * List position from the launch intent, or -1 when the extra is absent. It is returned
     * unchanged to the caller.
     */
    private int position;
    /**
     * Set by a delete or a confirmed solution, so that leaving through the back title still
     * reports a result.
     */
    private boolean dataChanged = false;
    private RepairBean repairBean;

    /**
     * Maps the state code to the buttons and label. 0 shows delete and Edit, with the label
     * pending. 1 hides delete and shows confirm-resolved, with the label in progress. 2 hides both
     * and labels the order resolved. Any other code gets the resolved label but keeps the confirm
     * button visible.
     */
    private void updateStateView(int dealState) {
        tvLeft.setVisibility(dealState == 0 ? View.VISIBLE : View.GONE);
        tvRight.setText(dealState == 0 ? "编辑" : "确认解决");
        tvRight.setVisibility(dealState == 2 ? View.GONE : View.VISIBLE);
        tvState.setText(dealState == 0 ? "待处理" : dealState == 1 ? "处理中" : "已解决");

    }

    /**
     * Launches the details screen for a result with request code 2, passing the order number and
     * the caller's list position.
     */
    public static void start(Activity activity, int position, String dataNumber) {
        Intent intent = new Intent(activity, RepairDetailsActivity.class);
        intent.putExtra("intent_data_number", dataNumber);
        intent.putExtra("intent_position", position);
        activity.startActivityForResult(intent, 2);
    }

    private void initData() {
        dataNumber = getIntent().getStringExtra("intent_data_number");
        position = getIntent().getIntExtra("intent_position", -1);
        // The loading dialog stays up until showRepairDetails or showError dismisses it.
        LoadingDialog.showLoading(this, "正在查询详情数据...");
        ((RepairDetailsPresenter) getPresenter()).loadDetails(dataNumber);
    }

    private void bindDetails() {
        // A null bean leaves the views empty and only shows a toast.
        if (repairBean == null) {
            ToastUtils.show(this, "数据异常，请重试", -1);
            return;
        }
        tvServiceName.setText(repairBean.getServiceName());
        tvDescription.setText(repairBean.getDescription());
        tvBookingTime.setText("预约时间:" + repairBean.getBookingDealTime());
        tvDataNumber.setText("工单号:" + repairBean.getDataNumber());
        tvCreateTime.setText(repairBean.getCreateTime());

        // 处理状态
        updateStateView(repairBean.getDealState());
        tvDealWithName.setText(repairBean.getDealWithName());
        tvDealWithTime.setText(repairBean.getDealWithTime());
        rbDealWithScore.setRating(repairBean.getDealWithScore());

        Glide.with(this).load(repairBean.getImage()).into(ivRepairImage);

        // The reporter name comes from the signed-in user, not from the bean. requireNonNull
        // throws NullPointerException when no user is set.
        tvPersonName.setText(Objects.requireNonNull(UserSettings.getCurrentUser()).getName());
        tvPersonPhone.setText(repairBean.getReporterPhone());
    }

    /**
     * Reports isDelete true together with the position. A delete and a back-title exit after any
     * change both send this same result.
     */
    private void setDeleteResult() {
        Intent intent = new Intent();
        intent.putExtra("isDelete", true);
        intent.putExtra("intent_position", position);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData calls getPresenter, so it runs only after super.onCreate has finished.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_repair_details;
    }

    @Override
    public void showRepairDetails(RepairBean data) {
        LoadingDialog.dismissLoading();
        // Kept so that the right button and onSolutionConfirmed can read and change the state
        // later.
        this.repairBean = data;
        bindDetails();
    }

    @Override
    public void showError(String error) {
        LoadingDialog.dismissLoading();
        ToastUtils.showMessage(this, error);
    }

    public RepairDetailsPresenter createPresenter() {
        return new RepairDetailsPresenter<>(this);
    }

    /**
     * Builds a fresh presenter on every call.
     */
    public ActivityPresenter attachPresenter() {
        return createPresenter();
    }

    @Override
    public void onRepairDeleted() {
        dataChanged = true;
        // The result is set before finish so that the caller receives it.
        setDeleteResult();
        finish();
    }

    /**
     * Called by the ScoreDialog with the chosen points. The score is sent as text, and a success
     * comes back as onSolutionConfirmed.
     */
    @Override
    public void onScore(int point) {
        ((RepairDetailsPresenter) getPresenter()).submitScore(String.valueOf(point), dataNumber);
    }

    @Override
    public void onSolutionConfirmed() {
        dataChanged = true;
        // Only the local copy changes to 2. updateStateView then hides the confirm button and
        // shows the resolved label.
        repairBean.setDealState(2);
        updateStateView(repairBean.getDealState());
    }

    @OnClick({R.id.tv_left_title, R.id.tv_right, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Nothing to edit or score until the details have loaded.
                if (repairBean == null) break;
                // State 0 opens the edit screen in edit mode with this bean. Any other state opens
                // the score dialog, whose result returns through onScore.
                if (repairBean.getDealState() == 0) {
                    RepairEditActivity.start(this, true, repairBean);
                } else {
                    ScoreDialog scoreDialog = new ScoreDialog(this, this);
                    scoreDialog.show();
                }
                break;
            // Delete is visible only in state 0. It needs no loaded bean because it uses the order
            // number from the intent.
            case R.id.tv_left:
                ((RepairDetailsPresenter) getPresenter()).removeRepair(dataNumber);
                break;
            case R.id.tv_left_title:
                // Without changes the screen closes with no result set.
                if (dataChanged) setDeleteResult();
                finish();
                break;
            default:
                break;
        }
    }
}
