/*
 * Binds ImageBrowserShowedActivity's annotated views and back-button click to an inflated layout,
 * in the same way as the binding for ImageBrowserActivity. The constructor resolves each field by
 * id from source and routes iv_back clicks to onViewClicked. unbind nulls those fields, detaches
 * the listener and throws if called a second time.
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

public class ImageBrowserShowedActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a null value means the bindings are already gone.
     */
    private ImageBrowserShowedActivity target;

    /**
     * Held so the click listener can be removed on unbind.
     */
    private View backView;

    @UiThread
    public ImageBrowserShowedActivity_ViewBinding(ImageBrowserShowedActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw, with the quoted field
        // name in the message.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", RelativeLayout.class);
        target.viewPagerBrowser = Utils.findRequiredViewAsType(source, R.id.view_pager_browser, "field 'viewPagerBrowser'", ViewPagerFixed.class);
        target.tvBrowserBlock = Utils.findRequiredViewAsType(source, R.id.tv_browser_block, "field 'tvBrowserBlock'", TextView.class);
        target.tvBrowserType = Utils.findRequiredViewAsType(source, R.id.tv_browser_type, "field 'tvBrowserType'", TextView.class);
        target.tvBrowserPoints = Utils.findRequiredViewAsType(source, R.id.tv_browser_points, "field 'tvBrowserPoints'", TextView.class);
        target.tvBrowserHuf = Utils.findRequiredViewAsType(source, R.id.tv_browser_huf, "field 'tvBrowserHuf'", TextView.class);
        target.tvBrowserDesc = Utils.findRequiredViewAsType(source, R.id.tv_browser_desc, "field 'tvBrowserDesc'", TextView.class);
        target.llBrowserInfo = Utils.findRequiredViewAsType(source, R.id.ll_browser_info, "field 'llBrowserInfo'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // Butter Knife's debouncing listener filters rapid repeat clicks before doClick forwards
        // them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the captured constructor parameter, which unbind does not clear; removing
                // the listener is what stops further calls.
                ImageBrowserShowedActivity binder = target;

                binder.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageBrowserShowedActivity binder = this.target;
        if (binder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        binder.commonTitle = null;
        binder.viewPagerBrowser = null;
        binder.tvBrowserBlock = null;
        binder.tvBrowserType = null;
        binder.tvBrowserPoints = null;
        binder.tvBrowserHuf = null;
        binder.tvBrowserDesc = null;
        binder.llBrowserInfo = null;

        // Removing the listener drops the view's path back to the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
