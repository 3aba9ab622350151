/*
 * Connects ChooseTagActivity's FlowLayout and its two RecyclerViews to the activity's fields by
 * id, and sends back-button clicks to onViewClicked. unbind can run once: it nulls the fields and
 * detaches the listener.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.widget.FlowLayout;

public class ChooseTagActivity_ViewBinding implements Unbinder {
    private ChooseTagActivity target;

    private View backButtonView;

    @UiThread
    public ChooseTagActivity_ViewBinding(ChooseTagActivity target, View source) {
        this.target = target;
        // Throws if the id is missing or is not a FlowLayout, naming the field in the message.
        target.flHistoryTag = Utils.findRequiredViewAsType(source,
                R.id.fl_history_tag, "field 'flHistoryTag'",
                FlowLayout.class);
        target.rvTagPoint = Utils.findRequiredViewAsType(source,
                R.id.rv_tag_point, "field 'rvTagPoint'",
                RecyclerView.class);
        target.rvTagAll = Utils.findRequiredViewAsType(source,
                R.id.rv_tag_all, "field 'rvTagAll'",
                RecyclerView.class);

        View view = Utils.findRequiredView(source,
                R.id.iv_back, "method 'onViewClicked'");
        backButtonView = view;
        // Debounced, so a rapid second tap does not close the screen twice.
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
        ChooseTagActivity target = this.target;
        // A second unbind finds a null target and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.flHistoryTag = null;
        target.rvTagPoint = null;
        target.rvTagAll = null;

        // Removing the listener breaks the view's reference back to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;

    }
}
