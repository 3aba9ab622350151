/*
 * Shows one tab of a building's detail screen as a two-column grid of building items and opens
 * follow-up screens from it. newInstance stores the building id, name and tab in the arguments,
 * and initData reads them back and starts the first load. loadBuildingList fetches the list from
 * the server when the network is up, or reads the last saved copy when it is not. Both paths hand
 * the entity to handleResponse, which replaces buildingList and pushes it into the adapter. The
 * click listeners read the same buildingList by position, so they rely on it matching what the
 * grid shows.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.LazyInitFragment;
import com.talnoza.hecapp.common.bean.TabTitles;
import com.talnoza.hecapp.featurepic.activity.CategoryDetailActivity;
import com.talnoza.hecapp.featurepic.activity.TakePhotoActivity;
import com.talnoza.hecapp.featurepic.adapter.BuildDetailListAdapter;
import com.talnoza.hecapp.featurepic.bean.BuildDetailEntity;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.NetworkUtils;
import com.talnoza.hecapp.utils.ObjectFileStore;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.talnoza.hecapp.utils.DensityUtils;
import com.talnoza.hecapp.widget.TwoRvItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BuildDetailTabFragment extends LazyInitFragment {
    @BindView(R.id.loading) ContentLoadingProgressBar loadingView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_pic_build_detail) RecyclerView rvPicBuildDetail;

    private JsonUtils gson;
    private int buildId;
    private String buildName;
    private int tabTitleId;
    private TabTitles tabTitles;
    /**
     * Built in initData from the tab and building, so each pair gets its own saved copy; tab 3 and
     * building 12 give "bdtfdata_3_12".
     */
    private String cacheKey;

    private BuildDetailListAdapter listAdapter;

    /**
     * Set only by handleResponse and read by both click listeners; stays null until a response
     * with code "0" and a non-null list arrives.
     */
    private List<BuildDetailEntity.DataBean.BuildingListBean> buildingList;

    /**
     * Stores the values under the same keys initData reads, so a key changed here must be changed
     * there too.
     */
    public static BuildDetailTabFragment newInstance(int buildId, String buildName, TabTitles
            tabTitles) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.talnoza.hecapp.EXTRA_BUILD_ID", buildId);
        bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildName);
        bundle.putParcelable("com.talnoza.hecapp.EXTRA_TAB_TITLE", tabTitles);
        BuildDetailTabFragment fragment = new BuildDetailTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_build_detail_tab;
    }

    @Override protected void initData() {
        super.initData();
        gson = JsonUtils.getInstance();
        Bundle bundle = getArguments();
        buildId = bundle.getInt("com.talnoza.hecapp.EXTRA_BUILD_ID");
        buildName = bundle.getString("com.talnoza.hecapp.EXTRA_BUILD_NAME");
        tabTitles = bundle.getParcelable("com.talnoza.hecapp.EXTRA_TAB_TITLE");
        // With no tab in the arguments the id falls back to 0, and that 0 is used for both the
        // request and the cache key.
        tabTitleId = tabTitles != null ? tabTitles.getTabTitleId() : 0;
        cacheKey = "bdtfdata_" + tabTitleId + "_" + buildId;
        //根据角标和楼号请求node
        loadBuildingList(buildId, tabTitleId);
    }


    @Override protected void initView() {
        super.initView();
        initListeners();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                loadBuildingList(buildId, tabTitleId);
                // The pull gesture ends at once rather than when the request returns; the loading
                // bar shows the request's progress instead.
                refreshLayout.finishRefresh();
            }
        });
        rvPicBuildDetail.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        rvPicBuildDetail.addItemDecoration(new TwoRvItemDecoration(DensityUtils.dpToPx(getContext(), 8.0f), 2));
        // Built with whatever buildingList holds now, which may be null if no data has arrived;
        // later data reaches the adapter through setNewData in handleResponse.
        listAdapter = new BuildDetailListAdapter(context, buildingList);
        rvPicBuildDetail.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("com.talnoza.hecapp.EXTRA_BUILD_ID", buildId);
                bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildName);
                bundle.putParcelable("com.talnoza.hecapp.EXTRA_TAB_TITLE",tabTitles);
                // The position indexes buildingList, which is the same list handleResponse last
                // gave the adapter, so the tapped row and the resource id match.
                bundle.putInt("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID",buildingList.get(position).getResourceId());
                bundle.putString("com.talnoza.hecapp.EXTRA_SECOND_POINT_NAME", buildingList.get(position)
                        .getResourceName());
                openActivity(CategoryDetailActivity.class, bundle);
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the take-photo child view opens a screen; clicks on any other child
                    // view do nothing.
                    case R.id.tv_build_detail_tp:
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.talnoza.hecapp.EXTRA_BUILD_ID", buildId);
                        bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildName);
                        bundle.putInt("com.talnoza.hecapp.EXTRA_FIRST_POINT_ID",
                                tabTitles.getConfigId());
                        bundle.putInt("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID",buildingList.get(position).getResourceId());
                        openActivity(TakePhotoActivity.class, bundle);
                        return;
                }
            }
        });
    }

    /**
     * Callers pass tabTitleId as resourceId, so each tab asks the server for its own group of
     * buildings.
     */
    private void loadBuildingList(int buildingId, int resourceId) {
        if (NetworkUtils.isNetworkConnected(context)) {
            loadingView.setVisibility(View.VISIBLE);
            ParamMap paramMap = new ParamMap();
            paramMap.put("buildingId", buildingId);
            paramMap.put("resourceId", resourceId);
            OkGo.<String>post("http://api.example/hawk-pz-api-1.0/hawkDataInfoController/getBuildingClassify").tag(this).params("d", RequestParamsBuilder.buildRequestJson
                    (paramMap, preferences)).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String res = response.body();
                    BuildDetailEntity buildDetailEntity = gson.fromJson(res, BuildDetailEntity
                            .class);
                    // When the entity is null, handleResponse returns true and the check stops
                    // there, so getCode is never called on null. Only responses with code "0" are
                    // saved for offline use.
                    if (!handleResponse(buildDetailEntity) && "0".equals(buildDetailEntity.getCode())) {
                        ObjectFileStore.saveObject(context,buildDetailEntity,cacheKey);
                    }
                    loadingView.setVisibility(View.GONE);
                }

                @Override public void onError(Response<String> response) {
                    super.onError(response);
                    AppLogger.error(response.getException().getMessage());
                    // The view field is checked here, unlike in onSuccess, so a failed request
                    // does not touch a view that is already gone.
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline path: the saved copy goes through the same handling as a live response; if
            // nothing was saved, handleResponse gets null and logs a parse warning.
            handleResponse((BuildDetailEntity) ObjectFileStore.loadObject(context, cacheKey));
        }
    }

    // Returns true when the response could not be parsed.
    private boolean handleResponse(BuildDetailEntity buildDetailEntity) {
        boolean isNull = false;
        if (buildDetailEntity == null) {
            AppLogger.warn(getString(R.string.data_parse_fail));
            isNull = true;
        } else {
            if ("0".equals(buildDetailEntity.getCode())) {
                BuildDetailEntity.DataBean dataBean = buildDetailEntity.getData();
                if (dataBean != null && dataBean.getBuildingList() != null) {
                    buildingList = dataBean.getBuildingList();
                    // The adapter is created in initListeners, so data can arrive before it
                    // exists; in that case only the field is updated.
                    if (listAdapter != null) {
                        listAdapter.setNewData(buildingList);
                    }
                }
            } else {
                showToast(buildDetailEntity.getMessage());
            }
        }
        return isNull;
    }

    @Override public void onDestroy() {
        // Cancels any request still tagged with this fragment, so its callback cannot run against
        // a destroyed view.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
