/*
 * Shows one building's photos for a chosen first-level tab and second-level item in three lists:
 * pending photos read from the local database, the auditor entries returned by the server, and the
 * submitted photos returned by the server. initData reads the ids from the intent and the user id
 * from preferences, fills photoList from the DAO and starts the network request. initView then
 * builds the three RecyclerViews. The request callback replaces the auditor and submitted lists,
 * and a RefreshEvent naming this activity re-queries the local list. EventBus registration in
 * initData is paired with unregistration, and with cancelling of tagged requests, in onDestroy.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.event.RefreshEvent;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.common.bean.TabTitles;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.featurepic.adapter.CategoryDetailShowedOuterAdapter;
import com.talnoza.hecapp.featurepic.adapter.CategoryDetailUncheckListAdapter;
import com.talnoza.hecapp.featurepic.adapter.CategoryDetailUnsubmitListAdapter;
import com.talnoza.hecapp.featurepic.bean.CategoryDetailEntity;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.DensityUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.talnoza.hecapp.widget.ThreeRvItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分项照片汇总详情界面
 */
public class CategoryDetailActivity extends BaseActivity {

    /**
     * Assigned only by the request callback, so it is still null when setupUncheckList hands it to
     * the adapter, and it is replaced wholesale on each response.
     */
    private List<CategoryDetailEntity.DataBean.AuditorListBean> auditorList;
    /**
     * Like auditorList, null until the response arrives, then given to the outer adapter through
     * setNewData.
     */
    private List<CategoryDetailEntity.DataBean.PhotoListBean> showedPhotoList;
    private CategoryDetailUnsubmitListAdapter unsubmitAdapter;
    private CategoryDetailUncheckListAdapter uncheckAdapter;
    private CategoryDetailShowedOuterAdapter showedAdapter;

    @BindView(R.id.loading)
    ContentLoadingProgressBar loadingView;
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.rv_category_progress_unsubmit)
    RecyclerView rvCategoryProgressUnsubmit;
    @BindView(R.id.rv_category_progress_uncheck)
    RecyclerView rvCategoryProgressUncheck;
    @BindView(R.id.rv_category_showed)
    RecyclerView rvCategoryShowed;
    @BindView(R.id.view_divider_cd)
    View viewDividerCd;

    private String buildName;
    private TabTitles tabTitle;
    /**
     * -1 when the intent lacks the extra; the same value is then sent as buildingId and passed to
     * every local query.
     */
    private int buildId;
    /**
     * 0 when no user id is stored in preferences; all local queries are filtered by this value.
     */
    private int userId;
    /**
     * -1 when absent; used both as the request's resourceId and as a filter in the local queries.
     */
    private int secondPointId;
    private String secondPointName;
    private JsonUtils jsonParser;
    // 本地数据库照片列表数据(未同步的数据)
    private List<PhotoDetailEntity> photoList;
    /**
     * Kept as a field because loadPhotoList runs again on every matching RefreshEvent.
     */
    private PhotoDetailEntityDao photoDetailDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        jsonParser = JsonUtils.getInstance();
        photoDetailDao = ((MainApplication) getApplication()).getDaoSession().getPhotoDetailEntityDao();
        // Must happen before any RefreshEvent can be delivered, and must be balanced by the
        // unregister call in onDestroy, or EventBus keeps a reference to the destroyed activity.
        EventBus.getDefault().register(this);

        // Read before loadPhotoList below, which filters by it.
        userId = preferences.getInt("PREF_USER_INFO_ID", 0);

        Intent intent = getIntent();
        buildId = intent.getIntExtra("com.talnoza.hecapp.EXTRA_BUILD_ID", -1);
        buildName = intent.getStringExtra("com.talnoza.hecapp.EXTRA_BUILD_NAME");
        // 一级选项
        tabTitle = intent.getParcelableExtra("com.talnoza.hecapp.EXTRA_TAB_TITLE");
        // 二级选项
        secondPointId = intent.getIntExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID", -1);
        secondPointName = intent.getStringExtra("com.talnoza.hecapp.EXTRA_SECOND_POINT_NAME");

        // 加载未完成提交任务列表
        loadPhotoList(tabTitle);

        // The tab id is sent as resourceTreeId and the second-level id as resourceId. The call is
        // asynchronous, so until it answers only the local pending list has data.
        requestPhotoList(buildId, tabTitle.getTabTitleId(), secondPointId);
    }

    /**
     * 从本地加载未提交的数据
     *
     * @param tab 一级选项
     */
    private void loadPhotoList(TabTitles tab) {
        // The tab id selects the query. Ids 1 and 4 use the range query, 2 uses the sorted query
        // with false, and 3 uses it with true. Any other id leaves photoList unchanged, so it
        // stays null on the first call or keeps the previous list on a refresh.
        switch (tab.getTabTitleId()) {
            case 1:
            case 4:
                photoList = DbSyncUtils.queryPendingPhotosInRange(photoDetailDao, userId, buildId,
                        tab.getConfigId(), secondPointId);
                break;
            case 2:
                photoList = DbSyncUtils.queryPendingPhotosSorted(photoDetailDao, userId, buildId,
                        tab.getConfigId(), secondPointId, false);
                break;
            case 3:
                photoList = DbSyncUtils.queryPendingPhotosSorted(photoDetailDao, userId, buildId,
                        tab.getConfigId(), secondPointId, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(buildName);
        backButton.setVisibility(View.VISIBLE);
        tvCategoryName.setText(secondPointName);

        // Each setup only reads fields filled in initData and creates its own adapter, so the
        // order of these three calls does not matter.
        setupUnsubmitList();
        setupUncheckList();
        setupShowedList();
    }

    private void setupUnsubmitList() {
        // 未完成提交的列表
        rvCategoryProgressUnsubmit.setLayoutManager(new GridLayoutManager(this, 3,
                LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the grid does not scroll on its own inside its
        // scrolling parent.
        rvCategoryProgressUnsubmit.setHasFixedSize(true);
        rvCategoryProgressUnsubmit.setNestedScrollingEnabled(false);
        // The spacing is 8dp converted to pixels for this screen, and the 3 matches the grid's
        // span count so the spacing lines up with the columns.
        rvCategoryProgressUnsubmit.addItemDecoration(new ThreeRvItemDecoration(
                DensityUtils.dpToPx(this, 8), 3));
        // The adapter receives the list object current at setup. Later reloads assign a new list
        // to the field and pass it in through setNewData rather than changing this one.
        unsubmitAdapter = new CategoryDetailUnsubmitListAdapter(this, photoList);
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.layout_category_unsubmit_header, rvCategoryProgressUnsubmit, false);
        unsubmitAdapter.addHeaderView(headerView);
        unsubmitAdapter.setHeaderViewAsFlow(true);
        // Opens the camera screen for the same building and second-level item. The first-level id
        // sent is the tab's configId, not the tab id used in the server request.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("com.talnoza.hecapp.EXTRA_BUILD_ID", buildId);
                bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildName);
                bundle.putInt("com.talnoza.hecapp.EXTRA_FIRST_POINT_ID", tabTitle.getConfigId());
                bundle.putInt("com.talnoza.hecapp.EXTRA_SECOND_POINT_ID", secondPointId);
                openActivity(TakePhotoActivity.class, bundle);
            }
        });
        rvCategoryProgressUnsubmit.setAdapter(unsubmitAdapter);
        // Passes the whole pending list and the clicked index, so the image browser can page
        // through every pending photo starting at the tapped one.
        unsubmitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 查看大图
                Bundle bundle = new Bundle();
                bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildName);
                bundle.putInt("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", position);
                // putParcelableArrayList requires an ArrayList, so the list is cast and its
                // elements travel as parcelables.
                bundle.putParcelableArrayList("com.talnoza.hecapp.EXTRA_PHOTO_LIST",
                        (ArrayList) photoList);
                openActivity(ImageBrowserActivity.class, bundle);
            }
        });
    }

    private void setupUncheckList() {
        // 未核查的列表
        rvCategoryProgressUncheck.setLayoutManager(new GridLayoutManager(this,
                3, LinearLayoutManager.VERTICAL, false));
        rvCategoryProgressUncheck.setHasFixedSize(true);
        rvCategoryProgressUncheck.setNestedScrollingEnabled(false);
        rvCategoryProgressUncheck.addItemDecoration(new ThreeRvItemDecoration(
                DensityUtils.dpToPx(this, 8), 3));
        // auditorList is still null here; the entries appear only when the request callback calls
        // setNewData.
        uncheckAdapter = new CategoryDetailUncheckListAdapter(this, auditorList);
        rvCategoryProgressUncheck.setAdapter(uncheckAdapter);
        uncheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 查看大图
                Bundle bundle = new Bundle();
                bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildName);
                bundle.putInt("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", position);
                // Sends the auditor entries, not photoList, to the browser for unchecked items.
                bundle.putParcelableArrayList("com.talnoza.hecapp.EXTRA_PHOTO_LIST",
                        (ArrayList) auditorList);
                openActivity(ImageBrowserUncheckActivity.class, bundle);
            }
        });
    }

    private void setupShowedList() {
        // 已提交的列表
        rvCategoryShowed.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        rvCategoryShowed.setHasFixedSize(true);
        rvCategoryShowed.setNestedScrollingEnabled(false);
        // Starts with the still-null showedPhotoList; filled later by the response.
        showedAdapter = new CategoryDetailShowedOuterAdapter(this, showedPhotoList, buildName);
        rvCategoryShowed.setAdapter(showedAdapter);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler; other ids fall through with no effect.
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * 获取照片列表
     *
     * @param buildingId 楼盘id
     * @param firstLevelId  一级选项id
     * @param secondLevelId 二级选项id
     */
    private void requestPhotoList(int buildingId, int firstLevelId, int secondLevelId) {
        // Shown before the request; the success path hides it only after a response that parses,
        // and the error path hides it too.
        loadingView.setVisibility(View.VISIBLE);
        ParamMap params = new ParamMap();
        params.put("buildingId", buildingId);
        params.put("resourceTreeId", firstLevelId);
        params.put("resourceId", secondLevelId);
        // Posts a single form field "d" holding the JSON that RequestParamsBuilder builds from the
        // params and preference values. The tag lets onDestroy cancel the request.
        OkGo.<String>post("http://api.example/api-1.0/dataInfoController/getBuildingPhotoList")
                .tag(this)
                .params("d", RequestParamsBuilder.buildRequestJson(params, preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        // A null result means the body could not be parsed; this is logged and the
                        // loading view hidden.
                        CategoryDetailEntity entity = jsonParser.fromJson(result, CategoryDetailEntity.class);
                        if (entity == null) {
                            // 解析错误
                            AppLogger.warn(getString(R.string.data_parse_fail));
                            loadingView.setVisibility(View.GONE);
                        } else {
                            // Code "0" is success. Any other code shows the server's message and
                            // leaves the current lists untouched.
                            if ("0".equals(entity.getCode())) {
                                CategoryDetailEntity.DataBean data = entity.getData();
                                if (data != null) {
                                    auditorList = data.getAuditorList();
                                    // Adapters are checked for null, so a response that arrives
                                    // before initView has run only stores the data.
                                    if (uncheckAdapter != null) {
                                        uncheckAdapter.setNewData(auditorList);
                                        // A null or empty auditor list hides both the divider and
                                        // the unchecked grid. For example, zero entries hide both,
                                        // and three entries show both again.
                                        if (auditorList == null || auditorList.size() == 0) {
                                            viewDividerCd.setVisibility(View.GONE);
                                            rvCategoryProgressUncheck.setVisibility(View.GONE);
                                        } else {
                                            viewDividerCd.setVisibility(View.VISIBLE);
                                            rvCategoryProgressUncheck.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    showedPhotoList = data.getPhotoList();
                                    if (showedAdapter != null) {
                                        showedAdapter.setNewData(showedPhotoList);
                                    }
                                }
                            } else {
                                showToast(entity.getMessage());
                            }
                            // Reached for both success and non-zero codes, once the body has
                            // parsed.
                            loadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only logs the failure; the lists keep whatever they held before.
                        AppLogger.error(response.getException().getMessage());
                        // Checked for null because the bound view may already have been cleared
                        // when the error arrives.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Delivered on the main thread because it updates an adapter. The target is matched by
     * substring, so any target string containing this class name triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // 更新本地数据
        if (event.getMessage().contains("CategoryDetailActivity")) {
            // Reassigns photoList; the click handlers read the field, so after setNewData they
            // open the browser with the new list.
            loadPhotoList(tabTitle);
            if (unsubmitAdapter != null) {
                unsubmitAdapter.setNewData(photoList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending requests tagged in requestPhotoList and releases the registration from
        // initData before the base class finishes destruction.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
