/*
 * Connects ImageBrowserSubmitedActivity to its layout. The constructor looks up each required view
 * by id, assigns it straight into the activity's package-visible fields and routes clicks on
 * iv_back to onViewClicked. unbind reverses all of it. Construction must come before any use of
 * those fields, and unbind may be called once.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.widget.ViewPagerFixed;

public class ImageBrowserSubmitedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private ImageBrowserSubmitedActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewIvBack;

  @UiThread
  public ImageBrowserSubmitedActivity_ViewBinding(final ImageBrowserSubmitedActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", RelativeLayout.class);
    target.viewPagerBrowser = Utils.findRequiredViewAsType(source, R.id.view_pager_browser, "field 'viewPagerBrowser'", ViewPagerFixed.class);
    target.tvBrowserBlock = Utils.findRequiredViewAsType(source, R.id.tv_browser_block, "field 'tvBrowserBlock'", TextView.class);
    target.tvBrowserType = Utils.findRequiredViewAsType(source, R.id.tv_browser_type, "field 'tvBrowserType'", TextView.class);
    target.tvBrowserPoints = Utils.findRequiredViewAsType(source, R.id.tv_browser_points, "field 'tvBrowserPoints'", TextView.class);
    target.tvBrowserHuf = Utils.findRequiredViewAsType(source, R.id.tv_browser_huf, "field 'tvBrowserHuf'", TextView.class);
    target.tvBrowserDesc = Utils.findRequiredViewAsType(source, R.id.tv_browser_desc, "field 'tvBrowserDesc'", TextView.class);
    target.llBrowserInfo = Utils.findRequiredViewAsType(source, R.id.ll_browser_info, "field 'llBrowserInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity.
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
    ImageBrowserSubmitedActivity target = this.target;
    // A second unbind fails here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.commonTitle = null;
    target.viewPagerBrowser = null;
    target.tvBrowserBlock = null;
    target.tvBrowserType = null;
    target.tvBrowserPoints = null;
    target.tvBrowserHuf = null;
    target.tvBrowserDesc = null;
    target.llBrowserInfo = null;

    // Removing the listener drops the view's path back to the activity through the anonymous
    // listener.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
