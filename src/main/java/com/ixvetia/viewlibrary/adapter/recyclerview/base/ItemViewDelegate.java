package com.ixvetia.viewlibrary.adapter.recyclerview.base;

/**
 * 多种布局的分支
 *
 * @param <T> model对象
 */
public interface ItemViewDelegate<T> {
    /**
     * 对应的布局id
     *
     * @return 布局id
     */
    int getItemViewLayoutId();

    /***
     * 根据model确定使用哪种布局
     *
     * @param item     model对象
     * @param position 位置
     * @return 是否使用该布局
     */
    boolean isForViewType(T item, int position);

    /**
     * Fills the holder's views from the item; position is passed through unchanged.
     */
    void convert(ViewHolder holder, T item, int position);
}
