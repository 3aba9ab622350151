/*
 * Gives grid items left and right offsets that split space pixels between columns, and pushes
 * every row below the first down by space.
 */
package com.talnoza.hecapp.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表（GridLayoutManager）的间距：列与列、行与行之间都是 space 像素，四周不留边
 */
public class TwoRvItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    /**
     * @param space     间距（像素）
     * @param spanCount 列数，与 GridLayoutManager 的一致
     */
    public TwoRvItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // 每列分到的左右间距之和相同，各列宽度一致
        outRect.left = column * space / spanCount;
        // With space 30 and spanCount 3: column 0 gets 0 and 20, column 1 gets 10 and 10, column 2
        // gets 20 and 0, so every column loses 20.
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
