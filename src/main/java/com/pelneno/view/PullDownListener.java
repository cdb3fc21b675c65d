package com.pelneno.view;

/**
 * Called by PullDownView: onRefresh when the list is pulled down and released, onLoadMore when
 * the list is scrolled to its end.
 */
public interface PullDownListener {

	void onRefresh();

	void onLoadMore();
}
