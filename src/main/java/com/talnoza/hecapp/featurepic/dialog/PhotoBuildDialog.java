/*
 * Lets the user pick one building for the photo being edited, using the shared three-list layout
 * with only the building list shown. The constructor loads the building rows and then builds the
 * views, so the adapter is filled once at construction. A tap goes through selectBuilding, which
 * writes the chosen title straight into the hosting activity's photoDetailEntity and closes the
 * dialog. reset, getDisplayText, restoreSelection and hasBuildingName all read or clear that same
 * entity field, so the selection lives in the activity's entity rather than in this dialog.
 */
package com.talnoza.hecapp.featurepic.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseDialog;
import com.talnoza.hecapp.common.bean.PositionInfoHuf;
import com.talnoza.hecapp.db.BuildsDao;
import com.talnoza.hecapp.db.PositionInfoHufDao;
import com.talnoza.hecapp.featurepic.activity.PhotoDetailEditActivity;
import com.talnoza.hecapp.featurepic.adapter.DialogPositionInfoHufAdapter;
import com.talnoza.hecapp.utils.DbSyncUtils;

import java.util.ArrayList;
import java.util.List;

// 照片编辑的单栋建筑选择
public class PhotoBuildDialog extends BaseDialog implements View.OnClickListener {
    private List<PositionInfoHuf> buildings = new ArrayList<>(); // 本地所有楼号
    private DialogPositionInfoHufAdapter houseAdapter;
    /**
     * Cast from the constructor argument, so the dialog must be opened from
     * PhotoDetailEditActivity; any other Activity throws ClassCastException here.
     */
    private final PhotoDetailEditActivity activity;
    private final BuildsDao buildsDao;
    private final PositionInfoHufDao positionInfoDao;
    private final int typeId; // 楼栋id

    public PhotoBuildDialog(@NonNull Activity activity, BuildsDao buildsDao, PositionInfoHufDao positionInfoDao, int typeId) {
        super(activity);
        this.activity = (PhotoDetailEditActivity) activity;
        this.buildsDao = buildsDao;
        this.positionInfoDao = positionInfoDao;
        this.typeId = typeId;
        // Order matters: initViews hands buildings to the adapter, so loadBuildings must fill the
        // list first.
        loadBuildings();
        initViews();
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.dialog_huf);
    }

    private void loadBuildings() {
        // In a build plan, buildings are the positionType 1 rows under this typeId; otherwise the
        // shared rows with buildID 0 are used, and an empty result stays empty with no
        // placeholder.
        if (DbSyncUtils.isBuildPlan(buildsDao, typeId)) {
            buildings = positionInfoDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(typeId), PositionInfoHufDao.Properties.positionType.eq(1)).list();
            // The placeholder keeps a build-plan list from being empty; choosing it stores the
            // no-data text as the building name.
            if (buildings.size() == 0) {
                buildings.clear();
                // 若方案无楼栋数据，初始化一个默认数据
                PositionInfoHuf defAsset = new PositionInfoHuf();
                defAsset.setPositionTitle(activity.getString(R.string.pic_no_house_data));
                buildings.add(defAsset);
            }
        } else {
            buildings = positionInfoDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(0), PositionInfoHufDao.Properties.positionType.eq(1)).list();
        }
    }

    private void initViews() {
        // 重新设置标题
        TextView titleView = findViewById(R.id.tv_tp_dialog_huf_desc);
        titleView.setText("请选择楼号");
        // 隐藏重置按钮
        TextView resetView = findViewById(R.id.tv_tp_dialog_reset);
        resetView.setVisibility(View.GONE);
        // 隐藏单元和楼层
        RecyclerView unitView = findViewById(R.id.rv_tp_dialog_unit);
        unitView.setVisibility(View.GONE);
        RecyclerView floorView = findViewById(R.id.rv_tp_dialog_floor);
        floorView.setVisibility(View.GONE);
        // 楼号
        RecyclerView houseView = findViewById(R.id.rv_tp_dialog_house);
        houseView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        houseAdapter = new DialogPositionInfoHufAdapter(activity, null);
        houseView.setAdapter(houseAdapter);
        houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectBuilding(position);
            }
        });
        houseAdapter.setNewData(buildings);
    }

    private void selectBuilding(int position) {
        // The adapter records the tapped index; hasSelectionChanged gates the rest, so the entity
        // is written and the dialog closed only when the selection actually changed.
        houseAdapter.setSelectedPosition(position);
        if (houseAdapter.hasSelectionChanged()) {
            PositionInfoHuf building = buildings.get(position);
            activity.photoDetailEntity.setBuildNameSingle(building.getPositionTitle());
            // 选择完楼号，自动dismiss
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Clears both the adapter highlight and the entity field, so getDisplayText falls back to the
     * default label afterwards.
     */
    public void reset() {
        houseAdapter.clearSelection();
        houseAdapter.setNewData(buildings);
        activity.photoDetailEntity.setBuildNameSingle(null);
    }

    // 获取当前楼栋信息
    public String getDisplayText() {
        String text = activity.photoDetailEntity.getBuildNameSingle();
        // A null or empty name, for example after reset, yields the pic_single_building string
        // instead.
        return TextUtils.isEmpty(text) ? activity.getString(R.string.pic_single_building) : text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Replays a saved name as if it were tapped: each index whose title equals it is passed to
     * selectBuilding in order, and an empty name or no match leaves the selection untouched.
     */
    public void restoreSelection(String building) {
        if (!TextUtils.isEmpty(building)) {
            // 模拟选择
            for (int i = 0; i < buildings.size(); i++) {
                if (building.equals((buildings.get(i).getPositionTitle()))) {
                    selectBuilding(i);
                }
            }
        }
    }

    /**
     * True once a non-empty building name is stored in the entity, whether set by a tap, by
     * restoreSelection or by picking the placeholder.
     */
    public boolean hasBuildingName(){
        return !TextUtils.isEmpty(activity.photoDetailEntity.getBuildNameSingle());
    }

}
