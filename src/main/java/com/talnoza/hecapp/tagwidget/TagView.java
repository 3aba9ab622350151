/*
 * A text label with a rounded, semi-transparent black background, white 12sp text on a single
 * line, and padding around the text.
 */
package com.talnoza.hecapp.tagwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.talnoza.hecapp.utils.DensityUtils;

/**
 * 标签文字：半透明黑色圆角底、白色单行文字
 */
public class TagView extends TextView {

    public TagView(Context context) {
        super(context);
        // The padding and corner radius use the values DensityUtils.dpToPx returns for 8, 3 and
        // 10.
        int paddingH = DensityUtils.dpToPx(context, 8);
        int paddingV = DensityUtils.dpToPx(context, 3);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        setGravity(Gravity.CENTER);
        // Single-line, so a long tag name makes the view wider instead of taller, and the
        // enclosing group's width grows with it.
        setSingleLine(true);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        GradientDrawable background = new GradientDrawable();
        // ARGB: alpha 0x99 over black, so the image shows through the background.
        background.setColor(0x99000000);
        background.setCornerRadius(DensityUtils.dpToPx(context, 10));
        setBackground(background);
    }
}
