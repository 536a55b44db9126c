/*
 * Lists repair requests as one RepairHolder row per RepairBean, with every position using the same
 * layout. RepairHolder's view fields are filled by ButterKnife when the holder is created. bind
 * copies the bean's text into those fields, then updateStatusViews shows or hides sections and
 * buttons by deal state. Three click targets report to the RepairListener given to the
 * constructor: the left button as a delete, the right button as a confirm, and the whole row as a
 * request to open that repair by its data number. Hint texts come from string resources through
 * getStringById, which uses the activity kept as context.
 */
package com.dalsazo.proprietor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.adapter.recycler.ItemViewHolder;
import com.dalsazo.proprietor.adapter.recycler.LoadMoreAdapter;
import com.dalsazo.proprietor.entity.RepairBean;

public class RepairAdapter extends LoadMoreAdapter<RepairBean> {

    private Context context;
    /**
     * This is fixed at construction, and every click handler calls it directly.
     */
    private RepairListener listener;

    public interface RepairListener{
        void onDeleteClick(int position);
        void onConfirmClick(int position);
        void onRepairClick(int position,String dataNumber);
    }

    public RepairAdapter(Activity activity, RepairListener listener){
        super(activity);
        this.context = activity;
        this.listener = listener;
    }

    @Override
    protected int getItemType(int position) {
        // Every position has this type, so the repair branch in createItemViewHolder handles every
        // row.
        return R.layout.item_repair;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.item_repair){
            View view = getInflater().inflate(viewType,parent,false);
            return new RepairHolder(view);
        }
        return super.createItemViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    class RepairHolder extends ItemViewHolder {

        @BindView(R.id.ll_repair_root)
        LinearLayout llRepairRoot;
        @BindView(R.id.tv_service_name)
        TextView tvServiceName;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.tv_booking_time)
        TextView tvBookingTime;

        @BindView(R.id.ll_dealWith_person)
        LinearLayout llDealWithName;
        @BindView(R.id.tv_dealWith_name)
        TextView tvDealWithName;
        @BindView(R.id.ll_dealWith_time)
        LinearLayout llDealWithTime;
        @BindView(R.id.tv_dealWith_time)
        TextView tvDealWithTime;
        @BindView(R.id.ll_dealWith_score)
        LinearLayout llDealWithScore;
        @BindView(R.id.rb_dealWith_score)
        RatingBar rbDealWithScore;

        @BindView(R.id.tv_repair_number)
        TextView tvRepairNumber;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_result_hint)
        TextView tvResultHint;
        @BindView(R.id.tv_result_hint1)
        TextView tvResultHint1;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.tv_left)
        TextView tvLeft;

        public RepairHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through RepairAdapter$RepairHolder_ViewBinding. This must
            // run before bind touches any view.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bind(int position) {
            final RepairBean repairBean = getItem(position);
            // A null bean leaves the row as last bound, including its click handlers.
            if (repairBean == null){
                return;
            }
            tvServiceName.setText(repairBean.getServiceName());
            tvReason.setText(repairBean.getDescription());
            tvBookingTime.setText(repairBean.getBookingDealTime());

            tvRepairNumber.setText(repairBean.getDataNumber());
            tvCreateTime.setText(repairBean.getCreateTime());

            tvDealWithName.setText(repairBean.getDealWithName());
            tvDealWithTime.setText(repairBean.getDealWithTime());
            // The score goes straight into the rating bar, but it is visible only when the score
            // section is shown, which happens in state 2.
            rbDealWithScore.setRating(repairBean.getDealWithScore());

            // This runs on every bind because recycled holders keep the visibility settings of the
            // row they showed before.
            updateStatusViews(repairBean.getDealState());

            // The right button always reports onConfirmClick, even in state 0 where it shows a
            // different label, so the listener has to tell the cases apart. The position passed on
            // is the row's position when tapped, as rows above it may have been removed since.
            tvRight.setOnClickListener(v -> {
                onConfirmClicked(getAdapterPosition(), v);
            });
            tvLeft.setOnClickListener(v -> {
                onDeleteClicked(getAdapterPosition(),v);
            });

            llRepairRoot.setOnClickListener(v -> {
                // The data number comes from the bean captured at bind time, while the position is
                // looked up when the row is tapped.
                onRepairClicked(getAdapterPosition(),repairBean,v);
            });
        }

        // state 0: submitted, 1: processing, otherwise finished
        private void updateStatusViews(int statue){
            // Traced by state: in state 0, only the left button and the right button with its
            // state-0 label show; state 1 adds the handler's name and switches the right button to
            // its other label; state 2 shows name, time and score and hides both buttons. Any
            // other value gets the end hints but otherwise has the same layout as state 1.
            llDealWithName.setVisibility(statue == 0 ? View.GONE : View.VISIBLE);
            llDealWithTime.setVisibility(statue == 2 ? View.VISIBLE : View.GONE);
            llDealWithScore.setVisibility(statue == 2 ? View.VISIBLE : View.GONE);

            tvLeft.setVisibility(statue == 0 ? View.VISIBLE : View.GONE);
            tvRight.setText(statue == 0 ? "编辑" : "确认解决");
            tvRight.setVisibility(statue == 2 ? View.GONE : View.VISIBLE);

            // Both hint lines use the same three-way choice. Only values 0 and 1 have their own
            // text; every other value uses the end hints.
            tvResultHint.setText(statue == 0 ? getStringById(R.string.repair_submit_hint):
                    statue == 1 ? getStringById(R.string.repair_processing_hint)
                            : getStringById(R.string.repair_end_hint));

            tvResultHint1.setText(statue == 0 ? getStringById(R.string.repair_submit_hint1):
                    statue == 1 ? getStringById(R.string.repair_processing_hint1)
                            : getStringById(R.string.repair_end_hint1));
        }

        private void onRepairClicked(int position, RepairBean repairBean, View view){
            String dataNumber = repairBean.getDataNumber();
            listener.onRepairClick(position,dataNumber);
        }

        private void onDeleteClicked(int position, View view){
            listener.onDeleteClick(position);
        }

        private void onConfirmClicked(int position, View view){
            listener.onConfirmClick(position);
        }
    }

    public String getStringById(int stringId){
        // Reads the string through the activity's resources, so it follows that activity's current
        // configuration, such as its locale.
        return context.getResources().getString(stringId);
    }
}
