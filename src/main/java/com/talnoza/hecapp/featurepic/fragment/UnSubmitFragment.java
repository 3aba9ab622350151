/*
 * Shows the current user's photos for one build that are still waiting to be uploaded, in a
 * two-column grid, and runs batch upload or a move to the recycle bin on the checked ones.
 * initData loads the pending list from the database and posts its count. initView wires the
 * title-bar label and the grid. The title-bar label and the bottom button each switch on their
 * current text, which moves the adapter into or out of edit mode. Uploads go one photo at a time:
 * each message 200 on the handler starts the next, and closing the progress dialog reloads the
 * list and tells the submitted page to refresh.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.event.AlbumCountEvent;
import com.talnoza.hecapp.event.RefreshEvent;
import com.talnoza.hecapp.base.BaseFragment;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.db.TagGroupModelDao;
import com.talnoza.hecapp.featurepic.activity.BuildAlbumActivity;
import com.talnoza.hecapp.featurepic.activity.PhotoDetailEditActivity;
import com.talnoza.hecapp.featurepic.adapter.AlbumUnsubmitListAdapter;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.DensityUtils;
import com.talnoza.hecapp.utils.DialogUtils;
import com.talnoza.hecapp.utils.NetworkUtils;
import com.talnoza.hecapp.utils.TimePreferences;
import com.talnoza.hecapp.utils.TimeUtils;
import com.talnoza.hecapp.utils.UploadManager2;
import com.talnoza.hecapp.widget.TwoRvItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnSubmitFragment extends BaseFragment {
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.rv_album_unsubmit) RecyclerView rvAlbumUnsubmit;
  @BindView(R.id.btn_album_unsubmit) Button btnAlbumUnsubmit;

  private int buildId, userId;
  private List<PhotoDetailEntity> photoList;
  private PhotoDetailEntityDao photoDao;
  private TextView rightTextView;

  private AlbumUnsubmitListAdapter adapter;
  private UploadManager2 uploadManager;
  private ProgressDialog progressDialog;
  /**
   * Photos queued for the current upload batch, in checked order; cleared after the last one
   * finishes.
   */
  private final List<PhotoDetailEntity> selectedPhotos = new ArrayList<>();
  /**
   * Title-bar label saved while this page is hidden, so the shared title view shows this page's
   * mode again when the page returns.
   */
  private String savedRightText;
  /**
   * Uploads finished in the current batch. It is also the index of the next photo to send in
   * selectedPhotos, and it goes back to 0 when the batch completes.
   */
  private int uploadedCount = 0;

  /**
   * The build id is read back in initData; the build name is stored but never read in this class.
   */
  public static UnSubmitFragment newInstance(int id, String name) {
    UnSubmitFragment f = new UnSubmitFragment();
    Bundle args = new Bundle();
    args.putInt("com.talnoza.hecapp.EXTRA_BUILD_ID", id);
    args.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", name);
    f.setArguments(args);
    return f;
  }

  /**
   * The title view belongs to the host activity and may show another page's label, so hiding saves
   * this page's label and showing rebuilds the label and listener. Calls made while activity is
   * still null are skipped.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (activity != null) {
      if (isVisibleToUser) {
        setupRightButton();
      } else {
        savedRightText = rightTextView.getText().toString();
      }
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_unsubmit;
  }

  @Override protected void initData() {
    super.initData();
    EventBus.getDefault().register(this);

    HecDaoSession session = ((MainApplication) activity.getApplication()).getDaoSession();
    photoDao = session.getPhotoDetailEntityDao();
    TagGroupModelDao groupDao = session.getTagGroupModelDao();

    // Falls back to 0 when no user id is stored.
    userId = preferences.getInt("PREF_USER_INFO_ID", 0);
    buildId = getArguments().getInt("com.talnoza.hecapp.EXTRA_BUILD_ID");
    photoList = DbSyncUtils.queryPendingPhotos(photoDao, userId, buildId);
    // Updates the tab at index 0, e.g. 3 pending photos gives the unsubmit label followed by
    // "(3)".
    EventBus.getDefault()
        .post(new AlbumCountEvent(0, getString(R.string.pic_album_unsubmit) + "(" + photoList.size() + ")"));
    // This handler receives message 200 after each upload and drives the rest of the batch.
    uploadManager = UploadManager2.getInstance().init(getContext(), handler, photoDao, groupDao).initUploadManager();
  }

  @Override protected void initView() {
    super.initView();

    setupRightButton();
    setupRecyclerView();
  }

  /**
   * The label cycles delete, then check all, then cancel check all, then back to delete. Delete
   * enters edit mode and turns the bottom button into a delete action. Cancel check all clears the
   * selection, leaves edit mode and restores the bottom button to its prepare-upload label. An
   * empty or null list only shows a toast.
   */
  private void setupRightButton() {
    rightTextView = ((BuildAlbumActivity) activity).getTitleView();
    rightTextView.setVisibility(View.VISIBLE);
    // Uses the saved label if there is one, otherwise delete.
    rightTextView.setText(
        TextUtils.isEmpty(savedRightText) ? getString(R.string.pic_delete) : savedRightText);
    rightTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String sRight = rightTextView.getText().toString();
        if (getString(R.string.pic_delete).equals(sRight)) {
          if (photoList == null || photoList.size() == 0) {
            showToast(getString(R.string.no_pictures));
          } else {
            adapter.setEditMode(true);
            btnAlbumUnsubmit.setText(R.string.pic_delete);
            rightTextView.setText(R.string.pic_check_all);
          }
        } else if (getString(R.string.pic_check_all).equals(sRight)) {
          adapter.selectAll(true);
          rightTextView.setText(R.string.pic_cancel_check_all);
        } else if (getString(R.string.pic_cancel_check_all).equals(sRight)) {
          adapter.selectAll(false);
          rightTextView.setText(R.string.pic_delete);
          btnAlbumUnsubmit.setText(R.string.pic_upload_will);
          adapter.setEditMode(false);
        }
      }
    });
  }

  private void setupRecyclerView() {
    // Two columns with 8dp spacing from the item decoration.
    rvAlbumUnsubmit.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
    rvAlbumUnsubmit.addItemDecoration(
        new TwoRvItemDecoration(DensityUtils.dpToPx(getContext(), 8.0F), 2));

    adapter = new AlbumUnsubmitListAdapter(activity, photoList);
    rvAlbumUnsubmit.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps open the detail editor only outside edit mode. The photo's create time identifies
        // it to the editor, and the page tag records where the editor was opened from.
        if (!UnSubmitFragment.this.adapter.isEditMode()) {
          Bundle bundle = new Bundle();
          bundle.putString("com.talnoza.hecapp.EXTRA_PHOTO_CREATE_TIME",
              photoList.get(position).getPhotoCreateTime());
          bundle.putString("com.talnoza.hecapp.EXTRA_FROM_WHERE_PAGE",
              "UnSubmitFragment");
          openActivity(PhotoDetailEditActivity.class, bundle);
        }
      }
    });
  }

  /**
   * The bottom button also switches on its own label. Prepare-upload enters edit mode and relabels
   * the button to upload. Upload needs Wi-Fi both enabled and connected, then fetches the server
   * time and stores it before starting the batch. The delete label, set from the title bar, leads
   * to deleteSelected.
   */
  @OnClick(R.id.btn_album_unsubmit) public void onViewClicked(View v) {
    switch (v.getId()) {
      case R.id.btn_album_unsubmit:
        String op = btnAlbumUnsubmit.getText().toString();
        if (getString(R.string.pic_upload_will).equals(op)) {
          if (photoList == null || photoList.size() == 0) {
            showToast(getString(R.string.no_pictures));
          } else {
            btnAlbumUnsubmit.setText(R.string.pic_upload);
            rightTextView.setText(R.string.pic_check_all);
            adapter.setEditMode(true);
          }
        } else if (getString(R.string.pic_upload).equals(op)) {
          if (NetworkUtils.isWifiEnabled(activity) && NetworkUtils.isWifiConnected(activity)) {
            TimeUtils.fetchServerTime(new TimeUtils.TimeCallback() {
              @Override public void onTimeFetched(String realTime) {
                TimePreferences.getInstance(getContext())
                    .putString("PREF_REAL_TIME_DATE_UPLOAD", realTime);
                uploadSelected();
              }
            });
          } else {
            showToast(getString(R.string.wifi_check));
          }
        } else if (getString(R.string.pic_delete).equals(op)) {
          deleteSelected();
        }
        break;
    }
  }

  /**
   * If nothing is checked (a null or empty array, or no true value) a hint dialog is shown.
   * Otherwise the checked photos are copied into selectedPhotos and only the first is uploaded
   * here; the handler sends the rest.
   */
  private void uploadSelected() {
    SparseBooleanArray checked = adapter.getCheckedPositions();
    if (checked == null || checked.size() == 0 || checked.indexOfValue(true) == -1) {
      DialogUtils.showSingleButtonDialog(activity, getString(R.string.dialog_title_tip),
          getString(R.string.dialog_choose_img), false, getString(R.string.dialog_positive_tip), null);
    } else {
      showUploadProgress();
      // Position i in the checked array is used as the index into photoList.
      for (int i = 0; i < checked.size(); i++) {
        if (checked.get(i)) {
          selectedPhotos.add(photoList.get(i));
        }
      }
      uploadManager.upload(selectedPhotos.get(0));
    }
  }

  /**
   * The dialog's maximum is the checked count, e.g. 3 checked photos give a bar up to 3 that the
   * handler advances. When the handler dismisses it after the last upload, the pending list is
   * reloaded and the submitted page is told to refresh.
   */
  private void showUploadProgress() {
    progressDialog = DialogUtils.createProgressDialog(getActivity(), adapter.countChecked());
    progressDialog.show();
    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        reloadPhotos();
        EventBus.getDefault().post(new RefreshEvent("PicFragment_SubmitedFragment"));
      }
    });
  }

  /**
   * Uses the same empty-selection check as upload. After confirmation, each checked photo is
   * flagged as in the dustbin and updated in the database, not deleted. The list is then reloaded
   * and the recycle-bin page is told to refresh.
   */
  private void deleteSelected() {
    final SparseBooleanArray checked = adapter.getCheckedPositions();
    if (checked == null || checked.size() == 0 || checked.indexOfValue(true) == -1) {
      DialogUtils.showSingleButtonDialog(activity, getString(R.string.dialog_title_tip),
          getString(R.string.dialog_choose_img), false, getString(R.string.dialog_positive_tip), null);
    } else {
      DialogUtils.showConfirmDialog(activity, getString(R.string.dialog_title_tip),
          getString(R.string.dialog_sure_into_recycle), false, getString(R.string.dialog_negative_tip),
          getString(R.string.dialog_positive_tip), null, new DialogUtils.PositiveClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              for (int i = 0; i < checked.size(); i++) {
                if (checked.get(i)) {
                  PhotoDetailEntity photo = photoList.get(i);
                  photo.setIsInDustbin(true);
                  photoDao.update(photo);
                }
              }
              reloadPhotos();
              EventBus.getDefault().post(new RefreshEvent("RecycleBinFragment_PicFragment"));
            }
          });
    }
  }

  // Uploads the selected photos one after another; 200 signals that one upload finished.
  @SuppressLint("HandlerLeak") private final Handler handler = new Handler() {
    // Example with 3 checked: the first 200 sets the count to 1 and uploads selectedPhotos[1], and
    // the second sets 2 and uploads [2]. The third sets 3, which reaches countChecked, so the
    // dialog is dismissed, the counter is reset and the queue is cleared.
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 200:
          uploadedCount++;
          progressDialog.setProgress(uploadedCount);
          // Compares against the same checked count that set the dialog's maximum.
          if (progressDialog.getProgress() >= adapter.countChecked()) {
            progressDialog.setMessage("上传完成");
            if (progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            uploadedCount = 0;
            selectedPhotos.clear();
          } else {
            uploadManager.upload(selectedPhotos.get(uploadedCount));
          }
          break;
      }
    }
  };

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(RefreshEvent event) {
    // Uses a substring match, so combined targets that include this fragment's name also trigger a
    // reload.
    if (event.getMessage().contains("UnSubmitFragment")) {
      reloadPhotos();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initData.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Queries the database again and gives the new list to the adapter. The count event is posted
   * every time, even when nothing changed.
   */
  private void reloadPhotos() {
    photoList = DbSyncUtils.queryPendingPhotos(photoDao, userId, buildId);
    if (adapter != null && photoList != null) {
      adapter.setPhotoList(photoList);
      // Once the list is empty, both labels are reset and edit mode is turned off, so the page
      // does not stay in a selection mode with nothing to select.
      if (photoList.size() == 0) {
        adapter.selectAll(false);
        rightTextView.setText(R.string.pic_delete);
        btnAlbumUnsubmit.setText(R.string.pic_upload_will);
        adapter.setEditMode(false);
      }
    }
    EventBus.getDefault()
        .post(new AlbumCountEvent(0, getString(R.string.pic_album_unsubmit) + "(" + photoList.size() + ")"));
  }
}
