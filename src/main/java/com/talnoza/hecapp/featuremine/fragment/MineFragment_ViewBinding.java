/*
 * Attaches a MineFragment to its inflated layout with Butter Knife. The constructor stores seven
 * looked-up views in the fragment's fields and points six clickable views at the fragment's single
 * onViewClicked, keeping its own reference to each clickable view. unbind later sets the
 * fragment's view fields to null and removes every listener, so nothing still links the fragment
 * and the old views. Create it on the UI thread once the layout exists, and call unbind exactly
 * once.
 */
package com.talnoza.hecapp.featuremine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here marks the binding as already released.
   */
  private MineFragment target;

  /**
   * Held only so unbind can find this view again and detach its listener. The other five view
   * fields below serve the same purpose for their rows.
   */
  private View uploadRecordView;

  private View feedbackView;

  private View clearCacheView;

  private View updateView;

  private View loginOutView;

  private View mineDescView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, naming the field in its message, if the layout lacks the
    // id or the view has another type. Without this, a null field would fail later instead.
    target.ivMineImg = Utils.findRequiredViewAsType(source, R.id.iv_mine_img, "field 'ivMineImg'", ImageView.class);
    target.tvMineSecondNick = Utils.findRequiredViewAsType(source, R.id.tv_mine_second_nick, "field 'tvMineSecondNick'", TextView.class);
    target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
    target.tvMineFirstNick = Utils.findRequiredViewAsType(source, R.id.tv_mine_first_nick, "field 'tvMineFirstNick'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersionNum'", TextView.class);
    target.viewRedHotUpdate = Utils.findRequiredView(source, R.id.view_red_hot_update, "field 'viewRedHotUpdate'");
    view = Utils.findRequiredView(source, R.id.rl_mine_upload_record, "method 'onViewClicked'");
    uploadRecordView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_desc, "method 'onViewClicked'");
    mineDescView = view;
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
    MineFragment target = this.target;
    // Calling unbind twice throws here instead of reaching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMineImg = null;
    target.tvMineSecondNick = null;
    target.tvMineUsername = null;
    target.tvMineFirstNick = null;
    target.tvCacheSize = null;
    target.tvVersionNum = null;
    target.viewRedHotUpdate = null;

    // Each listener is removed before the reference is dropped, so the views stop holding
    // anonymous listeners that capture target.
    uploadRecordView.setOnClickListener(null);
    uploadRecordView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    mineDescView.setOnClickListener(null);
    mineDescView = null;
  }
}
