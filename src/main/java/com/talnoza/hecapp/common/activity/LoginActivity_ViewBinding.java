/*
 * Binds the login layout's views into LoginActivity's fields and routes clicks on the login button
 * and the forget-password link to onViewClicked. unbind nulls those fields and detaches both
 * listeners again. Lookups use ButterKnife's required variants, so a layout without one of these
 * ids fails while binding instead of leaving a null field.
 */
package com.talnoza.hecapp.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View btnLoginView;
  private View forgetPwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", ContentLoadingProgressBar.class);
    target.etLoginUserName = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUserName'", EditText.class);
    target.etLoginPassWord = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassWord'", EditText.class);
    target.cbCommonEye = Utils.findRequiredViewAsType(source, R.id.cb_common_eye, "field 'cbCommonEye'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    forgetPwdView = view;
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
    LoginActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.etLoginUserName = null;
    target.etLoginPassWord = null;
    target.cbCommonEye = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
