/*
 * Counts down on a verification-code button: each tick disables the TextView and shows the
 * remaining whole seconds in the theme colour. When the countdown ends, the label, gray colour and
 * clickability are restored.
 */
package com.talnoza.hecapp.utils;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.talnoza.hecapp.R;

public class VerifyCodeTimer extends CountDownTimer {

    private final TextView textView;

    public VerifyCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 59,500 ms remaining displays as "59 s".
        long second = millisUntilFinished / 1000;
        textView.setText(String.format("%s s", second));
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.theme_color));
    }

    @Override
    public void onFinish() {
        // Runs after the last tick and re-enables the TextView, so a new code can be requested.
        textView.setText(R.string.common_get_verify_code);
        textView.setClickable(true);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.tv_gray_deep));
    }
}
