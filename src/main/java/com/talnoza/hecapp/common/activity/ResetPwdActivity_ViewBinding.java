/*
 * Binds the reset layout's views into ResetPwdActivity's fields and sends clicks on the
 * verify-code link and the reset button to onViewClicked. unbind nulls every field and detaches
 * both listeners. Each id uses a required lookup, so a missing view or one of the wrong type fails
 * during binding rather than later as a null field.
 */
package com.talnoza.hecapp.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private ResetPwdActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View tvVerifyCodeView;
  private View btnResetPwdView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ContentLoadingProgressBar.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    View view;
    // The code link is both a field and a click target, so it is found once and then cast to
    // TextView; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    tvVerifyCodeView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a double tap asks for one code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the code link: one lookup, cast to Button for the field, and the same view
    // is kept for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "field 'btnResetPwd' and method 'onViewClicked'");
    target.btnResetPwd = Utils.castView(view, R.id.btn_reset_pwd, "field 'btnResetPwd'", Button.class);
    btnResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox has no click binding; the activity attaches its own change listener to it in
    // initView.
    target.cbCommonEye = Utils.findRequiredViewAsType(source, R.id.cb_common_eye, "field 'cbCommonEye'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.etPhoneNum = null;
    target.etVerifyCode = null;
    target.etNewPwd = null;
    target.tvVerifyCode = null;
    target.btnResetPwd = null;
    target.cbCommonEye = null;

    // Removing the listeners stops the views from calling into an activity whose fields are now
    // null.
    tvVerifyCodeView.setOnClickListener(null);
    tvVerifyCodeView = null;
    btnResetPwdView.setOnClickListener(null);
    btnResetPwdView = null;
  }
}
