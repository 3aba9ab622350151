/*
 * Creates a light dialog with no action bar whose layout is loaded inside the constructor.
 */
package com.talnoza.hecapp.base;

import android.app.Activity;
import android.app.Dialog;

/**
 * Dialog基类：构造时即加载布局，子类构造方法中可直接查找控件
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        // This runs before any subclass field initializers, so bindLayout must not depend on them.
        bindLayout();
    }

    /**
     * 加载布局（setContentView）
     */
    protected abstract void bindLayout();
}
