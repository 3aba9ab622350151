/*
 * Holds back initData and initView until the view exists and the fragment is visible in its pager,
 * then runs them once for that view; onDestroyView clears both flags so a recreated view
 * initializes again.
 */
package com.talnoza.hecapp.base;

/**
 * 懒加载Fragment基类：在ViewPager中第一次对用户可见时才初始化数据和控件
 */
public abstract class LazyInitFragment extends BaseFragment {
    //视图是否已创建
    private boolean viewCreated;
    //当前视图是否已初始化
    private boolean initialized;

    @Override
    void onViewBound() {
        viewCreated = true;
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyInit();
    }

    //视图已创建且对用户可见时，初始化一次
    private void lazyInit() {
        // Example: if setUserVisibleHint(true) arrives before onCreateView, viewCreated is false
        // and nothing runs; onViewBound then triggers the init.
        if (viewCreated && !initialized && getUserVisibleHint()) {
            initialized = true;
            initData();
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        initialized = false;
    }
}
