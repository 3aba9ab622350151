package com.talnoza.hecapp.widget;

/**
 * 三列网格的间距，算法与 TwoRvItemDecoration 相同
 */
public class ThreeRvItemDecoration extends TwoRvItemDecoration {

    /**
     * @param space     间距（像素）
     * @param spanCount 列数，与 GridLayoutManager 的一致
     */
    public ThreeRvItemDecoration(int space, int spanCount) {
        super(space, spanCount);
    }
}
