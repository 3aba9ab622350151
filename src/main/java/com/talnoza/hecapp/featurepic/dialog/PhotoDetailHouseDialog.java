/*
 * Dialog that lets the user pick one entry from each of two lists of PositionInfo rows loaded for
 * a building, shows the combined choice as text, and writes it into the photoDetailEntity of the
 * owning PhotoDetailEditActivity. The constructor loads both lists from the database and then
 * builds one RecyclerView and adapter over each. A click on an item goes through selectHouse or
 * selectBlock, which store a text part in selectedParts, refresh the summary and copy title and ID
 * into the entity. The reset button clears the parts, the adapters' selection and the entity
 * fields together. Callers read the result through getSelectedText or isComplete, or preselect
 * entries with selectByTitles.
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
import com.talnoza.hecapp.common.bean.PositionInfo;
import com.talnoza.hecapp.db.BuildsDao;
import com.talnoza.hecapp.db.PositionInfoDao;
import com.talnoza.hecapp.featurepic.activity.PhotoDetailEditActivity;
import com.talnoza.hecapp.featurepic.adapter.DialogPositionInfoAdapter;
import com.talnoza.hecapp.utils.DbSyncUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailHouseDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Owning screen; its photoDetailEntity receives every selection made here and is cleared on
     * reset.
     */
    private final PhotoDetailEditActivity activity;
    private TextView displayText;
    private DialogPositionInfoAdapter houseAdapter;
    private DialogPositionInfoAdapter blockAdapter;
    private final BuildsDao buildsDao;
    private final PositionInfoDao positionInfoDao;
    private final int buildingId;
    /**
     * Both lists are replaced in loadData and then handed to the adapters, so the positions from
     * item clicks index straight into them.
     */
    private List<PositionInfo> houseList = new ArrayList<>();
    private List<PositionInfo> blockList = new ArrayList<>();

    /**
     * Index 0 holds the house title and index 1 the block title prefixed with "-". An empty string
     * marks a part not yet chosen, which both isComplete and the summary text rely on.
     */
    private final String[] selectedParts = {"", ""};

    public PhotoDetailHouseDialog(@NonNull Activity context, BuildsDao buildsDao, PositionInfoDao positionInfoDao, int buildingId) {
        super(context);
        // The cast means the dialog may only be opened from a PhotoDetailEditActivity; any other
        // Activity makes this line throw ClassCastException.
        this.activity = (PhotoDetailEditActivity) context;
        this.buildsDao = buildsDao;
        this.positionInfoDao = positionInfoDao;
        this.buildingId = buildingId;
        // Data must be loaded before initViews, because the adapters are created over whatever
        // list objects houseList and blockList refer to at that moment.
        loadData();
        initViews();
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.dialog_block);
    }

    private void loadData() {
        // When the building counts as a plan, both lists come from rows tied to this buildingId,
        // by positionType 9 and 10. Otherwise the house rows are those with buildID 0, and the
        // block list gets only the placeholder.
        if (DbSyncUtils.isBuildPlan(buildsDao, buildingId)) {
            houseList = positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(buildingId), PositionInfoDao.Properties.positionType.eq(9)).list();
            if (houseList.size() == 0) {
                houseList.clear();
                // A single placeholder entry keeps the list from showing empty. It is selectable
                // like a real row, so its title still reaches the entity when it is clicked.
                PositionInfo positionInfo = new PositionInfo();
                positionInfo.setPositionTitle(activity.getString(R.string.pic_no_house_number_data));
                houseList.add(positionInfo);
            }

            blockList = positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(buildingId), PositionInfoDao.Properties.positionType.eq(10)).list();
            if (blockList.size() == 0) {
                blockList.clear();
                PositionInfo positionInfo = new PositionInfo();
                positionInfo.setPositionID(0);
                positionInfo.setPositionTitle(activity.getString(R.string.pic_no_landblock_data));
                blockList.add(positionInfo);
            }
        } else {
            // No placeholder is added in this branch, so the house list may be empty here.
            houseList = positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(0), PositionInfoDao.Properties.positionType.eq(9)).list();
            blockList.clear();
            PositionInfo positionInfo = new PositionInfo();
            positionInfo.setPositionID(0);
            positionInfo.setPositionTitle(activity.getString(R.string.pic_no_landblock_data));
            blockList.add(positionInfo);
        }
    }

    private void initViews() {
        displayText = findViewById(R.id.tv_tp_dialog_block);

        TextView resetBtn = findViewById(R.id.tv_tp_dialog_reset);
        resetBtn.setOnClickListener(this);

        // 门牌号列表
        RecyclerView houseRv = findViewById(R.id.rv_tp_dialog_number);
        houseRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        houseAdapter = new DialogPositionInfoAdapter(activity, houseList);
        houseRv.setAdapter(houseAdapter);
        houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectHouse(position);
            }
        });

        // 宗地列表
        RecyclerView blockRv = findViewById(R.id.rv_tp_dialog_block);
        blockRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        blockAdapter = new DialogPositionInfoAdapter(activity, blockList);
        blockRv.setAdapter(blockAdapter);
        blockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectBlock(position);
            }
        });
    }

    // 门牌号点击事件处理
    private void selectHouse(int position) {
        // The position is passed to the adapter before hasSelectionChanged is asked, so the check
        // concerns this click. When no change is reported, the parts, summary and entity are left
        // as they were.
        houseAdapter.setSelectedPosition(position);
        if (houseAdapter.hasSelectionChanged()) {
            PositionInfo houseInfo = houseList.get(position);
            selectedParts[0] = houseInfo.getPositionTitle();
            updateSelection(false);
            activity.photoDetailEntity.setHouseNumber(houseInfo.getPositionTitle());
            activity.photoDetailEntity.setHouseNumberID(houseInfo.getPositionID());
        }
    }

    // 宗地点击事件处理
    private void selectBlock(int position) {
        blockAdapter.setSelectedPosition(position);
        if (blockAdapter.hasSelectionChanged()) {
            PositionInfo blockInfo = blockList.get(position);
            // The leading dash makes the summary read house-block. For example, house "12" and
            // block "A" give "12-A", and with only a block chosen the summary reads "-A".
            selectedParts[1] = "-" + blockInfo.getPositionTitle();
            updateSelection(false);
            activity.photoDetailEntity.setLandBlock(blockInfo.getPositionTitle());
            activity.photoDetailEntity.setLandBlockId(blockInfo.getPositionID());
        }
    }

    /**
     * With clear=false the summary is rebuilt from selectedParts. With clear=true the summary,
     * both parts, both adapter selections (position -1) and the four entity fields are wiped, so
     * the view, the parts and the entity stay in step.
     */
    private void updateSelection(boolean clear) {
        if (!clear) {
            displayText.setVisibility(View.VISIBLE);
            displayText.setText(selectedParts[0] + selectedParts[1]);
        } else {
            displayText.setVisibility(View.GONE);
            displayText.setText("");
            for (int i = 0; i < selectedParts.length; i++) {
                selectedParts[i] = "";
            }
            houseAdapter.setSelectedPosition(-1);
            blockAdapter.setSelectedPosition(-1);
            activity.photoDetailEntity.setHouseNumber(null);
            activity.photoDetailEntity.setHouseNumberID(null);
            activity.photoDetailEntity.setLandBlock(null);
            activity.photoDetailEntity.setLandBlockId(null);
        }
    }

    public String getSelectedText() {
        String result = displayText.getText().toString();
        // An empty summary, as before any pick or after a reset, falls back to the pic_num_block
        // string, so the caller always gets text to show.
        return TextUtils.isEmpty(result) ? activity.getString(R.string.pic_num_block) : result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tp_dialog_reset:
                updateSelection(true);
                break;
        }
    }

    /**
     * Preselects entries whose titles match exactly; an empty or null title skips that list.
     * Matches go through selectHouse and selectBlock, so they also update the summary and the
     * entity.
     */
    public void selectByTitles(String houseTitle, String blockTitle) {
        if (!TextUtils.isEmpty(houseTitle)) {
            for (int i = 0; i < houseList.size(); i++) {
                if (houseTitle.equals(houseList.get(i).getPositionTitle())) {
                    selectHouse(i);
                }
            }
        }
        if (!TextUtils.isEmpty(blockTitle)) {
            for (int i = 0; i < blockList.size(); i++) {
                if (blockTitle.equals(blockList.get(i).getPositionTitle())) {
                    selectBlock(i);
                }
            }
        }
    }

    /**
     * True only when both parts are non-empty. For example, {"12", ""} gives false and {"12",
     * "-A"} gives true; a picked placeholder entry also counts as chosen.
     */
    public boolean isComplete() {
        boolean isComplete = true;
        for (String part : selectedParts) {
            if (TextUtils.isEmpty(part)) {
                isComplete = false;
                break;
            }
        }
        return isComplete;
    }
}
