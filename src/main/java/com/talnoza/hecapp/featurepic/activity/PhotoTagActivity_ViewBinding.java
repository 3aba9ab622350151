/*
 * Binds the tag screen: ivTag is filled from the layout, and the back and title-right views send
 * clicks to PhotoTagActivity.onViewClicked through debouncing listeners. unbind nulls ivTag,
 * detaches both listeners and may run only once.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.tagwidget.TagImageView;

public class PhotoTagActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A second call finds it null and throws IllegalStateException.
   */
  private PhotoTagActivity target;

  private View viewIvBack;

  private View viewTvTitleRight;

  @UiThread
  public PhotoTagActivity_ViewBinding(PhotoTagActivity target, View source) {
    this.target = target;

    View view;
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", TagImageView.class);
    // These two views are stored only here, so these fields are the only way unbind can reach them
    // to clear their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewTvTitleRight = view;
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
    PhotoTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only ivTag is a field on target; after this it is null in the activity.
    target.ivTag = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
  }
}
