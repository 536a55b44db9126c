/*
 * RecyclerView adapter built on LoadMoreAdapter in which every position uses the item_house_list
 * layout, and createItemViewHolder turns that layout into a HouseHolder. Each holder shows a
 * CommonBean's full address together with an audit-status icon, label and action button. A tap on
 * the action button reports the row position and status to the OnHouseOperateListener passed to
 * the constructor.
 */
package com.dalsazo.proprietor.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.adapter.recycler.ItemViewHolder;
import com.dalsazo.proprietor.adapter.recycler.LoadMoreAdapter;
import com.dalsazo.proprietor.entity.CommonBean;

public class HouseAdapter extends LoadMoreAdapter {
	private Context context;
	private OnHouseOperateListener listener;

	public HouseAdapter(Activity activity, OnHouseOperateListener listener) {
		super(activity);
		this.context = activity;
		this.listener = listener;
	}

	@Override
	protected int getItemType(int position) {
		return R.layout.item_house_list;
	}

	@Override
	public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Other view types are left to LoadMoreAdapter.
		if (viewType == R.layout.item_house_list) {
			View view = getInflater().inflate(viewType, parent, false);
			return new HouseHolder(view);
		}
		return super.createItemViewHolder(parent, viewType);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
		// Sends all holder creation through createItemViewHolder, so the type check there decides
		// every holder.
		return createItemViewHolder(parent, viewType);
	}

	class HouseHolder extends ItemViewHolder {
		@BindView(R.id.iv_status)
		ImageView ivStatus;
		@BindView(R.id.tv_operate)
		TextView tvOperate;
		@BindView(R.id.tv_address)
		TextView tvAddress;
		@BindView(R.id.tv_status)
		TextView tvStatus;

		public HouseHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		private void updateStatus(int auditStatus,int personType) {
			Log.d("gy", "personType = " + personType);
			// Status 1 is pending review with the action button hidden, 2 is rejected with a
			// reapply action, and 3 is approved with a set-current action and a label chosen by
			// personType 1 to 3. Any other status, or a personType outside 1 to 3, leaves the
			// previous binding's text and icons in place on a reused row.
			if (auditStatus == 1) {
				ivStatus.setImageResource(R.mipmap.ic_pending_review);
				tvOperate.setVisibility(View.GONE);
				tvStatus.setText("待审核");
			}
			if (auditStatus == 2) {
				ivStatus.setImageResource(R.mipmap.ic_audit_failed);
				tvStatus.setText("被拒绝");
				tvOperate.setText("重新申请");
				tvOperate.setVisibility(View.VISIBLE);
			}
			if (auditStatus == 3) {
				ivStatus.setImageResource(R.mipmap.ic_examination_passed);
				tvOperate.setText("设置当前");
				tvOperate.setVisibility(View.VISIBLE);
				if (personType == 1)
				tvStatus.setText("我是业主");
				if (personType  == 2)
					tvStatus.setText("我是住户");
				if (personType  == 3)
					tvStatus.setText("我是租户");
			}
		}


		private void onOperateClick(int status, int position, View view) {
			// Reports the status and position captured at bind time; the clicked view is not used.
			listener.onHouseOperate(position, status);
		}

		@Override
		public void bind(final int position) {
			// A null item returns early and leaves the row as it was last bound.
			final CommonBean item = (CommonBean) getItem(position);
			if (item == null) {
				return;
			}

			tvAddress.setText(item.getFullAddress());
			int status = item.getStatus();
			updateStatus(status, item.getType());

			// 设置点击触发
			tvOperate.setOnClickListener(view -> this.onOperateClick(status, position, view));
		}
	}

	public interface OnHouseOperateListener {

		void onHouseOperate(int position, int status);
	}

}
