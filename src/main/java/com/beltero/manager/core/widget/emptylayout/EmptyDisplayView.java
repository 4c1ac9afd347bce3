/*
 * Contract for a view that switches among empty, loading, error and content states.
 */
package com.beltero.manager.core.widget.emptylayout;

public interface EmptyDisplayView {
  void showEmpty();

  void showLoading(String loadText);

  void showError(Throwable error);

  void showContent();
}
