/*
 * Binds SubmitedFragment's progress bar, refresh layout and grid from the inflated layout into its
 * fields, and unbind clears them again. target is nulled first, so a second unbind throws an
 * IllegalStateException.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 功能：相册-已提交
 */
public class SubmitedFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private SubmitedFragment target;

    @UiThread
    public SubmitedFragment_ViewBinding(SubmitedFragment target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing or the view has a different type.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ContentLoadingProgressBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvAlbumSubmited = Utils.findRequiredViewAsType(source, R.id.rv_album_submited, "field 'rvAlbumSubmited'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.loadingView = null;
        target.refreshLayout = null;
        target.rvAlbumSubmited = null;
    }

}
