/*
 * Lists positions in a dialog, highlighting the selected row in the theme colour and the rest in
 * light grey. It records the previous selection so callers can ask whether the latest
 * setSelectedPosition call changed anything.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.common.bean.PositionInfo;

import java.util.List;

/**
 * 弹窗位置列表RV--适配器
 */
public class DialogPositionInfoAdapter extends BaseQuickAdapter<PositionInfo, BaseViewHolder> {

    private final Context context;
    private int selectedPosition = -1;
    /**
     * Holds the value selectedPosition had before the last setSelectedPosition call. Both fields
     * start at -1, so hasSelectionChanged is false before any selection.
     */
    private int previousPosition = -1;

    public DialogPositionInfoAdapter(Context context, @Nullable List<PositionInfo> data) {
        super(R.layout.item_dialog_data_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PositionInfo item) {
        helper.setText(R.id.tv_item_info, item.getPositionTitle());
        // Each row's colour is reset on every bind, so a recycled view cannot keep the old
        // highlight.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setTextColor(R.id.tv_item_info, ContextCompat.getColor(context, R.color.theme_color));
        } else {
            helper.setTextColor(R.id.tv_item_info, ContextCompat.getColor(context, R.color.tv_gray_light));
        }
    }

    /**
     * Shifts the current selection into previousPosition and rebinds every row so the highlight
     * moves.
     */
    public void setSelectedPosition(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Compares only the last two selections. For example, setSelectedPosition(2) followed by
     * setSelectedPosition(2) returns false, while 2 followed by 3 returns true.
     */
    public boolean hasSelectionChanged() {
        return previousPosition != selectedPosition;
    }

}
