/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout
 * (com.scwang.smartrefresh:SmartRefreshLayout, not served by any registry), built on the support library's
 * SwipeRefreshLayout 28.0.0. Not the library itself: only the members the app calls. It holds one child,
 * usually a RecyclerView; pull-to-refresh is SwipeRefreshLayout's, load-more fires when that RecyclerView
 * is at its end (scrolled there, or dragged up while there).
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    /** How long a refresh nobody listens to keeps spinning, as in the library. */
    private static final int UNHANDLED_REFRESH_MILLIS = 3000;

    private final int touchSlop;
    // SwipeRefreshLayout.OnRefreshListener is inherited under the same simple name, hence the full name.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean loadingMore;
    private boolean noMoreData;
    private RecyclerView scrollTarget;
    private float downY;

    private final Runnable finishUnhandledRefresh = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    postDelayed(finishUnhandledRefresh, UNHANDLED_REFRESH_MILLIS);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollTarget = findRecyclerView(this);
        if (scrollTarget != null) {
            // the list may sit inside another child: pulling down refreshes only when the list is at its top
            setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                    return scrollTarget.canScrollVertically(-1);
                }
            });
            scrollTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An upward drag while the list is already at its end asks for more, as pulling up the footer does. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getY() > touchSlop) {
                    checkLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkLoadMore() {
        if (enableLoadMore && !noMoreData && !loadingMore && loadMoreListener != null && !isRefreshing()
                && scrollTarget != null && !scrollTarget.canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        removeCallbacks(finishUnhandledRefresh);
        setRefreshing(false);
        return this;
    }

    /** success only changes the real header's text; the spinner stops either way. */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    /** success only changes the real footer's text; loading ends either way. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }
}
