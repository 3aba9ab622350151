/*
 * Shows a swipeable pager of photos handed over in the launching Intent, with a text panel
 * describing whichever photo is on screen. initData copies the building name, start index and
 * photo list out of the extras. initView then sets the title and builds the pager, so those fields
 * must be filled before it runs. Each page selection calls showPhotoInfo, which builds labelled
 * strings from the entity at that index and hides rows with nothing to show. Video playback
 * through JZVideoPlayer is released on any swipe and on pause, and the back key is offered to the
 * player first.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.featurepic.adapter.ImageBrowserAdapter;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.widget.ViewPagerFixed;

import java.util.List;

/**
 * 图片浏览
 *
 */

public class ImageBrowserActivity extends BaseActivity {
    @BindView(R.id.common_title)
    RelativeLayout commonTitle;
    @BindView(R.id.view_pager_browser)
    ViewPagerFixed viewPagerBrowser;
    @BindView(R.id.tv_browser_block)
    TextView tvBrowserBlock;
    @BindView(R.id.tv_browser_type)
    TextView tvBrowserType;
    @BindView(R.id.tv_browser_points)
    TextView tvBrowserPoints;
    @BindView(R.id.tv_browser_huf)
    TextView tvBrowserHuf;
    @BindView(R.id.tv_browser_desc)
    TextView tvBrowserDesc;
    @BindView(R.id.ll_browser_info)
    LinearLayout llBrowserInfo;

    /**
     * Filled from the Intent in initData and indexed by pager position in showPhotoInfo, so every
     * position passed there must be below its size.
     */
    private List<PhotoDetailEntity> photoList;
    /**
     * Page to open first; 0 when the extra is absent.
     */
    private int currentPosition;
    private String buildName;

    @Override
    protected void setStatusBar() {
        AppUtils.setStatusBar(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_browser;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        buildName = intent.getStringExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME");
        currentPosition = intent.getIntExtra("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", 0);
        photoList = intent.getParcelableArrayListExtra("com.talnoza.hecapp.EXTRA_PHOTO_LIST");
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleText(buildName);
        backButton.setVisibility(View.VISIBLE);
        commonTitle.setBackgroundColor(getResColor(R.color.halfTranslucent));

        setupViewPager();
    }

    private void setupViewPager() {
        // The info panel is passed to the adapter along with the list, so the adapter can reach it
        // as well as this activity.
        ImageBrowserAdapter adapter = new ImageBrowserAdapter(this, llBrowserInfo, photoList);
        viewPagerBrowser.setAdapter(adapter);
        viewPagerBrowser.setCurrentItem(currentPosition);
        // The listener is attached only after setCurrentItem, so the opening page's info is filled
        // here directly rather than through onPageSelected.
        showPhotoInfo(currentPosition);
        viewPagerBrowser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                JZVideoPlayer.releaseAllVideos();//页面一旦滑动，则停止视频播放。
            }

            @Override
            public void onPageSelected(int position) {
                showPhotoInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showPhotoInfo(int position) {
        PhotoDetailEntity photoDetail = photoList.get(position);

        // House number and land block are joined by a dash, and each part is dropped when empty:
        // "A" and "3" give "A-3", an empty house number with "3" gives "-3", and both empty give
        // an empty string.
        String blockInfo = (TextUtils.isEmpty(photoDetail.getHouseNumber()) ? "" : photoDetail.getHouseNumber()) +
                (TextUtils.isEmpty(photoDetail.getLandBlock()) ? "" : ("-" + photoDetail.getLandBlock()));
        if (!TextUtils.isEmpty(blockInfo)) {
            tvBrowserBlock.setVisibility(View.VISIBLE);
            tvBrowserBlock.setText("期数、地块：" + blockInfo);
        } else {
            // INVISIBLE rather than GONE, so this row keeps its space in the panel even when
            // blank, unlike the rows below.
            tvBrowserBlock.setVisibility(View.INVISIBLE);
        }

        String picType = photoDetail.getPicType();
        if (!TextUtils.isEmpty(picType)) {
            tvBrowserType.setVisibility(View.VISIBLE);
            tvBrowserType.setText(picType);
        } else {
            tvBrowserType.setVisibility(View.GONE);
        }

        // Up to four score contents are joined in order by dashes, skipping empty ones: first "X",
        // second empty and third "Z" give "X-Z". If only later parts exist, the result starts with
        // a dash.
        String pointsInfo = (TextUtils.isEmpty(photoDetail.getFirstScoreContent()) ? "" : photoDetail.getFirstScoreContent()) +
                (TextUtils.isEmpty(photoDetail.getSecondScoreContent()) ? "" : ("-" + photoDetail.getSecondScoreContent())) +
                (TextUtils.isEmpty(photoDetail.getThirdScoreContent()) ? "" : ("-" + photoDetail.getThirdScoreContent())) +
                (TextUtils.isEmpty(photoDetail.getFourthScoreContent()) ? "" : ("-" + photoDetail.getFourthScoreContent()));
        if (!TextUtils.isEmpty(pointsInfo)) {
            tvBrowserPoints.setVisibility(View.VISIBLE);
            tvBrowserPoints.setText("分类：" + pointsInfo);
        } else {
            tvBrowserPoints.setVisibility(View.GONE);
        }

        String hufInfo;
        // The single building name is the fallback location when no building name is set.
        if (TextUtils.isEmpty(photoDetail.getBuildNameSingle())) {
            hufInfo = "";
        } else {
            hufInfo = photoDetail.getBuildNameSingle();
        }
        if (!TextUtils.isEmpty(photoDetail.getBuildName())) {// 楼栋名不为空，则优先用此
            // Building, unit, floor, door and the two function names are chained with dashes and
            // replace the fallback entirely; building "B1", unit "U2" and door "301" with the rest
            // empty yield "B1-U2-301".
            hufInfo = photoDetail.getBuildName() +
                    (TextUtils.isEmpty(photoDetail.getUnitName()) ? "" : ("-" + photoDetail.getUnitName())) +
                    (TextUtils.isEmpty(photoDetail.getFloorName()) ? "" : ("-" + photoDetail.getFloorName())) +
                    (TextUtils.isEmpty(photoDetail.getDoorName()) ? "" : ("-" + photoDetail.getDoorName())) +
                    (TextUtils.isEmpty(photoDetail.getInnerFuncName()) ? "" : ("-" + photoDetail.getInnerFuncName())) +
                    (TextUtils.isEmpty(photoDetail.getCommonFuncName()) ? "" : ("-" + photoDetail.getCommonFuncName()));
        }
        if (!TextUtils.isEmpty(hufInfo)) {
            tvBrowserHuf.setVisibility(View.VISIBLE);
            tvBrowserHuf.setText("位置：" + hufInfo);
        } else {
            tvBrowserHuf.setVisibility(View.GONE);
        }

        String picDesc = photoDetail.getPicDesc();
        if (!TextUtils.isEmpty(picDesc)) {
            tvBrowserDesc.setVisibility(View.VISIBLE);
            tvBrowserDesc.setText("描述：" + picDesc);
        } else {
            tvBrowserDesc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();//页面一旦暂停，则停止视频播放。
    }

    @Override
    public void onBackPressed() {
        //播放器未处理返回键时，才执行默认的返回
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is listed in @OnClick, so the switch has a single case; adding an id there
        // needs a matching case here.
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }
}
