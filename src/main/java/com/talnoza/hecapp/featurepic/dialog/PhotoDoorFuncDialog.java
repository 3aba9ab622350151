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

import org.greenrobot.greendao.query.WhereCondition;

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
  private final String[] selectedNames = { "", "", "" };
  private int currentTab = 0;
  
  public PhotoDoorFuncDialog(@NonNull Activity paramActivity, BuildsDao paramBuildsDao, PositionInfoDao paramPositionInfoDao, int paramInt)
  {
    super(paramActivity);
    this.photoActivity = ((PhotoDetailEditActivity)paramActivity);
    this.buildsDao = paramBuildsDao;
    this.positionInfoDao = paramPositionInfoDao;
    this.buildingId = paramInt;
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
    if (DbSyncUtils.isBuildPlan(this.buildsDao, this.buildingId))
    {
      this.doorItems = this.positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(Integer.valueOf(this.buildingId)), new WhereCondition[] { PositionInfoDao.Properties.positionType.eq(Integer.valueOf(4)) }).list();
      if (this.doorItems.size() == 0)
      {
        this.doorItems.clear();
        PositionInfo localPositionInfo = new PositionInfo();
        localPositionInfo.setPositionTitle(this.photoActivity.getString(R.string.pic_no_door_data));
        this.doorItems.add(localPositionInfo);
      }
    }
    else
    {
      this.doorItems = this.positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(Integer.valueOf(0)), new WhereCondition[] { PositionInfoDao.Properties.positionType.eq(Integer.valueOf(4)) }).list();
    }
    this.innerItems = this.positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(Integer.valueOf(0)), new WhereCondition[] { PositionInfoDao.Properties.positionType.eq(Integer.valueOf(5)) }).list();
    this.commonItems = this.positionInfoDao.queryBuilder().where(PositionInfoDao.Properties.buildID.eq(Integer.valueOf(0)), new WhereCondition[] { PositionInfoDao.Properties.positionType.eq(Integer.valueOf(6)) }).list();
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
    this.doorList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    this.doorAdapter = new DialogPositionInfoAdapter(this.photoActivity, this.doorItems);
    this.doorList.setAdapter(this.doorAdapter);
    this.doorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter paramAnonymousBaseQuickAdapter, View paramAnonymousView, int paramAnonymousInt)
      {
        PhotoDoorFuncDialog.this.selectDoor(paramAnonymousInt);
      }
    });
    this.innerList = ((RecyclerView)findViewById(R.id.rv_tp_dialog_inner_func));
    this.innerList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    this.innerAdapter = new DialogPositionInfoAdapter(this.photoActivity, this.innerItems);
    this.innerList.setAdapter(this.innerAdapter);
    this.innerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter paramAnonymousBaseQuickAdapter, View paramAnonymousView, int paramAnonymousInt)
      {
        PhotoDoorFuncDialog.this.selectInnerFunc(paramAnonymousInt);
      }
    });
    this.commonList = ((RecyclerView)findViewById(R.id.rv_tp_dialog_common_func));
    this.commonList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    this.commonAdapter = new DialogPositionInfoAdapter(this.photoActivity, this.commonItems);
    this.commonList.setAdapter(this.commonAdapter);
    this.commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter paramAnonymousBaseQuickAdapter, View paramAnonymousView, int paramAnonymousInt)
      {
        PhotoDoorFuncDialog.this.selectCommonFunc(paramAnonymousInt);
      }
    });
  }
  
  private void selectDoor(int paramInt)
  {
    this.doorAdapter.setSelectedPosition(paramInt);
    if (this.doorAdapter.hasSelectionChanged())
    {
      PositionInfo localPositionInfo = (PositionInfo)this.doorItems.get(paramInt);
      this.selectedNames[0] = localPositionInfo.getPositionTitle();
      refreshSelection(false);
      this.photoActivity.photoDetailEntity.setDoorName(localPositionInfo.getPositionTitle());
    }
  }
  
  private void selectInnerFunc(int paramInt)
  {
    this.innerAdapter.setSelectedPosition(paramInt);
    if (this.innerAdapter.hasSelectionChanged())
    {
      PositionInfo localPositionInfo = (PositionInfo)this.innerItems.get(paramInt);
      this.selectedNames[1] = ("-" + localPositionInfo.getPositionTitle());
      refreshSelection(false);
      this.photoActivity.photoDetailEntity.setInnerFuncName(localPositionInfo.getPositionTitle());
    }
  }
  
  private void selectCommonFunc(int paramInt)
  {
    this.commonAdapter.setSelectedPosition(paramInt);
    if (this.commonAdapter.hasSelectionChanged())
    {
      PositionInfo localPositionInfo = (PositionInfo)this.commonItems.get(paramInt);
      this.selectedNames[2] = localPositionInfo.getPositionTitle();
      refreshSelection(false);
      this.photoActivity.photoDetailEntity.setCommonFuncName(localPositionInfo.getPositionTitle());
    }
  }
  
  private void refreshSelection(boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      this.selectedText.setVisibility(0);
      this.selectedText.setText(this.selectedNames[0] + this.selectedNames[1] + this.selectedNames[2]);
    }
    else
    {
      reset();
    }
  }
  
  public void reset()
  {
    this.selectedText.setVisibility(8);
    this.selectedText.setText("");
    for (int i = 0; i < this.selectedNames.length; i++) {
      this.selectedNames[i] = "";
    }
    this.currentTab = 0;
    this.doorAdapter.setSelectedPosition(-1);
    this.innerAdapter.setSelectedPosition(-1);
    this.commonAdapter.setSelectedPosition(-1);
    this.doorList.setVisibility(8);
    this.innerList.setVisibility(8);
    this.commonList.setVisibility(8);
    this.innerButton.setTextColor(getColor(R.color.tv_gray_light));
    this.commonButton.setTextColor(getColor(R.color.tv_gray_light));
    this.photoActivity.photoDetailEntity.setDoorName(null);
    this.photoActivity.photoDetailEntity.setInnerFuncName(null);
    this.photoActivity.photoDetailEntity.setCommonFuncName(null);
  }
  
  public String getSelectedName()
  {
    String str = this.selectedText.getText().toString();
    return TextUtils.isEmpty(str) ? this.photoActivity.getString(R.string.pic_other) : str;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.tv_tp_dialog_inner: 
      switchTab(this.innerButton);
      break;
    case R.id.tv_tp_dialog_common: 
      switchTab(this.commonButton);
      break;
    case R.id.tv_tp_dialog_reset: 
      refreshSelection(true);
      break;
    }
  }
  
  private void switchTab(TextView paramTextView)
  {
    if (this.currentTab != paramTextView.getId())
    {
      this.currentTab = paramTextView.getId();
      this.innerButton.setTextColor(getColor(R.color.tv_gray_light));
      this.commonButton.setTextColor(getColor(R.color.tv_gray_light));
      paramTextView.setTextColor(getColor(R.color.theme_color));
      switch (paramTextView.getId())
      {
      case R.id.tv_tp_dialog_inner: 
        this.doorList.setVisibility(0);
        this.innerList.setVisibility(0);
        this.commonList.setVisibility(8);
        this.commonAdapter.setSelectedPosition(-1);
        this.selectedNames[2] = "";
        this.photoActivity.photoDetailEntity.setCommonFuncName(null);
        this.selectedText.setText("");
        break;
      case R.id.tv_tp_dialog_common: 
        this.doorList.setVisibility(8);
        this.innerList.setVisibility(8);
        this.commonList.setVisibility(0);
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
  
  private int getColor(@ColorRes int paramInt)
  {
    return ContextCompat.getColor(getContext(), paramInt);
  }
  
  public void restoreSelection(String paramString1, String paramString2, String paramString3)
  {
    int i;
    if (!TextUtils.isEmpty(paramString3))
    {
      this.commonButton.performClick();
      for (i = 0; i < this.commonItems.size(); i++) {
        if (paramString3.equals(((PositionInfo)this.commonItems.get(i)).getPositionTitle())) {
          selectCommonFunc(i);
        }
      }
    }
    else
    {
      if ((!TextUtils.isEmpty(paramString1)) || (!TextUtils.isEmpty(paramString2))) {
        this.innerButton.performClick();
      }
      if (!TextUtils.isEmpty(paramString1)) {
        for (i = 0; i < this.doorItems.size(); i++) {
          if (paramString1.equals(((PositionInfo)this.doorItems.get(i)).getPositionTitle())) {
            selectDoor(i);
          }
        }
      }
      if (!TextUtils.isEmpty(paramString2)) {
        for (i = 0; i < this.innerItems.size(); i++) {
          if (paramString2.equals(((PositionInfo)this.innerItems.get(i)).getPositionTitle())) {
            selectInnerFunc(i);
          }
        }
      }
    }
  }
  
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
