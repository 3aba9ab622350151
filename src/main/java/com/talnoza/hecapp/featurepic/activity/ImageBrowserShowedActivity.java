/*
 * Shows the same photo pager and info panel as ImageBrowserActivity, but the details for each page
 * are fetched from a server instead of read from the passed list. The list entries supply the
 * photo id. Every page selection posts that id through OkGo, parses the JSON reply with JsonUtils
 * and fills the panel only if that page is still the current one. Requests are tagged with the
 * activity so onDestroy can cancel those still pending. Video release on swipe and pause, and the
 * player-first back key, work as in the other browser.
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.featurepic.adapter.ImageBrowserShowedAdapter;
import com.talnoza.hecapp.featurepic.bean.CategoryDetailEntity;
import com.talnoza.hecapp.featurepic.bean.PhotoInfoEntity;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.talnoza.hecapp.widget.ViewPagerFixed;

import java.util.List;

/**
 * 图片浏览，图片详情从接口加载
 *
 */

public class ImageBrowserShowedActivity extends BaseActivity {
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
     * Read from the same extra key as the other browser but with a different element type; in this
     * class only getPhotoId is read from it, to build each request.
     */
    private List<CategoryDetailEntity.DataBean.PhotoListBean.PhotoTimeListBean> photoTimeList;
    private int currentPosition;
    private String buildName;

    /**
     * Set in initData and used by every response callback, so no request may start before initData
     * has run.
     */
    private JsonUtils jsonParser;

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

        jsonParser = JsonUtils.getInstance();

        Intent intent = getIntent();
        buildName = intent.getStringExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME");
        currentPosition = intent.getIntExtra("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", 0);
        photoTimeList = intent.getParcelableArrayListExtra("com.talnoza.hecapp.EXTRA_PHOTO_LIST");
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
        ImageBrowserShowedAdapter adapter = new ImageBrowserShowedAdapter(this, llBrowserInfo, photoTimeList);
        viewPagerBrowser.setAdapter(adapter);
        viewPagerBrowser.setCurrentItem(currentPosition);
        // Loaded directly because the listener below is added after setCurrentItem.
        loadPhotoInfo(currentPosition);
        viewPagerBrowser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                JZVideoPlayer.releaseAllVideos();//页面一旦滑动，则停止视频播放。
            }

            @Override
            public void onPageSelected(int position) {
                loadPhotoInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadPhotoInfo(int position) {
        int photoId = photoTimeList.get(position).getPhotoId();

        ParamMap params = new ParamMap();
        // The parameter map goes to RequestParamsBuilder together with the stored preferences and
        // is sent as the single form field "d".
        params.put("photoId", photoId);

        OkGo.<String>post("http://photos.example/pz-api-1.0/dataInfoController/getBuildingPhotoInfo")
                .tag(this)
                .params("d", RequestParamsBuilder.buildRequestJson(params, preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        PhotoInfoEntity photoInfo = jsonParser.fromJson(result, PhotoInfoEntity.class);
                        // A reply that does not parse is only logged, and the panel keeps whatever
                        // it showed before.
                        if (photoInfo == null) {
                            AppLogger.warn(getString(R.string.data_parse_fail));
                        } else {
                            // Code "0" is the only success case; any other code shows the server's
                            // message as a toast and leaves the panel unchanged.
                            if ("0".equals(photoInfo.getCode())) {
                                PhotoInfoEntity.DataBean data = photoInfo.getData();
                                // Replies can arrive after the user has swiped on, so one is
                                // applied only if its page is still current. Swiping from 2 to 3
                                // and then receiving page 2's reply gives getCurrentItem() 3, so
                                // that reply is dropped.
                                if (data != null && position == viewPagerBrowser.getCurrentItem()) showPhotoDetails(data);
                            } else {
                                showToast(photoInfo.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppLogger.error(response.getException().getMessage());
                        // On failure the current page's panel is redrawn from a newly constructed
                        // bean instead of keeping the previous page's text.
                        if (position == viewPagerBrowser.getCurrentItem()) showPhotoDetails(new PhotoInfoEntity.DataBean());
                    }
                });
    }


    /**
     * Unlike showPhotoInfo in the other browser, each value arrives already composed, so a row is
     * just a label plus the string, hidden when empty. The block row uses INVISIBLE and keeps its
     * space, while the others use GONE.
     */
    private void showPhotoDetails(PhotoInfoEntity.DataBean data) {
        String photoPeriods = data.getPhotoPeriods();
        if (!TextUtils.isEmpty(photoPeriods)) {
            tvBrowserBlock.setVisibility(View.VISIBLE);
            tvBrowserBlock.setText("期数、地块：" + photoPeriods);
        } else {
            tvBrowserBlock.setVisibility(View.INVISIBLE);
        }

        String photoType = data.getPhotoType();
        if (!TextUtils.isEmpty(photoType)) {
            tvBrowserType.setVisibility(View.VISIBLE);
            tvBrowserType.setText(photoType);
        } else {
            tvBrowserType.setVisibility(View.GONE);
        }

        String photoClassify = data.getPhotoClassify();
        if (!TextUtils.isEmpty(photoClassify)) {
            tvBrowserPoints.setVisibility(View.VISIBLE);
            tvBrowserPoints.setText("分类：" + photoClassify);
        } else {
            tvBrowserPoints.setVisibility(View.GONE);
        }

        String photoPosition = data.getPhotoPosition();
        if (!TextUtils.isEmpty(photoPosition)) {
            tvBrowserHuf.setVisibility(View.VISIBLE);
            tvBrowserHuf.setText("位置：" + photoPosition);
        } else {
            tvBrowserHuf.setVisibility(View.GONE);
        }

        String photoDesc = data.getPhotoDesc();
        if (!TextUtils.isEmpty(photoDesc)) {
            tvBrowserDesc.setVisibility(View.VISIBLE);
            tvBrowserDesc.setText("描述：" + photoDesc);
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
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before the superclass teardown keeps callbacks for pending requests from
        // touching this activity's views afterwards.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
