/*
 * Static helpers that build and immediately show AlertDialogs in the app's DialogStyle theme, or
 * prepare an upload progress dialog that the caller still has to show. Button callbacks use two
 * marker interfaces, so a PositiveClickListener does not fit the negative slot.
 */
package com.talnoza.hecapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.talnoza.hecapp.R;

/**
 * 创建dialog的工具类
 */

public class DialogUtils {
    /**
     * 创建确认过程的对话框
     */
    public static void showConfirmDialog(final Context activity, String title, String msg,
                                         final boolean cancelable, String negativeBtn,
                                         String positiveBtn,
                                         NegativeClickListener negativeClickListener,
                                         PositiveClickListener positiveClickListener) {
        // Nothing is returned, so the caller cannot dismiss this dialog from code; each button
        // closes it after its listener runs, and a null listener only closes it.
        new AlertDialog.Builder(activity, R.style.DialogStyle)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(negativeBtn, negativeClickListener)
                .setPositiveButton(positiveBtn, positiveClickListener)
                .show();
    }

    /**
     * 创建单按钮的对话框
     */
    public static AlertDialog showSingleButtonDialog(Context activity, String title, String msg, boolean cancelable, String posBtn, PositiveClickListener positiveClickListener) {
        // Returns the dialog that is already showing, so the caller can dismiss it later.
        return  new AlertDialog.Builder(activity, R.style.DialogStyle)
        .setTitle(title)
        .setMessage(msg)
        .setCancelable(cancelable)
        .setPositiveButton(posBtn, positiveClickListener)
        .show();
    }

    /**
     * Both extend DialogInterface.OnClickListener, so they can be passed straight to the builder's
     * button setters.
     */
    public interface PositiveClickListener extends DialogInterface.OnClickListener {}
    public interface NegativeClickListener extends DialogInterface.OnClickListener {}

    /**
     * 创建默认样式得过程对话框
     */
    public static ProgressDialog createProgressDialog(Context activity, int max) {
        // The dialog is not shown here: the caller calls show(), moves the bar with setProgress
        // from 0 to max, and must dismiss it, because back presses and outside touches cannot
        // cancel it.
        ProgressDialog progressDialog = new ProgressDialog(activity, R.style.DialogStyle);
        progressDialog.setMessage("正在上传...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(max);
        return progressDialog;
    }
}
