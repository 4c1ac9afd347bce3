package com.beltero.manager.core.widget.viewpageRecyclerView;

/**
 * Card layout helper of a horizontal card list. Its one user only keeps an instance.
 */
public class CardAdapterHelper {
}
