/*
 * Shows a swipeable full-screen browser over photos still awaiting review, passed in through the
 * launching Intent, and fills a text panel for the page on screen. The panel text does not come
 * from the list itself: each page selection posts the photo's id to a server and fills the rows
 * from the parsed reply. Requests are tagged with the activity so onDestroy can cancel any still
 * in flight, and a reply is applied only if its page is still current. initData must run before
 * initView, which reads the title and list it stores.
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
import com.talnoza.hecapp.featurepic.adapter.ImageBrowserUncheckAdapter;
import com.talnoza.hecapp.featurepic.bean.CategoryDetailEntity;
import com.talnoza.hecapp.featurepic.bean.PhotoInfoEntity;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.talnoza.hecapp.widget.ViewPagerFixed;

import java.util.List;

public class ImageBrowserUncheckActivity extends BaseActivity {
    @BindView(R.id.common_title)
    RelativeLayout commonTitle;
    @BindView(R.id.ll_browser_info)
    LinearLayout llBrowserInfo;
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

    private String buildName;
    private int currentPosition;
    /**
     * Shared with the adapter; only getPhotoId is read here, since the panel details come from the
     * server.
     */
    private List<CategoryDetailEntity.DataBean.AuditorListBean> auditorList;
    /**
     * Turns each reply body into a PhotoInfoEntity.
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

        // Fetched here, before initView sends the first request.
        jsonParser = JsonUtils.getInstance();

        Intent intent = getIntent();

        buildName = intent.getStringExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME");
        currentPosition = intent.getIntExtra("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", 0);
        // Read as a Parcelable ArrayList under the same key the submitted browser uses for its own
        // list type.
        auditorList = intent.getParcelableArrayListExtra("com.talnoza.hecapp.EXTRA_PHOTO_LIST");
    }

    @Override
    protected void initView(){
        super.initView();

        setTitleText(buildName);
        backButton.setVisibility(View.VISIBLE);

        commonTitle.setBackgroundColor(getResColor(R.color.halfTranslucent));

        setupViewPager();
    }

    private void setupViewPager() {
        ImageBrowserUncheckAdapter adapter = new ImageBrowserUncheckAdapter(this, llBrowserInfo, auditorList);
        viewPagerBrowser.setAdapter(adapter);
        viewPagerBrowser.setCurrentItem(currentPosition);
        // The jump above happens before the listener is attached, so the first page's info has to
        // be requested here explicitly.
        loadPhotoInfo(currentPosition);

        viewPagerBrowser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every drag frame, so a playing video stops as soon as a swipe begins.
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection sends a new request; earlier ones are not cancelled but are
                // ignored when they return.
                loadPhotoInfo(position);
            }
        });
    }

    /**
     * Posts the photo id, wrapped by RequestParamsBuilder with the stored preferences into a
     * single d parameter, and updates the panel asynchronously; the callbacks capture position to
     * detect stale replies.
     */
    private void loadPhotoInfo(int position) {
        int photoId = auditorList.get(position).getPhotoId();
        ParamMap params = new ParamMap();
        params.put("photoId", photoId);
        // Tagging with this activity lets onDestroy cancel the request by tag.
        OkGo.<String>post("http://photo-api.example/pz-api-1.0/dataInfoController/getBuildingPhotoInfo")
                .tag(this)
                .params("d", RequestParamsBuilder.buildRequestJson(params, preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonData = response.body();
                        PhotoInfoEntity entity = jsonParser.fromJson(jsonData, PhotoInfoEntity.class);
                        // A null result is only logged, and the panel keeps its previous text.
                        if (entity == null) {
                            AppLogger.warn(getString(R.string.data_parse_fail));
                        } else if ("0".equals(entity.getCode())) {
                            PhotoInfoEntity.DataBean photo = entity.getData();
                            // Drops stale replies: if the user swiped from page 2 to page 3 before
                            // page 2's reply arrived, position is 2 and the current item is 3, so
                            // page 3's rows are not overwritten.
                            if (photo != null && position == viewPagerBrowser.getCurrentItem()) {
                                showPhotoInfo(photo);
                            }
                        } else {
                            showToast(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AppLogger.error(response.getException().getMessage());
                        if (position == viewPagerBrowser.getCurrentItem()) {
                            // Fills the rows from a blank DataBean, so the previous photo's text
                            // is not left on screen for this page.
                            showPhotoInfo(new PhotoInfoEntity.DataBean());
                        }
                    }
                });
    }

    /**
     * Uses the same row rules as the submitted browser, but reads a server reply: non-empty fields
     * are shown with a label prefix and empty ones hidden, the block row turning INVISIBLE and the
     * rest GONE.
     */
    private void showPhotoInfo(PhotoInfoEntity.DataBean photo) {
        //期数、地块
        String blockNum = photo.getPhotoPeriods();
        if (!TextUtils.isEmpty(blockNum)) {
            tvBrowserBlock.setVisibility(View.VISIBLE);
            tvBrowserBlock.setText("期数、地块：" + blockNum);
        } else {
            tvBrowserBlock.setVisibility(View.INVISIBLE);
        }

        //类型
        String type = photo.getPhotoType();
        if (!TextUtils.isEmpty(type)) {
            tvBrowserType.setVisibility(View.VISIBLE);
            tvBrowserType.setText(type);
        } else {
            tvBrowserType.setVisibility(View.GONE);
        }

        //分类
        String points = photo.getPhotoClassify();
        if (!TextUtils.isEmpty(points)) {
            tvBrowserPoints.setVisibility(View.VISIBLE);
            tvBrowserPoints.setText("分类：" + points);
        } else {
            tvBrowserPoints.setVisibility(View.GONE);
        }

        //位置
        String location = photo.getPhotoPosition();
        if (!TextUtils.isEmpty(location)) {
            tvBrowserHuf.setVisibility(View.VISIBLE);
            tvBrowserHuf.setText("位置：" + location);
        } else {
            tvBrowserHuf.setVisibility(View.GONE);
        }

        //描述
        String note = photo.getPhotoDesc();
        if (!TextUtils.isEmpty(note)) {
            tvBrowserDesc.setVisibility(View.VISIBLE);
            tvBrowserDesc.setText("描述：" + note);
        } else {
            tvBrowserDesc.setVisibility(View.GONE);
        }
    }

    /** 停止播放当前视频 */
    @Override
    protected void onPause() {
        super.onPause();
        // Releases any video when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 返回键，处理视频返回键
     */
    @Override
    public void onBackPressed() {
        // If the video player consumes the back press by returning true, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is routed here by the view binding.
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no pending callback runs against the views of a
        // destroyed activity.
        OkGo.getInstance().cancelTag(this);

        super.onDestroy();
    }
}
