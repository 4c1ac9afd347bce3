// Stand-in for com.bigkoo:convenientbanner's OnItemClickListener (ConvenientBanner library, not
// served by a registry): a tap on the page of the given item.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
