/*
 * Binds MineFeedBackActivity to its layout through ButterKnife. The constructor finds each
 * annotated view id under source and assigns it to the matching activity field, failing if a view
 * is missing or of the wrong type. It also routes the back and submit buttons to onViewClicked
 * through debouncing listeners. unbind() reverses all of this and may be called only once.
 */
package com.talnoza.hecapp.featuremine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;

public class MineFeedBackActivity_ViewBinding implements Unbinder {
  private MineFeedBackActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View backView;

  private View submitView;

  @UiThread
  public MineFeedBackActivity_ViewBinding(MineFeedBackActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error thrown when the id is absent from source
    // or the view has another type.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ContentLoadingProgressBar.class);
    target.rlFeedbackRoot = Utils.findRequiredViewAsType(source, R.id.rl_feedback_root, "field 'rlFeedbackRoot'", RelativeLayout.class);
    target.photoGraph = Utils.findRequiredViewAsType(source, R.id.photo_graph, "field 'photoGraph'", TextView.class);
    target.photoLook = Utils.findRequiredViewAsType(source, R.id.photo_look, "field 'photoLook'", TextView.class);
    target.photoUpload = Utils.findRequiredViewAsType(source, R.id.photo_upload, "field 'photoUpload'", TextView.class);
    target.photoOther = Utils.findRequiredViewAsType(source, R.id.photo_other, "field 'photoOther'", TextView.class);
    target.rgProblemGroup = Utils.findRequiredViewAsType(source, R.id.rg_problem_group, "field 'rgProblemGroup'", RadioGroup.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'etMark'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.gvPhotos = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'gvPhotos'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap on
    // submit reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFeedBackActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why the activity's network
    // callbacks check loadingView for null before using it.
    target.loadingView = null;
    target.rlFeedbackRoot = null;
    target.photoGraph = null;
    target.photoLook = null;
    target.photoUpload = null;
    target.photoOther = null;
    target.rgProblemGroup = null;
    target.etMark = null;
    target.tvCount = null;
    target.gvPhotos = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
