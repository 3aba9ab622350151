/*
 * Connects an UploadRecordActivity to its inflated layout. The constructor finds the date list and
 * the back button, stores the list on the activity, and sends back-button clicks to the activity's
 * onViewClicked. unbind undoes both steps. Build it on the UI thread and call unbind only once.
 */
package com.talnoza.hecapp.featuremine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;

public class UploadRecordActivity_ViewBinding implements Unbinder {
  private UploadRecordActivity target;

  /**
   * Held only so unbind can find the back button again and detach its listener.
   */
  private View backView;

  @UiThread
  public UploadRecordActivity_ViewBinding(final UploadRecordActivity target, View source) {
    this.target = target;

    View view;
    target.rvDateList = Utils.findRequiredViewAsType(source, R.id.rv_date_list, "field 'rvDateList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadRecordActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDateList = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
