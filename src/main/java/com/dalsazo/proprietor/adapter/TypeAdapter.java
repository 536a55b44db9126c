/*
 * Lists TypeBean entries as single-text rows, using one layout and TypeHolder for every position.
 * A tap on a row passes the bean and its position to the TypeSelectListener installed with
 * setListener, which must be set before any row is tapped.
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
import com.dalsazo.proprietor.entity.TypeBean;

public class TypeAdapter extends LoadMoreAdapter<TypeBean> {

    /**
     * This is not set by the constructor, so it stays null until setListener is called.
     */
    private TypeSelectListener listener;
    private Context context;

    public interface TypeSelectListener{
        void onTypeSelected(TypeBean type, int position);
    }

    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    public  TypeAdapter(Activity activity){
        super(activity);
        this.context = activity;
    }
    @Override
    protected int getItemType(int position) {
        return R.layout.item_type_list;
    }
    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == R.layout.item_type_list){
            View view = getInflater().inflate(viewType,parent,false);
            return new TypeHolder(view);
        }
        return super.createItemViewHolder(parent, viewType);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    class TypeHolder extends ItemViewHolder {

        TextView contentView;
        RelativeLayout rootView;
        public TypeHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rlv_root);
        }

        @Override
        public void bind(final int position) {

            final TypeBean bean = TypeAdapter.this.getItem(position);
            // A null bean leaves the row's text and click handler as they were last bound.
            if (bean == null){
                return;
            }
            contentView.setText(bean.getName());
            rootView.setOnClickListener(v -> onItemClicked(bean,position,v));
        }

        private void onItemClicked(TypeBean bean, int position, View view){
            listener.onTypeSelected(bean,position);
        }
    }
}
