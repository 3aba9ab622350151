/*
 * Lets the user tag a photo with either a door plus an inner function, or a single common
 * function, picked from position records loaded from the database. The constructor loads three
 * lists and initViews gives each list its own adapter; each item click updates a selectedNames
 * slot, the summary text and the matching name field of the activity's photoDetailEntity together.
 * Two tab buttons set the mode: the inner tab shows the door and inner lists and drops any common
 * choice, while the common tab shows only the common list and drops door and inner choices.
 * currentTab holds the active tab's view id, and isSelectionComplete judges the picks against it.
 * restoreSelection replays saved names through the same tab clicks and item selections.
 */
package com.talnoza.hecapp.featurepic.dialog;

import android.app.Activity;
import android.support.annotation.ColorRes;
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
import com.talnoza.hecapp.featurepic.activity.PhotoDetailEditActivity;
import com.talnoza.hecapp.featurepic.adapter.DialogPositionInfoAdapter;
import com.talnoza.hecapp.utils.DbSyncUtils;


import java.util.ArrayList;
import java.util.List;

public class PhotoDoorFuncDialog
  extends BaseDialog
  implements View.OnClickListener
{
  private final PhotoDetailEditActivity photoActivity;
  private final BuildsDao buildsDao;
  private final PositionInfoDao positionInfoDao;
  private final int buildingId;
  private List<PositionInfo> doorItems = new ArrayList();
  private List<PositionInfo> innerItems = new ArrayList();
  private List<PositionInfo> commonItems = new ArrayList();
  private TextView selectedText;
  private TextView innerButton;
  private TextView commonButton;
  private RecyclerView doorList;
  private RecyclerView innerList;
  private RecyclerView commonList;
  private DialogPositionInfoAdapter doorAdapter;
  private DialogPositionInfoAdapter innerAdapter;
  private DialogPositionInfoAdapter commonAdapter;
  /**
   * Summary parts in display order: door, inner function (stored with a leading "-"), common
   * function; an empty slot adds nothing to the joined text.
   */
  private final String[] selectedNames = { "", "", "" };
  /**
   * View id of the active tab button, or 0 before any tab is picked or after reset; switchTab and
   * isSelectionComplete compare it with the tab ids.
   */
  private int currentTab = 0;
  
  public PhotoDoorFuncDialog(@NonNull Activity activity, BuildsDao buildsDao, PositionInfoDao positionInfoDao, int buildingId)
  {
    super(activity);
    // The cast means only a PhotoDetailEditActivity can open this dialog; any other activity
    // throws ClassCastException here.
    this.photoActivity = ((PhotoDetailEditActivity)activity);
    this.buildsDao = buildsDao;
    this.positionInfoDao = positionInfoDao;
    this.buildingId = buildingId;
    // Must run before initViews, because each adapter is built from the list field as it stands
    // then, and loadDoorItems replaces those fields with new query results.
    loadDoorItems();
    initViews();
  }
  
  @Override
  protected void bindLayout()
  {
    setContentView(R.layout.dialog_function);
  }
  
  private void loadDoorItems()
  {
    // In a build plan, doors (type 4) come from this building; otherwise the shared door records
    // with building id 0 are used.
    if (DbSyncUtils.isBuildPlan(this.buildsDao, this.buildingId))
    {
      this.doorItems = this.positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(this.buildingId), PositionInfoDao.Properties.positionType.eq(4)).list();
      // An empty result gets one placeholder row titled with the no-door-data text; picking it
      // stores that text as the door name like any other row.
      if (this.doorItems.size() == 0)
      {
        this.doorItems.clear();
        PositionInfo positionInfo = new PositionInfo();
        positionInfo.setPositionTitle(this.photoActivity.getString(R.string.pic_no_door_data));
        this.doorItems.add(positionInfo);
      }
    }
    else
    {
      this.doorItems = this.positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(0), PositionInfoDao.Properties.positionType.eq(4)).list();
    }
    // Inner (type 5) and common (type 6) functions always come from the shared records with
    // building id 0, whatever the plan mode.
    this.innerItems = this.positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(0), PositionInfoDao.Properties.positionType.eq(5)).list();
    this.commonItems = this.positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(0), PositionInfoDao.Properties.positionType.eq(6)).list();
  }
  
  private void initViews()
  {
    this.selectedText = ((TextView)findViewById(R.id.tv_tp_dialog_function));
    findViewById(R.id.tv_tp_dialog_reset).setOnClickListener(this);
    this.innerButton = ((TextView)findViewById(R.id.tv_tp_dialog_inner));
    this.innerButton.setOnClickListener(this);
    this.commonButton = ((TextView)findViewById(R.id.tv_tp_dialog_common));
    this.commonButton.setOnClickListener(this);
    this.doorList = ((RecyclerView)findViewById(R.id.rv_tp_dialog_door));
    this.doorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    this.doorAdapter = new DialogPositionInfoAdapter(this.photoActivity, this.doorItems);
    this.doorList.setAdapter(this.doorAdapter);
    this.doorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter adapter, View view, int position)
      {
        PhotoDoorFuncDialog.this.selectDoor(position);
      }
    });
    this.innerList = ((RecyclerView)findViewById(R.id.rv_tp_dialog_inner_func));
    this.innerList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    this.innerAdapter = new DialogPositionInfoAdapter(this.photoActivity, this.innerItems);
    this.innerList.setAdapter(this.innerAdapter);
    this.innerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter adapter, View view, int position)
      {
        PhotoDoorFuncDialog.this.selectInnerFunc(position);
      }
    });
    this.commonList = ((RecyclerView)findViewById(R.id.rv_tp_dialog_common_func));
    this.commonList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    this.commonAdapter = new DialogPositionInfoAdapter(this.photoActivity, this.commonItems);
    this.commonList.setAdapter(this.commonAdapter);
    this.commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter adapter, View view, int position)
      {
        PhotoDoorFuncDialog.this.selectCommonFunc(position);
      }
    });
  }
  
  private void selectDoor(int position)
  {
    this.doorAdapter.setSelectedPosition(position);
    // Summary and entity are written only when the adapter reports a new choice.
    if (this.doorAdapter.hasSelectionChanged())
    {
      PositionInfo doorInfo = this.doorItems.get(position);
      this.selectedNames[0] = doorInfo.getPositionTitle();
      refreshSelection(false);
      this.photoActivity.photoDetailEntity.setDoorName(doorInfo.getPositionTitle());
    }
  }
  
  private void selectInnerFunc(int position)
  {
    this.innerAdapter.setSelectedPosition(position);
    if (this.innerAdapter.hasSelectionChanged())
    {
      PositionInfo innerInfo = this.innerItems.get(position);
      // The leading dash joins door and inner function in the summary: door "A1" and inner
      // "Kitchen" show as "A1-Kitchen".
      this.selectedNames[1] = ("-" + innerInfo.getPositionTitle());
      refreshSelection(false);
      this.photoActivity.photoDetailEntity.setInnerFuncName(innerInfo.getPositionTitle());
    }
  }
  
  private void selectCommonFunc(int position)
  {
    this.commonAdapter.setSelectedPosition(position);
    if (this.commonAdapter.hasSelectionChanged())
    {
      PositionInfo commonInfo = this.commonItems.get(position);
      this.selectedNames[2] = commonInfo.getPositionTitle();
      refreshSelection(false);
      this.photoActivity.photoDetailEntity.setCommonFuncName(commonInfo.getPositionTitle());
    }
  }
  
  private void refreshSelection(boolean clear)
  {
    if (!clear)
    {
      this.selectedText.setVisibility(View.VISIBLE);
      // Slots are joined with no separator; only the inner slot carries its own dash.
      this.selectedText.setText(this.selectedNames[0] + this.selectedNames[1] + this.selectedNames[2]);
    }
    else
    {
      reset();
    }
  }
  
  /**
   * Returns the dialog to its opening state: no tab, all lists hidden, both tab buttons gray, and
   * no names on the photo entity.
   */
  public void reset()
  {
    this.selectedText.setVisibility(View.GONE);
    this.selectedText.setText("");
    for (int i = 0; i < this.selectedNames.length; i++) {
      this.selectedNames[i] = "";
    }
    // Setting this back to 0 lets the next tab click pass switchTab's check again.
    this.currentTab = 0;
    this.doorAdapter.setSelectedPosition(-1);
    this.innerAdapter.setSelectedPosition(-1);
    this.commonAdapter.setSelectedPosition(-1);
    this.doorList.setVisibility(View.GONE);
    this.innerList.setVisibility(View.GONE);
    this.commonList.setVisibility(View.GONE);
    this.innerButton.setTextColor(getColor(R.color.tv_gray_light));
    this.commonButton.setTextColor(getColor(R.color.tv_gray_light));
    this.photoActivity.photoDetailEntity.setDoorName(null);
    this.photoActivity.photoDetailEntity.setInnerFuncName(null);
    this.photoActivity.photoDetailEntity.setCommonFuncName(null);
  }
  
  public String getSelectedName()
  {
    String str = this.selectedText.getText().toString();
    // Empty summary text, as after reset or a tab switch, yields the pic_other string instead.
    return TextUtils.isEmpty(str) ? this.photoActivity.getString(R.string.pic_other) : str;
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.tv_tp_dialog_inner: 
      switchTab(this.innerButton);
      break;
    case R.id.tv_tp_dialog_common: 
      switchTab(this.commonButton);
      break;
    case R.id.tv_tp_dialog_reset: 
      // Reset goes through refreshSelection(true), which calls reset.
      refreshSelection(true);
      break;
    }
  }
  
  private void switchTab(TextView tab)
  {
    // Clicking the tab that is already active does nothing, so its current picks stay.
    if (this.currentTab != tab.getId())
    {
      this.currentTab = tab.getId();
      this.innerButton.setTextColor(getColor(R.color.tv_gray_light));
      this.commonButton.setTextColor(getColor(R.color.tv_gray_light));
      tab.setTextColor(getColor(R.color.theme_color));
      switch (tab.getId())
      {
      case R.id.tv_tp_dialog_inner: 
        // Inner mode: door and inner lists are shown, and any common choice is cleared from its
        // slot, its adapter and the entity.
        this.doorList.setVisibility(View.VISIBLE);
        this.innerList.setVisibility(View.VISIBLE);
        this.commonList.setVisibility(View.GONE);
        this.commonAdapter.setSelectedPosition(-1);
        this.selectedNames[2] = "";
        this.photoActivity.photoDetailEntity.setCommonFuncName(null);
        // The text is emptied but stays visible; the next item pick rebuilds it from the slots.
        this.selectedText.setText("");
        break;
      case R.id.tv_tp_dialog_common: 
        // Common mode: only the common list shows, and door and inner choices are cleared from
        // slots, adapters and entity.
        this.doorList.setVisibility(View.GONE);
        this.innerList.setVisibility(View.GONE);
        this.commonList.setVisibility(View.VISIBLE);
        this.doorAdapter.setSelectedPosition(-1);
        this.innerAdapter.setSelectedPosition(-1);
        this.selectedNames[0] = "";
        this.selectedNames[1] = "";
        this.photoActivity.photoDetailEntity.setDoorName(null);
        this.photoActivity.photoDetailEntity.setInnerFuncName(null);
        this.selectedText.setText("");
      }
    }
  }
  
  private int getColor(@ColorRes int colorId)
  {
    return ContextCompat.getColor(getContext(), colorId);
  }
  
  /**
   * A saved common name takes precedence: when it is present, door and inner names are ignored.
   */
  public void restoreSelection(String doorName, String innerFuncName, String commonFuncName)
  {
    int i;
    if (!TextUtils.isEmpty(commonFuncName))
    {
      // performClick runs onClick and so switchTab, which sets the tab before any row is selected.
      this.commonButton.performClick();
      // The loop does not stop at a match, so with duplicate titles each match is selected in turn
      // and the last one remains; a name matching no row selects nothing.
      for (i = 0; i < this.commonItems.size(); i++) {
        if (commonFuncName.equals(this.commonItems.get(i).getPositionTitle())) {
          selectCommonFunc(i);
        }
      }
    }
    else
    {
      // The inner tab is opened if either name is given; when all three names are empty the dialog
      // is left untouched.
      if ((!TextUtils.isEmpty(doorName)) || (!TextUtils.isEmpty(innerFuncName))) {
        this.innerButton.performClick();
      }
      if (!TextUtils.isEmpty(doorName)) {
        for (i = 0; i < this.doorItems.size(); i++) {
          if (doorName.equals(this.doorItems.get(i).getPositionTitle())) {
            selectDoor(i);
          }
        }
      }
      if (!TextUtils.isEmpty(innerFuncName)) {
        for (i = 0; i < this.innerItems.size(); i++) {
          if (innerFuncName.equals(this.innerItems.get(i).getPositionTitle())) {
            selectInnerFunc(i);
          }
        }
      }
    }
  }
  
  /**
   * Common mode needs the common slot filled, inner mode needs both door and inner slots, and with
   * no active tab the result is false.
   */
  public boolean isSelectionComplete()
  {
    boolean complete = true;
    switch (this.currentTab)
    {
    case R.id.tv_tp_dialog_common: 
      if (TextUtils.isEmpty(this.selectedNames[2])) {
        complete = false;
      }
      break;
    case R.id.tv_tp_dialog_inner: 
      if ((TextUtils.isEmpty(this.selectedNames[0])) || (TextUtils.isEmpty(this.selectedNames[1]))) {
        complete = false;
      }
      break;
    default: 
      complete = false;
    }
    return complete;
  }
}
