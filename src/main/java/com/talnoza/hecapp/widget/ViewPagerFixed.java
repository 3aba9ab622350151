/*
 * ViewPager that catches the IllegalArgumentException its touch handling can throw, logs the
 * message and treats the event as neither consumed nor intercepted.
 */
package com.talnoza.hecapp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talnoza.hecapp.utils.AppLogger;

/**
 * 页面里放可缩放的 PhotoView 时，多指缩放会让 ViewPager 抛出
 * IllegalArgumentException: pointerIndex out of range，这里捕获后忽略该事件
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            AppLogger.warn(e.getMessage());
        }
        // false reports the failed event as not handled by the pager.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            AppLogger.warn(e.getMessage());
        }
        // false leaves the event with the child views of the current page.
        return false;
    }
}
