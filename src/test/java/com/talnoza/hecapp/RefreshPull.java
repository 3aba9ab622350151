package com.talnoza.hecapp;

import android.support.v4.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.util.ReflectionHelpers;

/** A pull-to-refresh once released: the layout's spinner turns and its refresh listener is told. */
public class RefreshPull {

    public static void pull(SmartRefreshLayout refresh) {
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }
}
