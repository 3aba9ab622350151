/*
 * Lists score points in a dialog, showing each grade name. The row whose layout position equals
 * selectedPosition is drawn in the theme colour and every other row in light grey.
 * selectByGradeName picks that row by name.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.common.bean.ScorePoints;

import java.util.List;

/**
 * 弹窗评分项列表RV--适配器
 */
public class DialogPointInfoAdapter extends BaseQuickAdapter<ScorePoints, BaseViewHolder> {

    private final Context context;
    /**
     * -1 means no row is highlighted, since no layout position can equal it.
     */
    private int selectedPosition = -1;

    public DialogPointInfoAdapter(Context context, @Nullable List<ScorePoints> data) {
        super(R.layout.item_dialog_data_list, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ScorePoints item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ScorePoints item) {
        helper.setText(R.id.tv_item_info, item.getGradeName());
        // Both colours are set explicitly, so a recycled row never keeps an old highlight.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setTextColor(R.id.tv_item_info, ContextCompat.getColor(context, R.color.theme_color));
        } else {
            helper.setTextColor(R.id.tv_item_info, ContextCompat.getColor(context, R.color.tv_gray_light));
        }
    }


    /**
     * Sets selectedPosition to the index of the first item whose grade name equals gradeName, or
     * -1 on empty input or no match. For example, names ["A","B","B"] with "B" give 1. It does not
     * call notifyDataSetChanged, so rows only show the change when they are next bound.
     */
    public void selectByGradeName(List<ScorePoints> data, String gradeName) {
        selectedPosition = -1;
        if (TextUtils.isEmpty(gradeName) || data == null || data.size() == 0) {
            return;
        }
        int length = data.size();
        for (int i = 0; i < length; i++) {
            if (gradeName.equals(data.get(i).getGradeName())) {
                selectedPosition = i;
                break;
            }
        }
        return;
    }



}
