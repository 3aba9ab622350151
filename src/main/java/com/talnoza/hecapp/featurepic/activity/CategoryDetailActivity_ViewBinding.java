/*
 * Connects the views of CategoryDetailActivity's layout to the activity's fields by id and routes
 * back-button clicks to its onViewClicked. The constructor fills the fields and attaches the click
 * listener. unbind reverses this once: it nulls the fields, detaches the listener, and refuses a
 * second call.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;

public class CategoryDetailActivity_ViewBinding implements Unbinder {
    private CategoryDetailActivity target;

    /**
     * Kept only so unbind can detach the listener it set.
     */
    private View backButtonView;

    @UiThread
    public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.loadingView = Utils.findRequiredViewAsType(source,
                R.id.loading, "field 'loadingView'",
                ContentLoadingProgressBar.class);
        target.tvCategoryName = Utils.findRequiredViewAsType(source,
                R.id.tv_category_name, "field 'tvCategoryName'",
                TextView.class);
        target.rvCategoryProgressUnsubmit = Utils.findRequiredViewAsType(source,
                R.id.rv_category_progress_unsubmit, "field 'rvCategoryProgressUnsubmit'",
                RecyclerView.class);
        target.rvCategoryProgressUncheck = Utils.findRequiredViewAsType(source,
                R.id.rv_category_progress_uncheck, "field 'rvCategoryProgressUncheck'",
                RecyclerView.class);
        target.rvCategoryShowed = Utils.findRequiredViewAsType(source,
                R.id.rv_category_showed, "field 'rvCategoryShowed'",
                RecyclerView.class);
        // Bound as a plain View, since the activity only toggles its visibility.
        target.viewDividerCd = Utils.findRequiredView(source,
                R.id.view_divider_cd, "field 'viewDividerCd'");

        View view = Utils.findRequiredView(source,
                R.id.iv_back, "method 'onViewClicked'");
        backButtonView = view;
        // A debouncing listener, so a quick double tap does not call onViewClicked twice.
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
        CategoryDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so the check above catches any repeat call.
        this.target = null;

        target.loadingView = null;
        target.tvCategoryName = null;
        target.rvCategoryProgressUnsubmit = null;
        target.rvCategoryProgressUncheck = null;
        target.rvCategoryShowed = null;
        target.viewDividerCd = null;

        // Detaching the listener drops the view's reference to this binding and, through it, to
        // the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;

    }
}
