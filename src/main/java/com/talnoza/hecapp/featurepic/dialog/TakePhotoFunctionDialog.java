/*
 * Dialog for picking a door entry plus an inner function, or a common function instead, from
 * PositionInfo rows. The chosen titles go to the owning TakePhotoActivity through its doorName,
 * innerFuncName and commonFuncName fields. The constructor loads three lists and builds one
 * RecyclerView per list. Two tab buttons decide which lists are visible: the inner tab shows the
 * door and inner lists, and the common tab shows only the common list. Item clicks store text
 * parts in selectedParts and rebuild the summary, while switching tabs drops the selections of the
 * hidden side. resetAll returns the parts, tab state, lists and activity fields to their cleared
 * state.
 */
package com.talnoza.hecapp.featurepic.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseDialog;
import com.talnoza.hecapp.common.bean.PositionInfo;
import com.talnoza.hecapp.db.BuildsDao;
import com.talnoza.hecapp.db.PositionInfoDao;
import com.talnoza.hecapp.featurepic.activity.TakePhotoActivity;
import com.talnoza.hecapp.featurepic.adapter.DialogPositionInfoAdapter;
import com.talnoza.hecapp.utils.DbSyncUtils;

import java.util.ArrayList;
import java.util.List;

public class TakePhotoFunctionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Receives the chosen titles; every select, tab switch and reset writes its name fields
     * directly.
     */
    private final TakePhotoActivity activity;
    private TextView displayText;
    private TextView innerButton;
    private TextView commonButton;
    /**
     * The three lists are kept as fields because switchTab and resetAll toggle their visibility.
     */
    private RecyclerView doorList;
    private RecyclerView innerList;
    private RecyclerView commonList;
    private DialogPositionInfoAdapter doorAdapter;
    private DialogPositionInfoAdapter innerAdapter;
    private DialogPositionInfoAdapter commonAdapter;
    private final BuildsDao buildsDao;
    private final PositionInfoDao positionInfoDao;
    private final int buildingId;
    private List<PositionInfo> doorItems = new ArrayList<>();
    private List<PositionInfo> innerItems = new ArrayList<>();
    private List<PositionInfo> commonItems = new ArrayList<>();
    /**
     * Index 0 holds the door, index 1 the inner function prefixed with "-", and index 2 the common
     * function; an empty string means not chosen. The summary is the plain concatenation of all
     * three.
     */
    private final String[] selectedParts = {"", "", ""};
    /**
     * View ID of the highlighted tab button, or 0 when none is active, as at start and after
     * resetAll. switchTab compares against it, so a second tap on the active tab does nothing.
     */
    private int activeTabId = 0;

    public TakePhotoFunctionDialog(@NonNull Activity context, BuildsDao buildsDao, PositionInfoDao positionInfoDao, int buildingId) {
        super(context);
        // Only a TakePhotoActivity may open this dialog; any other Activity makes the cast throw
        // ClassCastException.
        this.activity = (TakePhotoActivity) context;
        this.buildsDao = buildsDao;
        this.positionInfoDao = positionInfoDao;
        this.buildingId = buildingId;
        // The lists load first because the adapters are built over the list objects that exist
        // when initViews runs.
        loadData();
        initViews();
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.dialog_function);
    }

    private void loadData() {
        // Only the door list depends on the building. For a plan it takes this building's
        // positionType 4 rows, with a placeholder if there are none. Otherwise it takes buildID 0
        // rows with no placeholder. The inner and common lists always come from buildID 0 rows, of
        // types 5 and 6.
        if (DbSyncUtils.isBuildPlan(buildsDao, buildingId)) {
            // 门
            doorItems = positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(buildingId), PositionInfoDao.Properties.positionType.eq(4)).list();
            if (doorItems.size() == 0) {
                doorItems.clear();
                // The placeholder is an ordinary clickable entry, so picking it passes its title
                // on as doorName.
                PositionInfo positionInfo = new PositionInfo();
                positionInfo.setPositionTitle(activity.getString(R.string.pic_no_door_data));
                doorItems.add(positionInfo);
            }
        } else {
            // 门
            doorItems = positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(0), PositionInfoDao.Properties.positionType.eq(4)).list();
        }

        // 内部功能
        innerItems = positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(0), PositionInfoDao.Properties.positionType.eq(5)).list();
        // 公共功能
        commonItems = positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(0), PositionInfoDao.Properties.positionType.eq(6)).list();
    }

    private void initViews() {
        displayText = findViewById(R.id.tv_tp_dialog_function);

        TextView resetBtn = findViewById(R.id.tv_tp_dialog_reset);
        resetBtn.setOnClickListener(this);

        // Both tab buttons share this dialog as their click listener; onClick routes them by view
        // ID to switchTab.
        innerButton = findViewById(R.id.tv_tp_dialog_inner);
        innerButton.setOnClickListener(this);
        commonButton = findViewById(R.id.tv_tp_dialog_common);
        commonButton.setOnClickListener(this);

        // 门
        doorList = findViewById(R.id.rv_tp_dialog_door);
        doorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        doorAdapter = new DialogPositionInfoAdapter(activity, doorItems);
        doorList.setAdapter(doorAdapter);
        doorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectDoor(position);
            }
        });

        // 内部功能
        innerList = findViewById(R.id.rv_tp_dialog_inner_func);
        innerList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        innerAdapter = new DialogPositionInfoAdapter(activity, innerItems);
        innerList.setAdapter(innerAdapter);
        innerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectInner(position);
            }
        });

        // 公共功能
        commonList = findViewById(R.id.rv_tp_dialog_common_func);
        commonList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        commonAdapter = new DialogPositionInfoAdapter(activity, commonItems);
        commonList.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectCommon(position);
            }
        });
    }

    // 门点击事件处理
    private void selectDoor(int position) {
        // The adapter gets the position before hasSelectionChanged is asked. Only a reported
        // change updates the part, the summary and doorName.
        doorAdapter.setSelectedPosition(position);
        if (doorAdapter.hasSelectionChanged()) {
            PositionInfo positionInfo = doorItems.get(position);
            selectedParts[0] = positionInfo.getPositionTitle();
            updateSelection(false);
            activity.doorName = positionInfo.getPositionTitle();
        }
    }

    // 内部功能点击事件处理
    private void selectInner(int position) {
        innerAdapter.setSelectedPosition(position);
        if (innerAdapter.hasSelectionChanged()) {
            PositionInfo innerInfo = innerItems.get(position);
            // The dash joins door and inner function: door "A" and inner "B" show as "A-B", and an
            // inner pick without a door shows "-B".
            selectedParts[1] = "-" + innerInfo.getPositionTitle();
            updateSelection(false);
            activity.innerFuncName = innerInfo.getPositionTitle();
        }
    }

    // 公共功能点击事件处理
    private void selectCommon(int position) {
        commonAdapter.setSelectedPosition(position);
        if (commonAdapter.hasSelectionChanged()) {
            PositionInfo commonInfo = commonItems.get(position);
            // No dash here, because entering the common tab clears parts 0 and 1, so the summary
            // then holds just this title.
            selectedParts[2] = commonInfo.getPositionTitle();
            updateSelection(false);
            activity.commonFuncName = commonInfo.getPositionTitle();
        }
    }

    /**
     * The clear path delegates to resetAll, which is public, so the same full reset can also be
     * run from outside the dialog.
     */
    private void updateSelection(boolean clear) {
        if (!clear) {
            displayText.setVisibility(View.VISIBLE);
            displayText.setText(selectedParts[0] + selectedParts[1] + selectedParts[2]);
        } else {
            resetAll();
        }
    }

    /**
     * Hides and empties the summary, empties all parts, unhighlights both tabs, drops every
     * adapter selection, hides all three lists and sets the activity's three names to null.
     * Because activeTabId goes back to 0, the next tap on either tab counts as a change and shows
     * its lists again.
     */
    public void resetAll() {
        displayText.setVisibility(View.GONE);
        displayText.setText("");
        for (int i = 0; i < selectedParts.length; i++) {
            selectedParts[i] = "";
        }
        activeTabId = 0; // 清空选中的按钮记录

        doorAdapter.setSelectedPosition(-1);
        innerAdapter.setSelectedPosition(-1);
        commonAdapter.setSelectedPosition(-1);

        doorList.setVisibility(View.GONE);
        innerList.setVisibility(View.GONE);
        commonList.setVisibility(View.GONE);

        innerButton.setTextColor(getColor(R.color.tv_gray_light));
        commonButton.setTextColor(getColor(R.color.tv_gray_light));

        activity.doorName = null;
        activity.innerFuncName = null;
        activity.commonFuncName = null;
    }

    public String getSelectedText() {
        String result = displayText.getText().toString();
        // An empty summary, as after a reset or a tab switch, falls back to the pic_other string.
        return TextUtils.isEmpty(result) ? activity.getString(R.string.pic_other) : result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tp_dialog_reset:
                updateSelection(true);
                break;
            case R.id.tv_tp_dialog_inner:
                switchTab(innerButton);
                break;
            case R.id.tv_tp_dialog_common:
                switchTab(commonButton);
                break;
        }
    }

    // 切换按钮，以及不同按钮对应列表的显示/隐藏
    private void switchTab(TextView btn) {
        // A tap on the already active tab is ignored, so that tab's selections survive a repeated
        // tap.
        if (activeTabId != btn.getId()) {
            activeTabId = btn.getId();
            // 恢复所有按钮的颜色为默认颜色
            innerButton.setTextColor(getColor(R.color.tv_gray_light));
            commonButton.setTextColor(getColor(R.color.tv_gray_light));
            // 将选中的按钮颜色高亮
            btn.setTextColor(getColor(R.color.theme_color));

            switch (btn.getId()) {
                case R.id.tv_tp_dialog_inner:
                    // The inner tab shows the door and inner lists and drops the common choice
                    // from the adapter, selectedParts and the activity. The summary is blanked,
                    // but the door and inner parts are kept and reappear with the next door or
                    // inner pick.
                    doorList.setVisibility(View.VISIBLE);
                    innerList.setVisibility(View.VISIBLE);
                    commonList.setVisibility(View.GONE);
                    commonAdapter.setSelectedPosition(-1);
                    selectedParts[2] = "";
                    activity.commonFuncName = null;
                    displayText.setText("");
                    break;
                case R.id.tv_tp_dialog_common:
                    // The common tab hides the door and inner lists and clears their selections,
                    // parts and names, so a common choice never stands alongside a door or inner
                    // choice.
                    doorList.setVisibility(View.GONE);
                    innerList.setVisibility(View.GONE);
                    commonList.setVisibility(View.VISIBLE);
                    doorAdapter.setSelectedPosition(-1);
                    innerAdapter.setSelectedPosition(-1);
                    selectedParts[0] = "";
                    selectedParts[1] = "";
                    activity.doorName = null;
                    activity.innerFuncName = null;
                    displayText.setText("");
                    break;
            }
        }
    }

    /**
     * ContextCompat resolves the color resource against the dialog's context, the same call on
     * every supported API level.
     */
    private int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }
}
