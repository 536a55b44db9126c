/*
 * Callback that LoadMoreAdapter calls after a delay, once its loading footer is bound.
 */
package com.dalsazo.proprietor.input;

public interface OnLoadMoreListener {
    void onLoadMore();
}
