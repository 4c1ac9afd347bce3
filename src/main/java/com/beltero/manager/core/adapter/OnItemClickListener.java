/*
 * Callback receiving the BaseRecyclerViewAdapter view holder and position of the clicked item.
 */
package com.beltero.manager.core.adapter;

public interface OnItemClickListener{
    void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position);
}
