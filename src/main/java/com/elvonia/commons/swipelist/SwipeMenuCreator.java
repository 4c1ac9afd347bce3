/*
 * Callback whose single create method receives a SwipeMenu to fill.
 */
package com.elvonia.commons.swipelist;

public interface SwipeMenuCreator {

    public void create(SwipeMenu menu);

}
