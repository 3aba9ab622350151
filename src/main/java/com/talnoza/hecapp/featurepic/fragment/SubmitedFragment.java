/*
 * Shows a building's submitted photos in a two-column grid, fetched page by page from a remote
 * service, with pull to refresh and load more. initData reads the building id and name and
 * requests page 1. Refresh requests page 1 again and load more requests pageIndex plus one; the
 * animMode argument (1 refresh, 2 load more) decides whether the response replaces the adapter
 * data or is appended to it. A successful refresh also posts the server's photo count as an
 * AlbumCountEvent. The page hides the activity's shared choose button while shown, and requests
 * page 1 again on any RefreshEvent whose message contains its class name.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.event.AlbumCountEvent;
import com.talnoza.hecapp.event.RefreshEvent;
import com.talnoza.hecapp.base.BaseFragment;
import com.talnoza.hecapp.featurepic.activity.BuildAlbumActivity;
import com.talnoza.hecapp.featurepic.activity.ImageBrowserSubmitedActivity;
import com.talnoza.hecapp.featurepic.adapter.AlbumSubmitedListAdapter;
import com.talnoza.hecapp.featurepic.bean.SubmitedPhotoEntity;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.DensityUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.NetworkUtils;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.talnoza.hecapp.widget.TwoRvItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：相册-已提交
 */
public class SubmitedFragment extends BaseFragment {

    @BindView(R.id.loading)
    ContentLoadingProgressBar loadingView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_album_submited)
    RecyclerView rvAlbumSubmited;

    private JsonUtils jsonParser;
    /**
     * Updated when a request is sent, not when it succeeds; load more asks for this value plus
     * one.
     */
    private int pageIndex = 0;
    private String buildName;
    private int buildId;
    /**
     * Null until the first refresh succeeds; the adapter is built with this value and later
     * receives lists through setNewData and addData.
     */
    private List<SubmitedPhotoEntity.DataBean.PhotoListBean> photoList;
    private AlbumSubmitedListAdapter adapter;

    public static SubmitedFragment newInstance(int buildingId, String buildingName) {
        SubmitedFragment fragment = new SubmitedFragment();
        Bundle args = new Bundle();
        args.putInt("com.talnoza.hecapp.EXTRA_BUILD_ID", buildingId);
        args.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildingName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This page has no selection mode, so the shared title button is hidden and its text
        // cleared.
        if (isVisibleToUser && null != activity) {
            hideChooseButton();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_submited;
    }

    @Override
    protected void initData() {
        super.initData();

        EventBus.getDefault().register(this);
        jsonParser = JsonUtils.getInstance();

        Bundle bundle = getArguments();
        buildId = bundle.getInt("com.talnoza.hecapp.EXTRA_BUILD_ID");
        buildName = bundle.getString("com.talnoza.hecapp.EXTRA_BUILD_NAME");

        // The first load runs as a refresh of page 1.
        requestPhotoList(buildId, 1, 1);
    }

    @Override
    protected void initView() {
        super.initView();

        initRecyclerView();
    }

    private void hideChooseButton() {
        TextView chooseButton = ((BuildAlbumActivity) activity).getTitleView();
        chooseButton.setVisibility(View.GONE);
        chooseButton.setText("");
    }

    private void initRecyclerView() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestPhotoList(buildId, 1, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // E.g. after pages 1 and 2 have loaded, load more requests page 3 and appends it.
                requestPhotoList(buildId, pageIndex + 1, 2);
            }
        });

        // 设置分栏
        rvAlbumSubmited.setLayoutManager(new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        // 设置divider
        int spaceInPx = DensityUtils.dpToPx(getContext(), 8.0F);
        rvAlbumSubmited.addItemDecoration(new TwoRvItemDecoration(spaceInPx, 2));
        // 添加适配器
        adapter = new AlbumSubmitedListAdapter(activity, photoList);
        rvAlbumSubmited.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildName);
                // The cast needs the adapter's data list to be an ArrayList; the browser receives
                // every page loaded so far, not just the visible one.
                bundle.putParcelableArrayList("com.talnoza.hecapp.EXTRA_PHOTO_LIST", (ArrayList<SubmitedPhotoEntity.DataBean.PhotoListBean>) SubmitedFragment.this.adapter.getData());
                bundle.putInt("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", position);
                openActivity(ImageBrowserSubmitedActivity.class, bundle);
            }
        });
    }

    // animMode：1 刷新，2 加载更多
    private void requestPhotoList(int buildingId, final int pageIndex, final int animMode) {
        // Without a connection nothing is sent and both the refresh and load-more animations end
        // as failed, leaving pageIndex unchanged.
        if (NetworkUtils.isNetworkConnected(activity)) {
            // Stored before sending so that the next load more builds on the page just requested.
            this.pageIndex = pageIndex;

            loadingView.setVisibility(View.VISIBLE);

            ParamMap paramMap = new ParamMap();
            paramMap.put("buildingId", buildingId);
            paramMap.put("pageIndex", pageIndex);
            // Page size is fixed at 10 and sent as a string, unlike the numeric id and page index.
            paramMap.put("pageSize", "10");

            // The whole parameter map travels as one d parameter built by RequestParamsBuilder
            // from the map and the preferences; the tag lets onDestroy cancel the request.
            PostRequest<String> request = OkGo.<String>post("http://api.example/pz-api-1.0/dataInfoController/getBuildingSubmitList")
                    .tag(this)
                    .params("d", RequestParamsBuilder.buildRequestJson(paramMap, preferences));

            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body();
                    SubmitedPhotoEntity entity = jsonParser.fromJson(json, SubmitedPhotoEntity.class);

                    // An unparseable body ends both animations as failed, since either one could
                    // be running.
                    if (entity == null) {
                        AppLogger.warn(getString(R.string.data_parse_fail));
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    } else {
                        // Code "0" is treated as success; any other code shows the server's
                        // message as a toast.
                        if ("0".equals(entity.getCode())) {
                            SubmitedPhotoEntity.DataBean data = entity.getData();
                            // 显示到界面
                            if (1 == animMode) {
                                refreshPhotoPage(data);
                            } else if (2 == animMode) {
                                appendPhotoPage(data);
                            }
                        } else {
                            showToast(entity.getMessage());
                        }
                    }
                    // Hidden on every path through onSuccess, including a parse failure.
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    AppLogger.error(response.getException().getMessage());
                    // 隐藏进度条
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Replaces the list with the first page and posts the server's total count rather than the
     * page length, e.g. 37 photos with 10 shown gives a label ending in (37). It then clears the
     * no-more-data state, so load more works again after the end was reached.
     */
    private void refreshPhotoPage(SubmitedPhotoEntity.DataBean data) {
        if (data != null) {
            // 设置相册名称
            int count = data.getPhotoCount();
            AlbumCountEvent event = new AlbumCountEvent(1, getString(R.string.pic_album_submited) + "(" + count + ")");
            EventBus.getDefault().post(event);

            photoList = data.getPhotoList();
            if (adapter != null) {
                adapter.setNewData(photoList);
            }

            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
        } else {
            refreshLayout.finishRefresh(false);
        }
    }

    /**
     * An empty page means the end: the footer switches to no-more-data until the next refresh
     * resets it. A null data object ends the load as failed.
     */
    private void appendPhotoPage(SubmitedPhotoEntity.DataBean data) {
        if (data != null) {
            List<SubmitedPhotoEntity.DataBean.PhotoListBean> newPage = data.getPhotoList();
            if (newPage.size() != 0) {
                if (adapter != null) {
                    adapter.addData(newPage);
                }
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 接收EventBus发送的数据
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Matching is by substring, so one message naming several fragments reaches each of them.
        if (event.getMessage().contains("SubmitedFragment")) {
            requestPhotoList(buildId, 1, 1);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any requests still tagged with this fragment, then unregisters from EventBus
        // before the base teardown.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
