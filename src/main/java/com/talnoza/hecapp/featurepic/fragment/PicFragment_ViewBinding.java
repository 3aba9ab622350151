/*
 * Connects the three views that PicFragment marks with @BindView, namely the loading bar, refresh
 * layout and task list, to their layout ids. The constructor assigns each view to the fragment and
 * fails if one is missing or has the wrong type. unbind clears the fields again, and it may run
 * only once per binding.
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

public class PicFragment_ViewBinding implements Unbinder {
  private PicFragment target;

  @UiThread
  public PicFragment_ViewBinding(PicFragment target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ContentLoadingProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvPicBuilds = Utils.findRequiredViewAsType(source, R.id.rv_pic_builds, "field 'rvPicBuilds'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicFragment target = this.target;
    // A repeated unbind call throws here because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.refreshLayout = null;
    target.rvPicBuilds = null;
  }
}
