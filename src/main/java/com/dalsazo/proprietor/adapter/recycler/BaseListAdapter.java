package com.dalsazo.proprietor.adapter.recycler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Item操作Adapter方法
 * 功能如下：
 * 提供 Item 的构造、绑定的默认方式
 * 使用 Item 基类 ViewHolder
 */

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    /**
     * The list is held by reference. setItems, addItem and removeItem change it without notifying
     * RecyclerView, so callers must send the notify calls themselves.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 until items are set or added.
     */
    private List<T> items = new ArrayList<>();

    /**
     * @param activity 上下文
     */
    public BaseListAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * 由子类实现
     * 返回该位置 Item 的类型，该类型同时作为 Item 的布局 id
     *
     * @param position 位置
     */
    protected abstract int getItemType(int position);

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 对列表项进行绑定，交由 ViewHolder 处理
     *
     * @param holder   列表项的 ViewHolder
     * @param position 列表项的位置
     */
    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * 将源列表替换为新列表
     *
     * @param items 新列表
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * 添加新内容到当前列表
     *
     * @param item 要添加的内容
     */
    public boolean addItem(T item) {
        return items.add(item);
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * 构造 Item 的 ViewHolder
     *
     * @param parent   在该 parent 下构造控件
     * @param viewType Item 的布局 id
     * @return 构造好的 ViewHolder
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(viewType, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * 根据给定的位置移除 items 中的一个对象
     *
     * @param position 要移除的 T 对象的位置
     * @return 被移除的 T 对象
     */
    public T removeItem(int position) {
        return items.remove(position);
    }

    /**
     * 获取当前 items
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 获取 items 的大小
     */
    public int getSize() {
        return items.size();
    }

    /**
     * 获取指定位置的数据项
     *
     * @param position 位置
     * @return T 类型的数据项
     */
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

}
