/*
 * Binds the photo-edit screen's layout into PhotoDetailEditActivity and routes clicks back to it,
 * using ButterKnife's Utils helpers. The constructor looks up each view in source by id, stores it
 * in the matching target field and attaches a DebouncingOnClickListener to the clickable ones.
 * Every listener calls the one target.onViewClicked. The clickable views are also kept in this
 * class's own fields so that unbind can detach their listeners after it has nulled the target's
 * fields. Only one unbind is allowed per binding.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.widget.CustomVideoPlayer;

public class PhotoDetailEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  private PhotoDetailEditActivity target;

  /**
   * Each clickable view is held here as well as on target. The three with no target field at all
   * (iv_edit_back and the two buttons) can only be reached through these fields when unbind clears
   * listeners.
   */
  private View viewRlEditTitle;

  private View viewTvEditBlock;

  private View viewTvEditPoints;

  private View viewTvEditHuf;

  private View viewTvEditOther;

  private View viewTvEditSingleBuilding;

  private View viewTvEditNormal;

  private View viewTvEditUnfix;

  private View viewTvEditFixed;

  private View viewIvEditBack;

  private View viewBtnEditSave;

  private View viewBtnEditCancel;

  @UiThread
  public PhotoDetailEditActivity_ViewBinding(PhotoDetailEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when source has no view with the id or the view is not of the
    // given class. The quoted text names the field in that failure.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // The view is found once, then cast for the target field and reused for the listener, so both
    // refer to the same object.
    view = Utils.findRequiredView(source, R.id.rl_edit_title, "field 'rlEditTitle' and method 'onViewClicked'");
    target.rlEditTitle = Utils.castView(view, R.id.rl_edit_title, "field 'rlEditTitle'", RelativeLayout.class);
    viewRlEditTitle = view;
    // Every clickable view reaches the single target.onViewClicked, so the activity must tell them
    // apart by view id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only stored on target and have no field here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.ivEditPic = Utils.findRequiredViewAsType(source, R.id.iv_edit_pic, "field 'ivEditPic'", ImageView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", CustomVideoPlayer.class);
    target.tvEditBuildName = Utils.findRequiredViewAsType(source, R.id.tv_edit_build_name, "field 'tvEditBuildName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_block, "field 'tvEditBlock' and method 'onViewClicked'");
    target.tvEditBlock = Utils.castView(view, R.id.tv_edit_block, "field 'tvEditBlock'", TextView.class);
    viewTvEditBlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_points, "field 'tvEditPoints' and method 'onViewClicked'");
    target.tvEditPoints = Utils.castView(view, R.id.tv_edit_points, "field 'tvEditPoints'", TextView.class);
    viewTvEditPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_huf, "field 'tvEditHuf' and method 'onViewClicked'");
    target.tvEditHuf = Utils.castView(view, R.id.tv_edit_huf, "field 'tvEditHuf'", TextView.class);
    viewTvEditHuf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_other, "field 'tvEditOther' and method 'onViewClicked'");
    target.tvEditOther = Utils.castView(view, R.id.tv_edit_other, "field 'tvEditOther'", TextView.class);
    viewTvEditOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_single_building, "field 'tvEditSingleBuilding' and method 'onViewClicked'");
    target.tvEditSingleBuilding = Utils.castView(view, R.id.tv_edit_single_building, "field 'tvEditSingleBuilding'", TextView.class);
    viewTvEditSingleBuilding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_normal, "field 'tvEditNormal' and method 'onViewClicked'");
    target.tvEditNormal = Utils.castView(view, R.id.tv_edit_normal, "field 'tvEditNormal'", TextView.class);
    viewTvEditNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_unfix, "field 'tvEditUnfix' and method 'onViewClicked'");
    target.tvEditUnfix = Utils.castView(view, R.id.tv_edit_unfix, "field 'tvEditUnfix'", TextView.class);
    viewTvEditUnfix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_fixed, "field 'tvEditFixed' and method 'onViewClicked'");
    target.tvEditFixed = Utils.castView(view, R.id.tv_edit_fixed, "field 'tvEditFixed'", TextView.class);
    viewTvEditFixed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEditLetterCount = Utils.findRequiredViewAsType(source, R.id.tv_edit_letter_count, "field 'tvEditLetterCount'", TextView.class);
    // etEditDesc and etEditTitle are bound as EditText, so a layout change to another view type
    // fails in the cast check.
    target.etEditDesc = Utils.findRequiredViewAsType(source, R.id.et_edit_desc, "field 'etEditDesc'", EditText.class);
    target.etEditTitle = Utils.findRequiredViewAsType(source, R.id.et_edit_title, "field 'etEditTitle'", EditText.class);
    // From here on the views get only a listener. Nothing on target holds them, so the fields in
    // this class are their only reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onViewClicked'");
    viewIvEditBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_save, "method 'onViewClicked'");
    viewBtnEditSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_cancel, "method 'onViewClicked'");
    viewBtnEditCancel = view;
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
    PhotoDetailEditActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeated call stops at the check above even if
    // the rest of this method fails.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout. Any later use of them
    // in the activity would hit null.
    target.rlRoot = null;
    target.rlEditTitle = null;
    target.scrollView = null;
    target.ivEditPic = null;
    target.videoplayer = null;
    target.tvEditBuildName = null;
    target.tvEditBlock = null;
    target.tvEditPoints = null;
    target.tvEditHuf = null;
    target.tvEditOther = null;
    target.tvEditSingleBuilding = null;
    target.tvEditNormal = null;
    target.tvEditUnfix = null;
    target.tvEditFixed = null;
    target.tvEditLetterCount = null;
    target.etEditDesc = null;
    target.etEditTitle = null;

    // Each listener is removed before the reference is dropped, so the views stop calling into the
    // activity even if they outlive it.
    viewRlEditTitle.setOnClickListener(null);
    viewRlEditTitle = null;
    viewTvEditBlock.setOnClickListener(null);
    viewTvEditBlock = null;
    viewTvEditPoints.setOnClickListener(null);
    viewTvEditPoints = null;
    viewTvEditHuf.setOnClickListener(null);
    viewTvEditHuf = null;
    viewTvEditOther.setOnClickListener(null);
    viewTvEditOther = null;
    viewTvEditSingleBuilding.setOnClickListener(null);
    viewTvEditSingleBuilding = null;
    viewTvEditNormal.setOnClickListener(null);
    viewTvEditNormal = null;
    viewTvEditUnfix.setOnClickListener(null);
    viewTvEditUnfix = null;
    viewTvEditFixed.setOnClickListener(null);
    viewTvEditFixed = null;
    viewIvEditBack.setOnClickListener(null);
    viewIvEditBack = null;
    viewBtnEditSave.setOnClickListener(null);
    viewBtnEditSave = null;
    viewBtnEditCancel.setOnClickListener(null);
    viewBtnEditCancel = null;
  }
}
