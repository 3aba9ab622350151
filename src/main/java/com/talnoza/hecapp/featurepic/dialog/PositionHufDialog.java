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

import org.greenrobot.greendao.query.WhereCondition;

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
  private boolean isBuildingMode;
  private DialogPositionInfoHufAdapter houseAdapter;
  private DialogPositionInfoHufAdapter unitAdapter;
  private DialogPositionInfoHufAdapter floorAdapter;
  private final String[] selectedNames = { "", "", "" };
  
  public PositionHufDialog(@NonNull Activity paramActivity, BuildsDao paramBuildsDao, PositionInfoHufDao paramPositionInfoHufDao, int paramInt)
  {
    super(paramActivity);
    this.takePhotoActivity = ((TakePhotoActivity)paramActivity);
    this.buildsDao = paramBuildsDao;
    this.positionInfoHufDao = paramPositionInfoHufDao;
    this.buildId = paramInt;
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
    if (this.isBuildingMode)
    {
      this.houseItems = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(Integer.valueOf(this.buildId)), new WhereCondition[] { PositionInfoHufDao.Properties.positionType.eq(Integer.valueOf(1)) }).list();
      if (this.houseItems.size() == 0)
      {
        this.houseItems.clear();
        PositionInfoHuf localPositionInfoHuf = new PositionInfoHuf();
        localPositionInfoHuf.setPositionTitle(this.takePhotoActivity.getString(R.string.pic_no_house_data));
        this.houseItems.add(localPositionInfoHuf);
      }
    }
    else
    {
      this.houseItems = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(Integer.valueOf(0)), new WhereCondition[] { PositionInfoHufDao.Properties.positionType.eq(Integer.valueOf(1)) }).list();
    }
  }
  
  private void initViews()
  {
    this.selectedText = ((TextView)findViewById(R.id.tv_tp_dialog_huf));
    findViewById(R.id.tv_tp_dialog_reset).setOnClickListener(this);
    RecyclerView localRecyclerView = (RecyclerView)findViewById(R.id.rv_tp_dialog_house);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    this.houseAdapter = new DialogPositionInfoHufAdapter(this.takePhotoActivity, null);
    localRecyclerView.setAdapter(this.houseAdapter);
    this.houseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter paramAnonymousBaseQuickAdapter, View paramAnonymousView, int paramAnonymousInt)
      {
        PositionHufDialog.this.selectHouse(paramAnonymousInt);
      }
    });
    localRecyclerView = (RecyclerView)findViewById(R.id.rv_tp_dialog_unit);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    this.unitAdapter = new DialogPositionInfoHufAdapter(this.takePhotoActivity, null);
    localRecyclerView.setAdapter(this.unitAdapter);
    this.unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter paramAnonymousBaseQuickAdapter, View paramAnonymousView, int paramAnonymousInt)
      {
        PositionHufDialog.this.selectUnit(paramAnonymousInt);
      }
    });
    localRecyclerView = (RecyclerView)findViewById(R.id.rv_tp_dialog_floor);
    localRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    this.floorAdapter = new DialogPositionInfoHufAdapter(this.takePhotoActivity, null);
    localRecyclerView.setAdapter(this.floorAdapter);
    this.floorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      public void onItemClick(BaseQuickAdapter paramAnonymousBaseQuickAdapter, View paramAnonymousView, int paramAnonymousInt)
      {
        PositionHufDialog.this.selectFloor(paramAnonymousInt);
      }
    });
    this.houseAdapter.setNewData(this.houseItems);
  }
  
  private void selectHouse(int paramInt)
  {
    this.houseAdapter.setSelectedPosition(paramInt);
    if (this.houseAdapter.hasSelectionChanged())
    {
      PositionInfoHuf localPositionInfoHuf = (PositionInfoHuf)this.houseItems.get(paramInt);
      String str = localPositionInfoHuf.getPositionID();
      this.selectedNames[0] = localPositionInfoHuf.getPositionTitle();
      this.takePhotoActivity.buildName = localPositionInfoHuf.getPositionTitle();
      this.unitAdapter.clearSelection();
      this.unitItems = queryItems(str, localPositionInfoHuf.getPositionType());
      this.unitAdapter.setNewData(this.unitItems);
      this.selectedNames[1] = "";
      this.takePhotoActivity.unitName = null;
      this.floorAdapter.clearSelection();
      this.selectedNames[2] = "";
      this.takePhotoActivity.floorName = null;
      refreshSelection(false);
    }
  }
  
  private void selectUnit(int paramInt)
  {
    this.unitAdapter.setSelectedPosition(paramInt);
    if (this.unitAdapter.hasSelectionChanged())
    {
      PositionInfoHuf localPositionInfoHuf = (PositionInfoHuf)this.unitItems.get(paramInt);
      String str = localPositionInfoHuf.getPositionID();
      this.selectedNames[1] = ("-" + localPositionInfoHuf.getPositionTitle());
      this.takePhotoActivity.unitName = localPositionInfoHuf.getPositionTitle();
      this.floorAdapter.clearSelection();
      this.floorItems = queryItems(str, localPositionInfoHuf.getPositionType());
      this.floorAdapter.setNewData(this.floorItems);
      this.selectedNames[2] = "";
      this.takePhotoActivity.floorName = null;
      refreshSelection(false);
    }
  }
  
  private void selectFloor(int paramInt)
  {
    this.floorAdapter.setSelectedPosition(paramInt);
    if (this.floorAdapter.hasSelectionChanged())
    {
      PositionInfoHuf localPositionInfoHuf = (PositionInfoHuf)this.floorItems.get(paramInt);
      this.selectedNames[2] = ("-" + localPositionInfoHuf.getPositionTitle());
      this.takePhotoActivity.floorName = localPositionInfoHuf.getPositionTitle();
      refreshSelection(false);
      if (isShowing()) {
        dismiss();
      }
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
    return TextUtils.isEmpty(str) ? this.takePhotoActivity.getString(R.string.pic_huf) : str;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.tv_tp_dialog_reset: 
      refreshSelection(true);
      break;
    }
  }
  
  // Children of the given position: by parent id in build-plan mode, otherwise the shared items of the next level
  private List<PositionInfoHuf> queryItems(String paramString, int paramInt)
  {
    List localList = null;
    if (paramString != null) {
      if (this.isBuildingMode)
      {
        localList = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.parentID.eq(paramString)).list();
      }
      else
      {
        switch (paramInt)
        {
        case 1: 
          localList = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(Integer.valueOf(0)), new WhereCondition[] { PositionInfoHufDao.Properties.positionType.eq(Integer.valueOf(2)) }).list();
          break;
        case 2: 
          localList = this.positionInfoHufDao.queryBuilder().where(PositionInfoHufDao.Properties.buildID.eq(Integer.valueOf(0)), new WhereCondition[] { PositionInfoHufDao.Properties.positionType.eq(Integer.valueOf(3)) }).list();
          break;
        }
      }
    }
    return localList;
  }
}
