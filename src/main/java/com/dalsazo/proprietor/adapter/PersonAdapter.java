/*
 * Adapter that shows CommonBean person rows in the item_house_person layout through PersonHolder.
 * Each row shows a face photo, name, phone number passed through StringUtils.maskPhone, creation
 * time and a type tag. A tap on the row goes to the OnPersonClickListener, and a tap on the delete
 * icon opens a DeleteDialog wired to the delete listener given to the constructor. The delete icon
 * appears only when the current user's role is 1 and the row's type is not 1.
 */
package com.dalsazo.proprietor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsazo.UserSettings;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.adapter.recycler.ItemViewHolder;
import com.dalsazo.proprietor.adapter.recycler.LoadMoreAdapter;
import com.dalsazo.proprietor.dialog.DeleteDialog;
import com.dalsazo.proprietor.entity.CommonBean;
import com.dalsazo.proprietor.entity.FaceBean;
import com.dalsazo.proprietor.utils.EmptyUtils;
import com.dalsazo.proprietor.utils.StringUtils;

import java.util.List;

public class PersonAdapter extends LoadMoreAdapter {
	private Context context;
	private OnPersonClickListener itemClickListener;
	private DeleteDialog.OnRightClickListener deleteListener;

	public PersonAdapter(Activity activity, DeleteDialog.OnRightClickListener deleteListener, OnPersonClickListener itemClickListener) {
		super(activity);
		this.context = activity;
		this.deleteListener = deleteListener;
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected int getItemType(int position) {
		return R.layout.item_house_person;
	}

	@Override
	public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Other view types are left to LoadMoreAdapter.
		if (viewType == R.layout.item_house_person) {
			View view = getInflater().inflate(viewType, parent, false);
			return new PersonHolder(view);
		}
		return super.createItemViewHolder(parent, viewType);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	class PersonHolder extends ItemViewHolder {
		@BindView(R.id.rlv_root)
		RelativeLayout rlvRoot;
		@BindView(R.id.iv_head_avatar)
		ImageView ivHeadAvatar;
		@BindView(R.id.iv_delete)
		ImageView ivDelete;
		@BindView(R.id.tv_person_name)
		TextView tvPersonName;
		@BindView(R.id.iv_tag)
		ImageView ivTag;
		@BindView(R.id.tv_person_phone)
		TextView tvPersonPhone;
		@BindView(R.id.tv_create_date)
		TextView tvCreateDate;

		public PersonHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		private void onRowClick(int position, View view) {
			itemClickListener.onPersonClick(position);
		}

		private void onDeleteClick(int position, View view) {
			// The dialog receives the row position along with the adapter's shared delete
			// listener.
			new DeleteDialog(context, deleteListener, "", position).show();
		}

		@Override
		public void bind(final int position) {
			// A null item returns early and leaves the row as it was last bound.
			final CommonBean item = (CommonBean) getItem(position);
			if (item == null) {
				return;
			}

			// Only the first face image is shown, and only when the list is non-empty and that
			// image is not blank; otherwise the avatar is cleared, so a reused row keeps no photo.
			List<FaceBean> faceList = item.getFaceList();
			if (EmptyUtils.isNotEmpty(faceList)&&StringUtils.isAllNotBlank(faceList.get(0).getFaceImage())) {
				Glide.with(context).load(faceList.get(0).getFaceImage()).into(ivHeadAvatar);
			} else {
				Glide.with(context).clear(ivHeadAvatar);
			}
			tvPersonName.setText(item.getName());
			tvPersonPhone.setText(StringUtils.maskPhone(item.getPhoneNumber()));
			tvCreateDate.setText(item.getCreateTime());
			// Example: role 1 with a type-2 row shows the icon, while role 1 with a type-1 row, or
			// any other role, hides it.
			ivDelete.setVisibility((UserSettings.getCurrentUserRole() == 1 && item.getType() != 1) ? View.VISIBLE : View.GONE);
			// Types 1, 2 and 3 pick the proprietor, resident-family and tenant tags; any other
			// type keeps the tag image from the row's previous binding.
			if (item.getType() == 1) {
				ivTag.setImageResource(R.mipmap.ic_proprietor);
			}
			if (item.getType() == 2) {
				ivTag.setImageResource(R.mipmap.ic_resident_family);
			}
			if (item.getType() == 3) {
				ivTag.setImageResource(R.mipmap.ic_tenant);
			}

			// 设置点击触发
			ivDelete.setOnClickListener(view -> onDeleteClick(position, view));
			// Both listeners capture the position from this bind, and rebinding replaces them with
			// ones that hold the new position.
			rlvRoot.setOnClickListener(view -> onRowClick(position, view));
		}
	}

	public interface OnPersonClickListener {

		void onPersonClick(int position);
	}

}
