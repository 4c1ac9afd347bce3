// Stand-in for the flow layout library (com.zhy.view.flowlayout): the items of a TagFlowLayout
// and the view each one is shown with.
package com.zhy.view.flowlayout;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract android.view.View getView(FlowLayout parent, int position, T t);
}
