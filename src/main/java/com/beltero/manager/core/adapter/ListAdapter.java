/*
 * Contract for an adapter that accepts a new data list and can be told to update its views.
 */
package com.beltero.manager.core.adapter;

import java.util.List;

public interface ListAdapter<T> {
    void setData(List<T> datas);
    void updates();
}
