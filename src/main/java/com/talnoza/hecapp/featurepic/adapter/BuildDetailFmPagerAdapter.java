/*
 * Feeds a ViewPager a fixed list of fragments. Tab titles are read by position from a list of
 * TabTitles objects through getTabTitleName.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnoza.hecapp.common.bean.TabTitles;

import java.util.List;

/**
 * 楼盘详情ViewPager适配器
 */
public class BuildDetailFmPagerAdapter extends FragmentPagerAdapter {

    private final List<TabTitles> tabTitles;
    private final List<Fragment> fragments;

    public BuildDetailFmPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TabTitles> tabTitles) {
        super(fm);
        this.fragments = fragments;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is taken from the fragments, so tabTitles must hold at least as many items for
        // getPageTitle to stay in range.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position).getTabTitleName();
    }

}
