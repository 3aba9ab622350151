/*
 * Binds a list of PositionInfoHuf items for a selection dialog. Each row shows the item's position
 * title, colored with the theme color if it is the selected row and light gray otherwise. The
 * selected index lives in this adapter: setSelectedPosition stores it and redraws all rows,
 * hasSelectionChanged compares it with the index held before the last set, and clearSelection
 * drops both the highlight and the rows.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.common.bean.PositionInfoHuf;

import java.util.List;

/**
 * @Description 信息选择弹窗adapter
 */
public class DialogPositionInfoHufAdapter extends BaseQuickAdapter<PositionInfoHuf, BaseViewHolder> {

    private final Context context;
    /**
     * -1 matches no row, so every row is drawn gray until a selection is made; previousPosition
     * also starts at -1, so hasSelectionChanged reports false before the first selection.
     */
    private int selectedPosition = -1;
    private int previousPosition = -1;

    public DialogPositionInfoHufAdapter(Context context, @Nullable List<PositionInfoHuf> data) {
        super(R.layout.item_dialog_data_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionInfoHuf item) {
        bindItem(helper, item);
    }

    /**
     * @param helper the helper for this item
     * @param item   the item which is related to view
     */
    protected void bindItem(BaseViewHolder helper, PositionInfoHuf item) {
        helper.setText(R.id.tv_item_info, item.getPositionTitle());
        // The stored index is compared with the row's layout position, so callers must pass that
        // same kind of position when selecting.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setTextColor(R.id.tv_item_info, ContextCompat.getColor(context, R.color.theme_color));
        } else {
            helper.setTextColor(R.id.tv_item_info, ContextCompat.getColor(context, R.color.tv_gray_light));
        }
    }

    /**
     * 记录被选中的Item的position
     */
    public void setSelectedPosition(int selectedPosition) {
        // The old index must be saved before it is overwritten, because hasSelectionChanged
        // compares the pair; selecting 2 and then 2 again leaves both at 2 and reports no change.
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds every row, so the row that was highlighted turns gray again at
        // the same time as the new row takes the theme color.
        notifyDataSetChanged();
    }

    /**
     * 判断所选择的项目是否改变
     */
    public boolean hasSelectionChanged() {
        return previousPosition != selectedPosition;
    }

    /**
     * 清空adapter数据
     */
    public void clearSelection() {
        // Only selectedPosition is reset here and previousPosition keeps its value; after
        // selecting 1, then 3, then clearing, hasSelectionChanged compares 1 with -1 and returns
        // true.
        selectedPosition = -1;
        setNewData(null);
    }
}
