/*
 * Adapts a list of CommunityBean items into rows that show a name, plus one trailing footer-hint
 * row whenever the list is non-empty. getItemCount adds that row, getItemType maps the position
 * just past the last item to the footer layout, and createItemViewHolder turns each layout id back
 * into the matching holder. A tap on a community row is passed to the listener installed with
 * setListener, which must be set before the first tap.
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
import com.dalsazo.proprietor.entity.CommunityBean;

public class CommunityAdapter extends LoadMoreAdapter<CommunityBean> {

    private Context context;
    private CommunityClickListener listener;

    public interface CommunityClickListener{
        void onCommunityClick(CommunityBean bean);
    }
    public  CommunityAdapter(Activity activity){
        super(activity);
        this.context = activity;

    }
    @Override
    protected int getItemType(int position) {

        // The position equal to the item count is the extra row that getItemCount adds. For
        // example, with 3 items, positions 0 to 2 are communities and position 3 is the footer.
        if (position == getItems().size()){
            return R.layout.item_foot_hint;
        }
        return R.layout.item_community;
    }

    public void  setListener(CommunityClickListener listener){
        this.listener = listener;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // View types are layout ids, so the same id both chooses the holder and is the layout that
        // gets inflated.
        if (viewType == R.layout.item_community){
            View view = getInflater().inflate(viewType,parent,false);
            return new CommunityHolder(view);
        }
        if (viewType == R.layout.item_foot_hint){
            View view = getInflater().inflate(viewType,parent,false);
            return new FootHolder(view);
        }
        return super.createItemViewHolder(parent, viewType);
    }

    // one extra row for the footer hint when the list is not empty
    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        // With a base count of 0, no footer is counted either, so an empty list produces zero
        // rows.
        if (size == 0){
            return size;
        }
        size++;
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sends RecyclerView's holder creation through the same layout-id dispatch as
        // createItemViewHolder.
        return createItemViewHolder(parent,viewType);
    }

    class CommunityHolder extends ItemViewHolder {

        TextView nameView;
        View dividerView;
        RelativeLayout rootView;
        public CommunityHolder(View itemView) {
            super(itemView);
            nameView  = (TextView)itemView.findViewById(R.id.tv_community_name);
            dividerView = itemView.findViewById(R.id.line_divider);

            rootView = (RelativeLayout)itemView.findViewById(R.id.rlv_root);
    }

        @Override
        public void bind(int position) {
            // The first row hides its divider, so no line appears above the top item. The divider
            // is set on every bind because recycled holders keep the previous state.
            dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            final CommunityBean bean = CommunityAdapter.this.getItem(position);
            nameView.setText(bean.getName());
            // The bean is captured at bind time, so a tap reports the item the row showed when it
            // was last bound.
            rootView.setOnClickListener(v -> onItemClicked(bean,v));
        }

        private void onItemClicked(CommunityBean bean, View view){
            listener.onCommunityClick(bean);
        }
    }

    class FootHolder extends ItemViewHolder {

        public FootHolder(View itemView) {
            super(itemView);
        }
    }
}
