/*
 * Lets the user pick a photo tag and returns it to the calling screen as a result. Tags come from
 * two places. History tags are stored as JSON in preferences and shown as TextViews in a
 * FlowLayout. Server tags are split by sceneryType into two RecyclerViews. Every tap goes through
 * returnSelectedTag, which packs the tag into the result intent and closes the screen. initData
 * shows the history first; initView builds both lists and then starts the request that fills them.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.featurepic.adapter.RvTagAllAdapter;
import com.talnoza.hecapp.featurepic.adapter.RvTagPointAdapter;
import com.talnoza.hecapp.featurepic.bean.TagListEntity;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.talnoza.hecapp.widget.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片项目标签选择界面
 */
public class ChooseTagActivity extends BaseActivity {

    @BindView(R.id.fl_history_tag)
    FlowLayout flHistoryTag;
    @BindView(R.id.rv_tag_point)
    RecyclerView rvTagPoint;
    @BindView(R.id.rv_tag_all)
    RecyclerView rvTagAll;

    /**
     * Final lists changed in place by the response. The adapters and the click handlers share
     * them, and the handlers index into them by adapter position.
     */
    private final List<TagListEntity.DataBean.SceneryConfigListBean> pointTagList = new ArrayList<>();
    private final List<TagListEntity.DataBean.SceneryConfigListBean> allTagList = new ArrayList<>();
    // 历史标签列表
    private List<TagListEntity.DataBean.SceneryConfigListBean> historyTagList = new ArrayList<>();

    private JsonUtils jsonParser;
    private RvTagPointAdapter pointTagAdapter;
    private RvTagAllAdapter allTagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_tag;
    }

    @Override
    protected void initData() {
        super.initData();
        jsonParser = JsonUtils.getInstance();

        // The empty default means no history is stored, and the parse is skipped.
        String historyJson = preferences.getString("PREF_TAG_HISTORY_DATA", "");
        if (!TextUtils.isEmpty(historyJson)) {
            // The TypeToken keeps the element type, so Gson builds SceneryConfigListBean objects
            // rather than generic maps.
            Type historyListType = new TypeToken<List<TagListEntity.DataBean.SceneryConfigListBean>>() {
            }.getType();
            historyTagList = jsonParser.fromJson(historyJson, historyListType);
            showHistoryTags(historyTagList);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.pic_choose_tag_title));
        backButton.setVisibility(View.VISIBLE);

        setupPointList();
        setupAllList();

        requestTagList();
    }

    private void showHistoryTags(List<TagListEntity.DataBean.SceneryConfigListBean> list) {
        // Clears any earlier tags so repeated calls do not duplicate them.
        flHistoryTag.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Final so each tag's click listener captures its own bean.
            final TagListEntity.DataBean.SceneryConfigListBean bean = list.get(i);
            TextView tagView = new TextView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, while setTextSize below takes scaled pixels.
            params.leftMargin = 5;
            tagView.setLayoutParams(params);
            tagView.setBackgroundResource(R.drawable.shape_bg_gray_tag);
            tagView.setText(bean.getSceneryTitle());
            tagView.setTextSize(12);
            tagView.setTextColor(getResColor(R.color.tv_black));
            flHistoryTag.addView(tagView);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    returnSelectedTag(bean);
                }
            });
        }
    }

    private void setupPointList() {
        rvTagPoint.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTagPoint.setHasFixedSize(true);
        rvTagPoint.setNestedScrollingEnabled(false);
        pointTagAdapter = new RvTagPointAdapter(pointTagList);
        rvTagPoint.setAdapter(pointTagAdapter);
        pointTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes pointTagList, the same list given to the adapter.
                TagListEntity.DataBean.SceneryConfigListBean bean = pointTagList.get(position);
                returnSelectedTag(bean);
            }
        });
    }

    private void setupAllList() {
        rvTagAll.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTagAll.setHasFixedSize(true);
        rvTagAll.setNestedScrollingEnabled(false);
        allTagAdapter = new RvTagAllAdapter(allTagList);
        rvTagAll.setAdapter(allTagAdapter);
        allTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes allTagList, which backs this adapter.
                TagListEntity.DataBean.SceneryConfigListBean bean = allTagList.get(position);
                returnSelectedTag(bean);
            }
        });
    }

    /**
     * Shared by the history, point and all-tag clicks. Name, type and id are sent as strings, so a
     * type of 7 arrives as "7". setResult delivers the intent to whichever activity started this
     * one for a result.
     */
    private void returnSelectedTag(TagListEntity.DataBean.SceneryConfigListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("com.talnoza.hecapp.EXTRA_TAG_NAME", bean.getSceneryTitle());
        bundle.putString("com.talnoza.hecapp.EXTRA_TAG_TYPE", String.valueOf(bean.getSceneryType()));
        bundle.putString("com.talnoza.hecapp.EXTRA_TAG_ID", String.valueOf(bean.getSceneryId()));
        Intent resultIntent = new Intent(this, PhotoTagActivity.class);
        resultIntent.putExtras(bundle);
        // The result must be set before closing, or the caller does not receive it.
        setResult(RESULT_OK, resultIntent);
        goBack();
    }

    private void requestTagList() {
        ParamMap params = new ParamMap();
        // A GET whose params are empty, so "d" carries only what RequestParamsBuilder adds from
        // preferences.
        OkGo.<String>get("http://api.example/api-1.0/resource/sceneryConfigLis")
                .tag(this)
                .params("d", RequestParamsBuilder.buildRequestJson(params, preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        TagListEntity entity = jsonParser.fromJson(result, TagListEntity.class);
                        if (entity == null) {
                            // 解析错误
                            AppLogger.warn(getString(R.string.data_parse_fail));
                        } else {
                            // Any code other than "0" is ignored silently, and both lists stay
                            // empty.
                            if ("0".equals(entity.getCode())) {
                                TagListEntity.DataBean data = entity.getData();
                                if (data != null) {
                                    List<TagListEntity.DataBean.SceneryConfigListBean> list =
                                            data.getSceneryConfigList();
                                    if (list != null) {
                                        // 按标签类型分组
                                        for (int i = 0; i < list.size(); i++) {
                                            TagListEntity.DataBean.SceneryConfigListBean bean =
                                                    list.get(i);
                                            if (bean.getSceneryType() == 7) {
                                                pointTagList.add(bean);
                                            } else if (bean.getSceneryType() == 8) {
                                                allTagList.add(bean);
                                            }
                                        }
                                    }
                                    // Passes the same list objects back to the adapters so they
                                    // redraw with the newly added tags.
                                    if (pointTagAdapter != null) {
                                        pointTagAdapter.setNewData(pointTagList);
                                    }
                                    if (allTagAdapter != null) {
                                        allTagAdapter.setNewData(allTagList);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only logs the failure, so both lists stay empty and the history tags
                        // remain the only choice.
                        AppLogger.error(response.getException().getMessage());
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a tag request still in flight so its callback does not update this screen's
        // adapters after it is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
