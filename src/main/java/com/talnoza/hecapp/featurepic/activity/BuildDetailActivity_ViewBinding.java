/*
 * Connects BuildDetailActivity to its inflated layout: it looks up the tab strip and pager, and it
 * sends clicks on the back, take-photo and album views to onViewClicked, each through a debounced
 * listener. The three clickable views are kept so that unbind can detach their listeners and clear
 * the activity's fields exactly once.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;

public class BuildDetailActivity_ViewBinding implements Unbinder {
    private BuildDetailActivity target;

    private View backView;
    private View takePhotoView;
    private View albumView;

    @UiThread
    public BuildDetailActivity_ViewBinding(final BuildDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tlPicBuildDetail = Utils.findRequiredViewAsType(source, R.id.tl_pic_build_detail, "field 'tlPicBuildDetail'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each clickable view shares onViewClicked, which tells them apart by view id, so a new
        // button also needs a new case there.
        view = Utils.findRequiredView(source, R.id.tv_pic_tpic, "method 'onViewClicked'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pic_album, "method 'onViewClicked'");
        albumView = view;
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
        BuildDetailActivity target = this.target;
        // Calling unbind again throws instead of silently clearing the bindings a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlPicBuildDetail = null;
        target.viewPager = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        backView.setOnClickListener(null);
        backView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        albumView.setOnClickListener(null);
        albumView = null;
    }
}
