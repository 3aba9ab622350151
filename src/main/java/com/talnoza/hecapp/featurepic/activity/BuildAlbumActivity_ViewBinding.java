/*
 * Connects BuildAlbumActivity to its inflated layout by looking up the tab strip and pager by id
 * and attaching a debounced click handler to the back button. unbind reverses this once, clearing
 * the fields and the listener.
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

public class BuildAlbumActivity_ViewBinding implements Unbinder {
    private BuildAlbumActivity target;

    private View backView;

    @UiThread
    public BuildAlbumActivity_ViewBinding(final BuildAlbumActivity target, View source) {
        this.target = target;

        View view;
        target.tlPicBuildAlbum = Utils.findRequiredViewAsType(source, R.id.tl_pic_build_album, "field 'tlPicBuildAlbum'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener drops taps that arrive in quick succession, so goBack is not run
        // twice.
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
        BuildAlbumActivity target = this.target;
        // A second unbind fails fast instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlPicBuildAlbum = null;
        target.viewPager = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
