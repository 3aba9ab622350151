/*
 * Lets the user pick a building, then a unit, then a floor for the photo being edited, each level
 * shown in its own list in the shared layout. A tap goes through selectBuilding, selectUnit or
 * selectFloor, which store the title both in selectedNames for the summary text and in the
 * activity's photoDetailEntity, then load the next level through queryChildren and clear every
 * level below. Choosing a floor finishes the chain and closes the dialog. The reset button and
 * reset() wipe all three levels in both places, and restoreSelection replays saved names top-down
 * so each lower list is loaded before it is searched.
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

// 照片编辑的房建选择对话框
public class PhotoPositionDialog extends BaseDialog implements View.OnClickListener {
    private List<PositionInfoHuf> buildings = new ArrayList<>(); // 本地所有楼号
    private List<PositionInfoHuf> units = new ArrayList<>(); // 当前楼号下所有单元
    private List<PositionInfoHuf> floors = new ArrayList<>(); // 当前单元下所有楼层
    private DialogPositionInfoHufAdapter buildAdapter;
    private DialogPositionInfoHufAdapter unitAdapter;
    private DialogPositionInfoHufAdapter floorAdapter;
    private final PhotoDetailEditActivity activity;
    private final BuildsDao buildsDao;
    private final PositionInfoHufDao positionInfoDao;
    private final int typeId; // 楼栋id
    /**
     * Summary pieces for building, unit and floor; the unit and floor slots carry a leading dash,
     * so building B1, unit U2 and floor F5 join as B1-U2-F5. An empty slot means that level is not
     * chosen, which isComplete relies on.
     */
    private final String[] selectedNames = new String[]{"", "", ""};
    private TextView summaryView;
    /**
     * Set by loadBuildings and read by queryChildren, so it is fixed before any child query can
     * run.
     */
    private boolean buildingMode; // 是否为建筑方案模式

    public PhotoPositionDialog(@NonNull Activity activity, BuildsDao buildsDao, PositionInfoHufDao positionInfoDao, int typeId) {
        super(activity);
        this.activity = (PhotoDetailEditActivity) activity;
        this.buildsDao = buildsDao;
        this.positionInfoDao = positionInfoDao;
        this.typeId = typeId;
        // Order matters: initViews gives buildings to the building adapter, so loadBuildings must
        // run first.
        loadBuildings();
        initViews();
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.dialog_huf);
    }

    private void loadBuildings() {
        // Decided once at construction; both the building query below and every later child query
        // follow this mode.
        buildingMode = DbSyncUtils.isBuildPlan(buildsDao, typeId);
        if (buildingMode) {
            buildings = positionInfoDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(typeId), PositionInfoHufDao.Properties.positionType.eq(1)).list();
            // The placeholder keeps a build-plan list non-empty when the plan has no building
            // rows; the buildID 0 branch gets no placeholder.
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
        summaryView = findViewById(R.id.tv_tp_dialog_huf);
        TextView resetView = findViewById(R.id.tv_tp_dialog_reset);
        // Unlike the single-building dialogs, the reset label stays visible here; its click goes
        // through onClick to refreshSummary(true).
        resetView.setOnClickListener(this);
        // 楼号
        RecyclerView houseView = findViewById(R.id.rv_tp_dialog_house);
        houseView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        buildAdapter = new DialogPositionInfoHufAdapter(activity, null);
        houseView.setAdapter(buildAdapter);
        buildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectBuilding(position);
            }
        });
        // 单元
        RecyclerView unitView = findViewById(R.id.rv_tp_dialog_unit);
        unitView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        unitAdapter = new DialogPositionInfoHufAdapter(activity, null);
        unitView.setAdapter(unitAdapter);
        unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectUnit(position);
            }
        });
        // 楼层
        RecyclerView floorView = findViewById(R.id.rv_tp_dialog_floor);
        floorView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        floorAdapter = new DialogPositionInfoHufAdapter(activity, null);
        floorView.setAdapter(floorAdapter);
        floorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectFloor(position);
            }
        });
        // Only buildings are filled now; the unit and floor lists stay empty until a parent level
        // is chosen.
        buildAdapter.setNewData(buildings);
    }

    private void selectBuilding(int position) {
        buildAdapter.setSelectedPosition(position);
        if (buildAdapter.hasSelectionChanged()) {
            PositionInfoHuf building = buildings.get(position);
            String parentId = building.getPositionID();
            selectedNames[0] = building.getPositionTitle();
            activity.photoDetailEntity.setBuildName(building.getPositionTitle());
            // 清除单元级的所有选择
            unitAdapter.clearSelection();
            units = queryChildren(parentId, building.getPositionType());
            unitAdapter.setNewData(units);

            // 清除单元和楼层的选择
            selectedNames[1] = "";
            activity.photoDetailEntity.setUnitName(null);
            floorAdapter.clearSelection();
            selectedNames[2] = "";
            activity.photoDetailEntity.setFloorName(null);

            // Shows the summary with just the building part, since slots 1 and 2 were emptied
            // above.
            refreshSummary(false);
        }
    }

    // 单元
    private void selectUnit(int position) {
        unitAdapter.setSelectedPosition(position);
        if (unitAdapter.hasSelectionChanged()) {
            PositionInfoHuf unit = units.get(position);
            String parentId = unit.getPositionID();
            // The dash is only for the summary text; the entity gets the bare title.
            selectedNames[1] = "-" + unit.getPositionTitle();
            activity.photoDetailEntity.setUnitName(unit.getPositionTitle());
            // 清除楼层级的选择
            floorAdapter.clearSelection();
            // Loads the floors of this unit; the old floor choice is dropped just below.
            floors = queryChildren(parentId, unit.getPositionType());
            floorAdapter.setNewData(floors);

            // 清除之前的楼层选择
            selectedNames[2] = "";
            activity.photoDetailEntity.setFloorName(null);

            refreshSummary(false);
        }
    }

    // 楼层
    private void selectFloor(int position) {
        floorAdapter.setSelectedPosition(position);
        if (floorAdapter.hasSelectionChanged()) {
            PositionInfoHuf floor = floors.get(position);
            selectedNames[2] = "-" + floor.getPositionTitle();
            activity.photoDetailEntity.setFloorName(floor.getPositionTitle());
            // 刷新汇总信息
            refreshSummary(false);
            // 选择完楼层，自动dismiss
            if (isShowing()) {
                // Floor is the last level, so only a floor tap closes the dialog; building and
                // unit taps keep it open for the next choice.
                dismiss();
            }
        }
    }

    /**
     * false shows the joined selectedNames; true delegates to reset, which hides and empties the
     * summary instead.
     */
    private void refreshSummary(boolean clearAndReset) {
        if (!clearAndReset) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(selectedNames[0] + selectedNames[1] + selectedNames[2]);
        } else {
            reset();
        }
    }

    /**
     * Returns to the just-constructed state: summary hidden and empty, every slot emptied, all
     * three highlights cleared, the building list refilled and all three entity names set to null.
     */
    public void reset() {
        summaryView.setVisibility(View.GONE);
        summaryView.setText("");
        for (int i = 0; i < selectedNames.length; i++) {
            selectedNames[i] = "";
        }
        buildAdapter.clearSelection();
        unitAdapter.clearSelection();
        floorAdapter.clearSelection();
        buildAdapter.setNewData(buildings);

        activity.photoDetailEntity.setBuildName(null);
        activity.photoDetailEntity.setUnitName(null);
        activity.photoDetailEntity.setFloorName(null);
    }

    // 获取当前楼栋文本信息
    public String getDisplayText() {
        // Reads the on-screen summary rather than the entity, so it shows the same text the user
        // sees; once reset empties it, the pic_huf string is returned.
        String text = summaryView.getText().toString();
        return TextUtils.isEmpty(text) ? activity.getString(R.string.pic_huf) : text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tp_dialog_reset:
                refreshSummary(true);
                break;
        }
    }

    /**
     * 建筑方案模式：parentID下的所有子节点
     * 否则：按父节点类型查询下一级类型的所有节点
     */
    private List<PositionInfoHuf> queryChildren(String parentID, int parentType) {
        // Stays null when parentID is null, or in the buildID 0 mode when parentType is neither 1
        // nor 2.
        List<PositionInfoHuf> result = null;
        if (parentID != null) {
            // Build-plan mode follows the parent link; the other mode ignores parentID and returns
            // every buildID 0 row of the next type, so any type-1 building yields all type-2 rows.
            if (buildingMode) {
                result = positionInfoDao.queryBuilder().where(PositionInfoHufDao.Properties.parentID.eq(parentID)).list();
            } else {
                switch (parentType) {
                    case 1:
                        result = positionInfoDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(0), PositionInfoHufDao.Properties.positionType.eq(2)).list();
                        break;
                    case 2:
                        result = positionInfoDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(0), PositionInfoHufDao.Properties.positionType.eq(3)).list();
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Order is required: selecting the building loads units and selecting the unit loads floors,
     * so each later loop searches the list the step before just filled. A floor match also closes
     * the dialog if it is showing.
     */
    public void restoreSelection(String building, String unit, String floor) {
        // 模拟点击
        if (!TextUtils.isEmpty(building)) {
            for (int i = 0; i < buildings.size(); i++) {
                if (building.equals((buildings.get(i).getPositionTitle()))) {
                    selectBuilding(i);
                }
            }
        }
        if (!TextUtils.isEmpty(unit)) {
            for (int i = 0; i < units.size(); i++) {
                if (unit.equals((units.get(i).getPositionTitle()))) {
                    selectUnit(i);
                }
            }
        }
        if (!TextUtils.isEmpty(floor)) {
            for (int i = 0; i < floors.size(); i++) {
                if (floor.equals((floors.get(i).getPositionTitle()))) {
                    selectFloor(i);
                }
            }
        }
    }

    // 楼号、单元、楼层是否全部完成选择
    public boolean isComplete() {
        // Unit and floor slots hold a dash plus the title once chosen, so they are non-empty even
        // for an empty title; only a level not yet chosen returns false.
        for (String name : selectedNames) {
            if (TextUtils.isEmpty(name)) return false;
        }
        return true;
    }
}
