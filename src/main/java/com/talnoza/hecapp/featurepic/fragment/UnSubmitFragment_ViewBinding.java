/*
 * Finds the fragment's refresh layout, grid and bottom button in the inflated view, and sends
 * button clicks through a debouncing listener to onViewClicked. unbind clears the fragment's view
 * fields and removes the click listener. A second call to unbind throws IllegalStateException.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnSubmitFragment_ViewBinding implements Unbinder {
  private UnSubmitFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View btnAlbumUnsubmitView;

  @UiThread public UnSubmitFragment_ViewBinding(final UnSubmitFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
            SmartRefreshLayout.class);
    target.rvAlbumUnsubmit = Utils.findRequiredViewAsType(source, R.id.rv_album_unsubmit,
        "field 'rvAlbumUnsubmit'", RecyclerView.class);
    // Finds the button once for both the field and the click handler, so a missing or wrongly
    // typed view fails here with the field name in the message.
    view = Utils.findRequiredView(source, R.id.btn_album_unsubmit, "field 'btnAlbumUnsubmit' and method 'onViewClicked'");
    target.btnAlbumUnsubmit = Utils.castView(view, R.id.btn_album_unsubmit, "field 'btnAlbumUnsubmit'", Button.class);
    btnAlbumUnsubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper @Override public void unbind() {
    UnSubmitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvAlbumUnsubmit = null;
    target.btnAlbumUnsubmit = null;

    btnAlbumUnsubmitView.setOnClickListener(null);
    btnAlbumUnsubmitView = null;
  }
}
