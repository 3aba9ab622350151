/*
 * Lets the user pick a house, then a unit within it, then a floor within that unit, and writes the
 * picked titles to the buildName, unitName and floorName fields of TakePhotoActivity. Houses are
 * loaded once when the dialog is built; units are queried through queryItems when a house is
 * picked, and floors when a unit is picked. Each pick clears the levels below it in the adapters,
 * the selectedNames slots and the activity fields, then rebuilds the summary text. Picking a floor
 * ends the chain and dismisses the dialog.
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
import com.talnoza.hecapp.featurepic.activity.TakePhotoActivity;
import com.talnoza.hecapp.featurepic.adapter.DialogPositionInfoHufAdapter;
import com.talnoza.hecapp.utils.DbSyncUtils;


import java.util.ArrayList;
import java.util.List;

public class PositionHufDialog
  extends BaseDialog
  implements View.OnClickListener
{
  private final TakePhotoActivity takePhotoActivity;
  private final BuildsDao buildsDao;
  private final PositionInfoHufDao positionInfoHufDao;
  private final int buildId;
  private List<PositionInfoHuf> houseItems = new ArrayList();
  private List<PositionInfoHuf> unitItems = new ArrayList();
  private List<PositionInfoHuf> floorItems = new ArrayList();
  private TextView selectedText;
  /**
   * Set once in loadHouseItems and read by queryItems to choose between parent-id lookup and the
   * shared next-level records.
   */
  private boolean isBuildingMode;
  private DialogPositionInfoHufAdapter houseAdapter;
  private DialogPositionInfoHufAdapter unitAdapter;
  private DialogPositionInfoHufAdapter floorAdapter;
  /**
   * Summary parts for house, unit and floor; unit and floor are stored with a leading "-", so
   * house "B1", unit "U2" and floor "F3" read "B1-U2-F3".
   */
  private final String[] selectedNames = { "", "", "" };
  
  public PositionHufDialog(@NonNull Activity activity, BuildsDao buildsDao, PositionInfoHufDao positionInfoHufDao, int buildId)
  {
    super(activity);
    // The cast means only a TakePhotoActivity can open this dialog; any other activity throws
    // ClassCastException here.
    this.takePhotoActivity = ((TakePhotoActivity)activity);
    this.buildsDao = buildsDao;
    this.positionInfoHufDao = positionInfoHufDao;
    this.buildId = buildId;
    // Runs before initViews, whose last step hands houseItems to the house adapter.
    loadHouseItems();
    initViews();
  }
  
  @Override
  protected void bindLayout()
  {
    setContentView(R.layout.dialog_huf);
  }
  
  private void loadHouseItems()
  {
    this.isBuildingMode = DbSyncUtils.isBuildPlan(this.buildsDao, this.buildId);
    // In a build plan, houses (type 1) come from this building, with one placeholder row titled
    // with the no-house-data text if none exist; otherwise the shared houses with building id 0
    // are used.
    if (this.isBuildingMode)
    {
      this.houseItems = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(this.buildId), PositionInfoHufDao.Properties.positionType.eq(1)).list();
      if (this.houseItems.size() == 0)
      {
        this.houseItems.clear();
        PositionInfoHuf positionInfoHuf = new PositionInfoHuf();
        positionInfoHuf.setPositionTitle(this.takePhotoActivity.getString(R.string.pic_no_house_data));
        this.houseItems.add(positionInfoHuf);
      }
    }
    else
    {
      this.houseItems = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(0), PositionInfoHufDao.Properties.positionType.eq(1)).list();
    }
  }
  
  private void initViews()
  {
    this.selectedText = ((TextView)findViewById(R.id.tv_tp_dialog_huf));
    findViewById(R.id.tv_tp_dialog_reset).setOnClickListener(this);
    RecyclerView localRecyclerView = (RecyclerView)findViewById(R.id.rv_tp_dialog_house);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    // Adapters start with no data; houses are filled at the end of this method, units and floors
    // only once their parent is picked.
    this.houseAdapter = new DialogPositionInfoHufAdapter(this.takePhotoActivity, null);
    localRecyclerView.setAdapter(this.houseAdapter);
    this.houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter adapter, View view, int position)
      {
        PositionHufDialog.this.selectHouse(position);
      }
    });
    localRecyclerView = (RecyclerView)findViewById(R.id.rv_tp_dialog_unit);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    this.unitAdapter = new DialogPositionInfoHufAdapter(this.takePhotoActivity, null);
    localRecyclerView.setAdapter(this.unitAdapter);
    this.unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter adapter, View view, int position)
      {
        PositionHufDialog.this.selectUnit(position);
      }
    });
    localRecyclerView = (RecyclerView)findViewById(R.id.rv_tp_dialog_floor);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    this.floorAdapter = new DialogPositionInfoHufAdapter(this.takePhotoActivity, null);
    localRecyclerView.setAdapter(this.floorAdapter);
    this.floorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter adapter, View view, int position)
      {
        PositionHufDialog.this.selectFloor(position);
      }
    });
    this.houseAdapter.setNewData(this.houseItems);
  }
  
  private void selectHouse(int position)
  {
    this.houseAdapter.setSelectedPosition(position);
    // Only a new house choice goes on; the unit and floor levels are then cleared because they
    // belonged to the old house.
    if (this.houseAdapter.hasSelectionChanged())
    {
      PositionInfoHuf house = this.houseItems.get(position);
      String parentId = house.getPositionID();
      this.selectedNames[0] = house.getPositionTitle();
      this.takePhotoActivity.buildName = house.getPositionTitle();
      this.unitAdapter.clearSelection();
      // The house's position id and type pick its units; see queryItems.
      this.unitItems = queryItems(parentId, house.getPositionType());
      this.unitAdapter.setNewData(this.unitItems);
      this.selectedNames[1] = "";
      this.takePhotoActivity.unitName = null;
      this.floorAdapter.clearSelection();
      this.selectedNames[2] = "";
      this.takePhotoActivity.floorName = null;
      refreshSelection(false);
    }
  }
  
  private void selectUnit(int position)
  {
    this.unitAdapter.setSelectedPosition(position);
    if (this.unitAdapter.hasSelectionChanged())
    {
      PositionInfoHuf unit = this.unitItems.get(position);
      String parentId = unit.getPositionID();
      this.selectedNames[1] = ("-" + unit.getPositionTitle());
      this.takePhotoActivity.unitName = unit.getPositionTitle();
      // Floors of a previous unit are dropped: selection cleared, list replaced by this unit's
      // floors, and floor name unset.
      this.floorAdapter.clearSelection();
      this.floorItems = queryItems(parentId, unit.getPositionType());
      this.floorAdapter.setNewData(this.floorItems);
      this.selectedNames[2] = "";
      this.takePhotoActivity.floorName = null;
      refreshSelection(false);
    }
  }
  
  private void selectFloor(int position)
  {
    this.floorAdapter.setSelectedPosition(position);
    if (this.floorAdapter.hasSelectionChanged())
    {
      PositionInfoHuf floor = this.floorItems.get(position);
      this.selectedNames[2] = ("-" + floor.getPositionTitle());
      this.takePhotoActivity.floorName = floor.getPositionTitle();
      refreshSelection(false);
      // A floor is the last level, so the dialog closes once one is picked; the isShowing check
      // skips dismiss when it is not on screen.
      if (isShowing()) {
        dismiss();
      }
    }
  }
  
  private void refreshSelection(boolean clear)
  {
    if (!clear)
    {
      this.selectedText.setVisibility(View.VISIBLE);
      this.selectedText.setText(this.selectedNames[0] + this.selectedNames[1] + this.selectedNames[2]);
    }
    else
    {
      reset();
    }
  }
  
  /**
   * Clears every slot, every activity field and all three adapter selections, and puts the full
   * house list back in the house adapter.
   */
  public void reset()
  {
    this.selectedText.setVisibility(View.GONE);
    this.selectedText.setText("");
    for (int i = 0; i < this.selectedNames.length; i++) {
      this.selectedNames[i] = "";
    }
    this.houseAdapter.clearSelection();
    this.unitAdapter.clearSelection();
    this.floorAdapter.clearSelection();
    this.houseAdapter.setNewData(this.houseItems);
    this.takePhotoActivity.buildName = null;
    this.takePhotoActivity.unitName = null;
    this.takePhotoActivity.floorName = null;
  }
  
  public String getSelectedName()
  {
    String str = this.selectedText.getText().toString();
    // Falls back to the pic_huf string when nothing has been picked.
    return TextUtils.isEmpty(str) ? this.takePhotoActivity.getString(R.string.pic_huf) : str;
  }
  
  @Override
  public void onClick(View view)
  {
    // Reset is the only click handled here; list rows go through the adapters' item listeners.
    switch (view.getId())
    {
    case R.id.tv_tp_dialog_reset: 
      refreshSelection(true);
      break;
    }
  }
  
  // Children of the given position: by parent id in build-plan mode, otherwise the shared items of the next level
  private List<PositionInfoHuf> queryItems(String parentId, int parentType)
  {
    // Stays null when parentId is null, or in shared mode when the parent type is neither 1 nor 2;
    // the callers then pass null to setNewData.
    List<PositionInfoHuf> children = null;
    if (parentId != null) {
      if (this.isBuildingMode)
      {
        // In a build plan, children are found by parent id alone, whatever their type.
        children = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.parentID.eq(parentId)).list();
      }
      else
      {
        // In shared mode the parent id is used only for the null check: a house (type 1) gets all
        // shared units (type 2), and a unit (type 2) gets all shared floors (type 3).
        switch (parentType)
        {
        case 1: 
          children = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(0), PositionInfoHufDao.Properties.positionType.eq(2)).list();
          break;
        case 2: 
          children = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(0), PositionInfoHufDao.Properties.positionType.eq(3)).list();
          break;
        }
      }
    }
    return children;
  }
}
