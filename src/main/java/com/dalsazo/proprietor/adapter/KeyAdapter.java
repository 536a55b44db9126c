/*
 * Lists KeyBean items, each row showing a name and an open-door control, with every position using
 * the same layout and KeyHolder. The listener is given in the constructor and receives the bean
 * when the open-door view is tapped, not when the row itself is tapped.
 */
package com.dalsazo.proprietor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsazo.proprietor.R;
import com.dalsazo.proprietor.adapter.recycler.ItemViewHolder;
import com.dalsazo.proprietor.adapter.recycler.LoadMoreAdapter;
import com.dalsazo.proprietor.entity.KeyBean;

public class KeyAdapter extends LoadMoreAdapter<KeyBean> {

    private Context context;
    private KeyClickListener listener;

    public interface KeyClickListener {
        void onKeyClick(KeyBean bean);
    }

    public KeyAdapter(Activity activity, KeyClickListener listener) {
        super(activity);
        this.context = activity;
        this.listener = listener;
    }

    @Override
    protected int getItemType(int position) {
        // Every position has this one view type, so no footer or other row kind is added in this
        // list.
        return R.layout.item_all_key;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.item_all_key) {
            View view = getInflater().inflate(viewType, parent, false);
            return new KeyHolder(view);
        }
        return super.createItemViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    class KeyHolder extends ItemViewHolder {

        RelativeLayout rootView;
        TextView nameView;
        TextView openDoorView;
        View dividerView;

        public KeyHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout)itemView.findViewById(R.id.rlv_root);
            nameView = (TextView) itemView.findViewById(R.id.tv_community_name);
            openDoorView = (TextView) itemView.findViewById(R.id.tv_open_door);
            dividerView = itemView.findViewById(R.id.line_divider);
        }

        @Override
        public void bind(int position) {
            // This is set before the null check, so even a row without a bean gets the correct
            // divider state.
            dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            final KeyBean bean = KeyAdapter.this.getItem(position);
            // A missing bean leaves the name text and the click handler as the holder last had
            // them.
            if (bean == null){
                return;
            }
            nameView.setText(bean.getName());
            // Only the open-door view gets a click handler here; the root and the name do not
            // react to taps.
            openDoorView.setOnClickListener(v -> onItemClicked(bean, v));
        }

        private void onItemClicked(KeyBean bean, View view) {
            listener.onKeyClick(bean);
        }
    }
}
