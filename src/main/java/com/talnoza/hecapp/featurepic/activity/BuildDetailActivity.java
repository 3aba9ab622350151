/*
 * Shows one building's details as a row of tabs, one BuildDetailTabFragment per TabTitles row
 * loaded from the database, so the number of pages follows that table. The building id and name
 * come from the launching intent and are passed on to each fragment. initView joins the fragments
 * to a pager and tab strip, and the tab titles turn bold and themed when selected. The take-photo
 * and album buttons open their activities with the same two extras this activity received.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.common.bean.TabTitles;
import com.talnoza.hecapp.featurepic.adapter.BuildDetailFmPagerAdapter;
import com.talnoza.hecapp.featurepic.fragment.BuildDetailTabFragment;

import java.util.ArrayList;
import java.util.List;

public class BuildDetailActivity extends BaseActivity{
    @BindView(R.id.tl_pic_build_detail)
    TabLayout tlPicBuildDetail;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private final List<Fragment> fragments = new ArrayList<>(4);
    private List<TabTitles> tabTitles;

    private String buildName;
    private int buildId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_build_detail;
    }

    @Override
    protected void initData() {
        super.initData();

        // Tab definitions are loaded from the database at startup; the list order decides both the
        // fragment order and the tab order.
        tabTitles = ((MainApplication)getApplication()).getDaoSession().getTabTitlesDao().loadAll();

        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent and is forwarded as is to the fragments and the
        // launched activities.
        buildId = intent.getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID",-1);
        buildName = intent.getStringExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME");
        // An empty table gives no fragments, so the pager and tab strip stay empty.
        for (int i = 0;i < tabTitles.size();i++){
            fragments.add(BuildDetailTabFragment.newInstance(buildId,buildName,tabTitles.get(i)));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(buildName);
        rightView.setVisibility(View.VISIBLE);

        setupViewPager();
    }

    private void setupViewPager() {
        BuildDetailFmPagerAdapter adapter = new BuildDetailFmPagerAdapter(getSupportFragmentManager(), fragments,tabTitles);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive. With four tabs all stay
        // in memory; with five, page 4 is released while page 0 is showing.
        viewPager.setOffscreenPageLimit(3);
        tlPicBuildDetail.setupWithViewPager(viewPager);

        initTabViews();
        // With no tabs the selected position is -1, getTabAt returns null and updateTabStyle does
        // nothing, so an empty table is handled here.
        updateTabStyle(tlPicBuildDetail.getTabAt(tlPicBuildDetail.getSelectedTabPosition()),true);
        tlPicBuildDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initTabViews() {
        for (int i = 0;i < tlPicBuildDetail.getTabCount();i++){
            TabLayout.Tab tab = tlPicBuildDetail.getTabAt(i);
            if(tab != null){
                tab.setCustomView(createTabView(tab.getText()));
            }
        }
    }

    private View createTabView(CharSequence title){
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_title_item, null);
        TextView tvTitle = (TextView)tabView.findViewById(R.id.tv_tab_title);
        tvTitle.setText(title);
        return tabView;
    }

    private void updateTabStyle(TabLayout.Tab tab,boolean selected){
        if (tab != null && tab.getCustomView() != null){
            TextView tvTitle = (TextView)tab.getCustomView().findViewById(R.id.tv_tab_title);
            if (selected){
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitle.setTextColor(getResColor(R.color.theme_color));
            }else {
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitle.setTextColor(getResColor(R.color.tv_gray_light));
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_pic_tpic, R.id.tv_pic_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_pic_tpic:
                // Key names match what TakePhotoActivity and BuildAlbumActivity read, so the
                // receiving screen gets the same building.
                Bundle tpicBundle = new Bundle();
                tpicBundle.putInt("com.talnoza.hecapp.EXTRA_BUILD_ID",buildId);
                tpicBundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME",buildName);
                openActivity(TakePhotoActivity.class,tpicBundle);
                break;
            case R.id.tv_pic_album:
                Bundle albumBundle = new Bundle();
                albumBundle.putInt("com.talnoza.hecapp.EXTRA_BUILD_ID",buildId);
                albumBundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME",buildName);
                openActivity(BuildAlbumActivity.class,albumBundle);
                break;
        }
    }

}
