/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
 * (com.scwang.smartrefresh:SmartRefreshLayout, not served by any registry). Not the library itself.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** The list reached its end; end it with finishLoadMore or finishLoadMoreWithNoMoreData. */
    void onLoadMore(RefreshLayout refreshLayout);
}
