package com.dalsazo.proprietor.adapter.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 *  RecyclerView的Item基类ViewHolder
 *
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    private View itemView;

    /**
     * 使用 view 构造 ViewHolder
     *
     * @param itemView view
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * 获取 Item 的 view
     *
     * @return Item 的 view
     */
    public View getItemView() {
        return itemView;
    }

    /**
     * 对 Item 的控件进行填充
     * <p>
     * 在继承子类中对需要填入数据的控件赋值
     *
     * @param position 该 Item 的位置
     */
    public void bind(int position) {
        // 子类实现
    }

}
