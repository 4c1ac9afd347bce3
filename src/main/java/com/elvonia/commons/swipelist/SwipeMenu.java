package com.elvonia.commons.swipelist;

/**
 * The menu a SwipeMenuCreator fills for a swiped list row. Nothing in the tree adds items to it
 * yet, so it holds none.
 */
public class SwipeMenu {
}
