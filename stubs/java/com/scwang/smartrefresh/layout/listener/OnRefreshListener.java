/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.listener.OnRefreshListener
 * (com.scwang.smartrefresh:SmartRefreshLayout, not served by any registry). Not the library itself.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** The user pulled down to refresh; end it with finishRefresh. */
    void onRefresh(RefreshLayout refreshLayout);
}
