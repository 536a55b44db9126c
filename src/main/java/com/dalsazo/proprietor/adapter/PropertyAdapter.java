/*
 * Adapter that lists PropertyBean entries in the item_property layout through PropertyHolder. Each
 * row shows the date, a cover image, the title and the content rendered from HTML. Tapping the
 * show-more text opens the details screen through NavigationUtils, with the source type and id
 * chosen from the item's numbers.
 */
package com.dalsazo.proprietor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.adapter.recycler.ItemViewHolder;
import com.dalsazo.proprietor.adapter.recycler.LoadMoreAdapter;
import com.dalsazo.proprietor.entity.PropertyBean;
import com.dalsazo.proprietor.utils.NavigationUtils;

public class PropertyAdapter extends LoadMoreAdapter {
	private Context context;

	public PropertyAdapter(Activity activity) {
		super(activity);
		this.context = activity;
	}

	@Override
	protected int getItemType(int position) {
		return R.layout.item_property;
	}

	@Override
	public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		if (viewType == R.layout.item_property) {
			View view = getInflater().inflate(viewType, parent, false);
			return new PropertyHolder(view);
		}
		return super.createItemViewHolder(parent, viewType);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	class PropertyHolder extends ItemViewHolder {
		@BindView(R.id.tv_create_date)
		TextView tvCreateDate;
		@BindView(R.id.iv_property_image)
		ImageView ivPropertyImage;
		@BindView(R.id.tv_property_title)
		TextView tvPropertyTitle;
		@BindView(R.id.tv_property_details)
		TextView tvPropertyDetails;
		@BindView(R.id.tv_show_more)
		TextView tvShowMore;

		public PropertyHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		/**
		 * 点击展开更多
		 */
		private void onShowMoreClick(PropertyBean item, View view) {
			// A positive cmsNumber selects type 2 with that number as the id; otherwise type 1
			// uses noticeNumber. Example: cmsNumber 7 gives (2, 7), and cmsNumber 0 with
			// noticeNumber 15 gives (1, 15).
			int fromType = item.getCmsNumber() > 0 ? 2 : 1;
			int id = fromType == 1 ? item.getNoticeNumber() : item.getCmsNumber();
			NavigationUtils.showPropertyDetails(context, item.getTitle(), fromType, id);
		}

		@Override
		public void bind(final int position) {
			// A null item returns early and leaves the row as it was last bound.
			final PropertyBean item = (PropertyBean) getItem(position);
			if (item == null) {
				return;
			}
			tvCreateDate.setText(item.getCreateTime());
			// The placeholder image shows while the cover image loads.
			Glide.with(context).load(item.getBgImage()).placeholder(R.mipmap.ic_property_default).into(ivPropertyImage);
			tvPropertyTitle.setText(item.getTitle());
			// Html.fromHtml turns the HTML content into styled text.
			tvPropertyDetails.setText(Html.fromHtml(item.getContent()));

			// 设置点击触发
			tvShowMore.setOnClickListener(view -> this.onShowMoreClick(item, view));
		}
	}

}
