/*
 * Contract pairing a public empty-view setter with an internal variant.
 */
package com.elvonia.commons.pull.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    public void setEmptyView(View emptyView);

    public void setEmptyViewInternal(View emptyView);

}
