/*
 * Lists the current user's building tasks in a vertical list and opens a building's detail screen
 * when one is tapped. loadTasks fetches the tasks online, saves them to the local buildings table
 * and, on the first load, starts two position-data syncs for some of the buildings. Offline, it
 * reads the saved buildings instead. Two ready flags block item clicks while loading is under way.
 * handleLoadResult sets them directly, while the sync path waits for the StatusEvents from
 * EventBus before setting them.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.event.RefreshEvent;
import com.talnoza.hecapp.event.StatusEvent;
import com.talnoza.hecapp.base.BaseFragment;
import com.talnoza.hecapp.db.BuildsDao;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.db.PositionInfoDao;
import com.talnoza.hecapp.db.PositionInfoHufDao;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.featurepic.activity.BuildDetailActivity;
import com.talnoza.hecapp.featurepic.adapter.PicBuildsListAdapter;
import com.talnoza.hecapp.featurepic.bean.BuildInfoEntity;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.NetworkUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PicFragment extends BaseFragment {
  @BindView( R.id.loading ) ContentLoadingProgressBar loadingView;
  @BindView( R.id.refreshLayout ) SmartRefreshLayout refreshLayout;
  @BindView( R.id.rv_pic_builds ) RecyclerView rvPicBuilds;

  private BuildsDao buildsDao;
  private PositionInfoDao positionInfoDao;
  private PositionInfoHufDao positionInfoHufDao;
  private PhotoDetailEntityDao photoDetailEntityDao;
  private JsonUtils           gson;
  private int                 userId;
  private PicBuildsListAdapter         adapter;
  private List< BuildInfoEntity.DataBean.TaskListBean > taskList;
  /**
   * Both flags must be true before a task can be tapped; loadTasks clears them when it sends a
   * request.
   */
  private boolean positionInfoReady = false;
  private boolean positionHufReady  = false;

  public static Fragment newInstance() {
    return new PicFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_pic;
  }

  @Override protected void initData() {
    super.initData();
    EventBus.getDefault().register( this );
    HecDaoSession daoSession = ( ( MainApplication ) getActivity().getApplication() ).getDaoSession();
    buildsDao = daoSession.getBuildsDao();
    positionInfoDao = daoSession.getPositionInfoDao();
    positionInfoHufDao = daoSession.getPositionInfoHufDao();
    photoDetailEntityDao = daoSession.getPhotoDetailEntityDao();
    gson = JsonUtils.getInstance();
    // Falls back to 0 when no user id is saved, and that value is used for the offline query and
    // by the adapter.
    userId = preferences.getInt( "PREF_USER_INFO_ID", 0 );
    loadTasks( 1 );
  }

  @Override protected void initView() {
    super.initView();
    setTitle( getString( R.string.common_rb_tab_pic ) );
    initListeners();
  }

  private void initListeners() {
    refreshLayout.setOnRefreshListener( new OnRefreshListener() {
      @Override public void onRefresh( RefreshLayout refreshLayout ) {
        loadTasks( 2 );
        // The pull gesture ends at once; the loading bar and the ready flags track the request
        // itself.
        refreshLayout.finishRefresh();
      }
    } );
    rvPicBuilds.setLayoutManager( new LinearLayoutManager( context, LinearLayoutManager.VERTICAL, false ) );
    // Created with the current taskList, which may still be null; results that arrive later reach
    // it through setNewData.
    adapter = new PicBuildsListAdapter( context, taskList, photoDetailEntityDao, userId );
    rvPicBuilds.setAdapter( adapter );
    adapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
        // Taps are ignored while the list is empty or while either sync has not reported back, so
        // the detail screen never opens before its position data is ready.
        if ( taskList == null || taskList.size() == 0 || !positionInfoReady
                || !positionHufReady ) {
          return;
        }
        BuildInfoEntity.DataBean.TaskListBean taskListBean = taskList.get( position );
        Bundle bundle = new Bundle();
        bundle.putInt( "com.talnoza.hecapp.EXTRA_BUILD_ID", taskListBean.getBuildingId() );
        bundle.putString( "com.talnoza.hecapp.EXTRA_BUILD_NAME", taskListBean.getBuildingName() );
        openActivity( BuildDetailActivity.class, bundle );
      }
    } );
  }

  // step 1: initial load, which also syncs the position data; step 2: pull-to-refresh
  private void loadTasks( final int step ) {
    if ( NetworkUtils.isNetworkConnected( context ) ) {
      loadingView.setVisibility( View.VISIBLE );
      // Clearing both flags here blocks clicks until this request, and any sync it starts, has
      // finished.
      positionHufReady = false;
      positionInfoReady = false;
      ParamMap paramMap = new ParamMap();
      OkGo.<String>post( "http://api.example/hawk-pz-api-1.0/hawkResource/buildingTaskList" ).tag( this ).params( "d", RequestParamsBuilder.buildRequestJson( paramMap, preferences ) ).execute( new StringCallback() {
        @Override
        public void onSuccess( Response< String > response ) {
          String res = response.body();
          BuildInfoEntity taskListEntity = gson.fromJson( res, BuildInfoEntity.class );
          if ( taskListEntity == null ) {
            AppLogger.warn( getString( R.string.data_parse_fail ) );
          } else if ( "0".equals( taskListEntity.getCode() ) ) {
            BuildInfoEntity.DataBean dataBean = taskListEntity.getData();
            if ( dataBean != null && dataBean.getTaskList() != null ) {
              taskList = dataBean.getTaskList();
              if ( adapter != null ) {
                adapter.setNewData( taskList );
              }
              // Saves the tasks to the local table that the offline branch later reads with
              // queryBuilds.
              DbSyncUtils.saveBuilds( taskList, buildsDao, preferences );
              // Posted to the looper rather than called directly, so the follow-up step runs after
              // this callback has returned.
              new Handler().post( new Runnable() {
                @Override public void run() {
                  handleLoadResult( step );
                }
              } );
              return;
            }
          }
          // Reached on a parse failure, a code other than "0" or a missing list; step 2 hides the
          // loading bar and frees clicks without starting any sync.
          handleLoadResult( 2 );
        }

        @Override public void onError( Response< String > response ) {
          super.onError( response );
          AppLogger.error( response.getException().getMessage() );
          handleLoadResult( 2 );
        }
      } );
    } else {
      // Offline there is nothing to sync, so clicks are allowed at once and the list comes from
      // the local table.
      positionInfoReady = true;
      positionHufReady = true;
      taskList = DbSyncUtils.queryBuilds( buildsDao, userId );
      if ( adapter != null ) {
        adapter.setNewData( taskList );
      }
    }
  }

  private void handleLoadResult( int step ) {
    switch ( step ) {
      case 1:
        // Step 1 with tasks: the loading bar stays visible and the flags stay false until both
        // syncs report back through StatusEvent.
        if ( taskList != null && taskList.size() != 0 ) {
          StringBuilder stringBuilder = new StringBuilder();
          int count = taskList.size();
          int buildId ;
          for ( int index = 0; index < count; index++ ) {
            buildId = taskList.get( index ).getBuildingId();
            // The check is false for any value other than 1, including null. With tasks for
            // buildings 5 (isHouse 1), 7 (0) and 9 (1), the string becomes "5,9," with a trailing
            // comma.
            boolean isPlan = Integer.valueOf( 1 ).equals( taskList.get( index ).getIsHouse() );
            if ( isPlan ) {
              stringBuilder.append( buildId ).append( "," );
            }
          }
          //查询符合筛选条件的楼号
          DbSyncUtils.syncPositionInfo( gson, positionInfoDao, preferences, stringBuilder.toString() );
          DbSyncUtils.syncPositionHuf( gson, positionInfoHufDao, preferences, stringBuilder.toString() );
        } else {
          loadingView.setVisibility( View.GONE );
          positionInfoReady = true;
          positionHufReady = true;
        }
        break;
      case 2:
        loadingView.setVisibility( View.GONE );
        positionInfoReady = true;
        positionHufReady = true;
        break;
    }
  }

  @Subscribe( threadMode = ThreadMode.MAIN ) public void onEventMainThread( RefreshEvent event ) {
    // Matches by substring, so any RefreshEvent message that contains "PicFragment" redraws the
    // list with its current data.
    if ( event.getMessage().contains( "PicFragment" ) ) {
      if ( adapter != null ) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  // 272 and 273 report that the two background syncs have finished
  @Subscribe( threadMode = ThreadMode.MAIN ) public void onEventMainThread( StatusEvent event ) {
    if ( 272 == event.getStatus() ) {
      positionInfoReady = true;
    } else if ( 273 == event.getStatus() ) {
      positionHufReady = true;
    }
    // The loading bar hides only when both signals have arrived, in either order.
    if ( positionInfoReady && positionHufReady ) {
      loadingView.setVisibility( View.GONE );
    }
  }

  @Override public void onDestroy() {
    // Pending requests are cancelled first so no callback reaches the views; the EventBus
    // unregister pairs with the register in initData.
    OkGo.getInstance().cancelTag( this );
    super.onDestroy();
    EventBus.getDefault().unregister( this );
  }
}
