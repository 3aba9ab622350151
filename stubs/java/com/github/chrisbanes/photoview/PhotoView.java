/*
 * Stand-in for PhotoView 2.x's com.github.chrisbanes.photoview.PhotoView (com.github.chrisbanes:PhotoView,
 * not served by any registry). Not the library itself: it hands on to the served PhotoView 1.2.4
 * (com.github.chrisbanes.photoview:library, package uk.co.senab.photoview), whose PhotoViewAttacher does
 * pinch-zoom, pan and double-tap.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    private PhotoViewAttacher.OnViewTapListener clickTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * The attacher consumes the touches while an image is shown, so a tap reaches the listener through the
     * attacher's view-tap listener; without an image the view's own click handling calls it.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l);
        clickTapListener = l == null ? null : new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                l.onClick(view);
            }
        };
        setOnViewTapListener(clickTapListener);
    }

    /**
     * After a detach, 1.2.4 gives the view a new attacher when it is attached again; it gets the tap too.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clickTapListener != null) {
            setOnViewTapListener(clickTapListener);
        }
    }
}
