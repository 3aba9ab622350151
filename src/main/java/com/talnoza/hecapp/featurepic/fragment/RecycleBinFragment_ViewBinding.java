/*
 * Connects RecycleBinFragment to its inflated layout. The constructor looks up the refresh layout
 * and the grid by id into the fragment's fields, and sends clicks on both the restore and the
 * delete button to onViewClicked through debouncing listeners. unbind undoes this by nulling the
 * fields and detaching the listeners. It clears target first, so a second unbind throws instead of
 * touching views that are already released.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 功能：相册-回收站
 */
public class RecycleBinFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, and so doubles as the marker that bindings
     * are still live.
     */
    private RecycleBinFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View restoreButton;
    private View deleteButton;

    @UiThread
    public RecycleBinFragment_ViewBinding(final RecycleBinFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing or the view has another type; the quoted
        // field or method name goes into the error message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvAlbumRecycleBin = Utils.findRequiredViewAsType(source, R.id.rv_album_recycle_bin, "field 'rvAlbumRecycleBin'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_album_recycle_restore, "method 'onViewClicked'");
        restoreButton = view;
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // released, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_album_recycle_delete, "method 'onViewClicked'");
        deleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecycleBinFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.rvAlbumRecycleBin = null;

        restoreButton.setOnClickListener(null);
        restoreButton = null;
        deleteButton.setOnClickListener(null);
        deleteButton = null;
    }

}
