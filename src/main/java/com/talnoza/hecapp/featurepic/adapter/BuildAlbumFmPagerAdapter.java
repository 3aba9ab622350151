/*
 * Feeds a ViewPager a fixed list of fragments, with a title array whose entries are matched to the
 * fragments by position.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 楼盘相册ViewPager适配器
 */
public class BuildAlbumFmPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] tabTitles;

    public BuildAlbumFmPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] tabTitles) {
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
        // The page count comes from the fragment list, so tabTitles needs at least that many
        // entries or getPageTitle goes out of bounds.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
