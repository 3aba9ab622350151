/*
 * Shows one building's photo album as three swipeable pages (not submitted, submitted, recycle
 * bin), each a fragment built from the building id and name passed in the launching intent.
 * initData reads the intent and builds the fragments; initView then hands them to a pager adapter
 * and links the pager to the tab strip. Each tab gets an inflated title view whose font and colour
 * follow its selection state. While registered on the default EventBus, the activity accepts
 * AlbumCountEvent messages that rewrite a tab's title text.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.event.AlbumCountEvent;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.featurepic.adapter.BuildAlbumFmPagerAdapter;
import com.talnoza.hecapp.featurepic.fragment.RecycleBinFragment;
import com.talnoza.hecapp.featurepic.fragment.SubmitedFragment;
import com.talnoza.hecapp.featurepic.fragment.UnSubmitFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuildAlbumActivity extends BaseActivity{
    @BindView(R.id.tl_pic_build_album)
    TabLayout tlPicBuildAlbum;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Pages in tab order: index 0 unsubmitted, 1 submitted, 2 recycle bin; AlbumCountEvent
     * positions and the tabTitles array rely on this same order.
     */
    private final List<Fragment> fragments = new ArrayList<>(3);
    private String[] tabTitles;
    private String buildName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_build_album;
    }

    @Override
    protected void initData() {
        super.initData();

        tabTitles = new String[]{
                getString(R.string.pic_album_unsubmit),
                getString(R.string.pic_album_submited),
                getString(R.string.pic_album_recycle)};

        Intent intent = getIntent();
        // A missing id extra yields -1, which is still passed to all three fragments unchanged.
        int buildId = intent.getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID",-1);
        buildName = intent.getStringExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME");
        fragments.add(UnSubmitFragment.newInstance(buildId,buildName));
        fragments.add(SubmitedFragment.newInstance(buildId,buildName));
        fragments.add(RecycleBinFragment.newInstance(buildId,buildName));

        // Registration happens here and is paired with unregister in onDestroy, so album count
        // events reach this activity for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // buildName is only set in initData, so this title stays empty unless initData has already
        // run.
        setTitleText(buildName);
        rightView.setVisibility(View.VISIBLE);

        setupViewPager();
    }

    private void setupViewPager() {
        BuildAlbumFmPagerAdapter adapter = new BuildAlbumFmPagerAdapter(getSupportFragmentManager(), fragments,tabTitles);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every fragment alive: from page 0, pages 1 and 2
        // are both retained, so swiping never recreates a page.
        viewPager.setOffscreenPageLimit(2);
        tlPicBuildAlbum.setupWithViewPager(viewPager);

        // Must follow setupWithViewPager, because the tabs and their text come from the adapter;
        // before that call getTabCount is zero and nothing would be replaced.
        initTabViews();
        // The listener below only reacts to later changes, so the tab already selected when setup
        // finishes is styled by hand here.
        updateTabStyle(tlPicBuildAlbum.getTabAt(tlPicBuildAlbum.getSelectedTabPosition()),true);
        tlPicBuildAlbum.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        for (int i = 0;i < tlPicBuildAlbum.getTabCount();i++){
            TabLayout.Tab tab = tlPicBuildAlbum.getTabAt(i);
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
        // Tabs without the custom title view are skipped, so styling only works after initTabViews
        // has run.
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


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    /**
     * Delivered on the main thread, so the tab views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumCountEvent event){
        // getTabAt returns null for an out-of-range position, so an event for position 5 is simply
        // ignored.
        TabLayout.Tab tab = tlPicBuildAlbum.getTabAt(event.getPosition());
        if (tab != null && tab.getCustomView() != null){
            TextView tvTitle = (TextView)tab.getCustomView().findViewById(R.id.tv_tab_title);
            tvTitle.setText(event.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Exposes the header's right-hand view, which initView makes visible.
     */
    public TextView getTitleView() {
        return rightView;
    }
}
