/*
 * Shows a building album's recycle bin: the photos that the DbSyncUtils query returns from the
 * local database, in a two-column grid, and lets the user restore or permanently delete a
 * selection of them. initData loads the list through photoDao and posts its count as an
 * AlbumCountEvent. initRecyclerView then hands that same list to the adapter, so it relies on
 * initData having run first. The activity's title TextView acts as a three-state choose button
 * (choose, check all, cancel check all) that drives the adapter's edit mode and selection, and its
 * text is saved whenever this page is hidden. After a restore or delete, and on any RefreshEvent
 * naming this class, reloadData queries again and posts the count again.
 */
package com.talnoza.hecapp.featurepic.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.event.AlbumCountEvent;
import com.talnoza.hecapp.event.RefreshEvent;
import com.talnoza.hecapp.base.BaseFragment;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.featurepic.activity.BuildAlbumActivity;
import com.talnoza.hecapp.featurepic.activity.ImageBrowserActivity;
import com.talnoza.hecapp.featurepic.adapter.AlbumRecycleListAdapter;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.DensityUtils;
import com.talnoza.hecapp.utils.DialogUtils;
import com.talnoza.hecapp.utils.MediaUtils;
import com.talnoza.hecapp.widget.TwoRvItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：相册-回收站
 */
public class RecycleBinFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_album_recycle_bin)
    RecyclerView rvAlbumRecycleBin;

    /**
     * Building name read from the arguments and passed on to the image browser.
     */
    private String buildName;
    /**
     * The host activity's title view, fetched each time this page becomes visible; other pages use
     * the same view, which is why its text is saved when this page is hidden.
     */
    private TextView chooseButton;
    /**
     * Label captured when the page is hidden and put back by showChooseButton, so the selection
     * stage survives a tab switch; null or empty falls back to the plain choose label.
     */
    private String savedChooseText;
    private PhotoDetailEntityDao photoDao;
    /**
     * Current bin contents, replaced wholesale by reloadData; adapter positions and checked keys
     * index into it.
     */
    private List<PhotoDetailEntity> photoList;
    private AlbumRecycleListAdapter adapter;

    /**
     * Packs the building id and name into the arguments; only the name is read back by this class.
     */
    public static RecycleBinFragment newInstance(int buildingId, String buildingName) {
        RecycleBinFragment fragment = new RecycleBinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.talnoza.hecapp.EXTRA_BUILD_ID", buildingId);
        bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildingName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // While activity is still null the hint is ignored, so nothing touches the title view
        // before attachment.
        if (null != activity) {
            if (isVisibleToUser) {
                showChooseButton();
            } else {
                // A page hidden in edit mode with nothing yet selected saves the check all label,
                // and it comes back showing check all rather than choose.
                savedChooseText = chooseButton.getText().toString();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle_bin;
    }

    @Override
    protected void initData() {
        super.initData();

        EventBus.getDefault().register(this);
        // The DAO comes from the application's shared DaoSession.
        photoDao = ((MainApplication) activity.getApplication()).getDaoSession().getPhotoDetailEntityDao();

        Bundle bundle = getArguments();
        buildName = bundle.getString("com.talnoza.hecapp.EXTRA_BUILD_NAME");

        // 查询数据
        photoList = DbSyncUtils.queryUploadedMarkedPhotos(photoDao);
        // The label is the recycle title plus the count in parentheses, e.g. five photos give a
        // label ending in (5); reloadData posts with the same first argument 2, so both update the
        // same entry.
        AlbumCountEvent event = new AlbumCountEvent(2, getString(R.string.pic_album_recycle) + "(" + photoList.size() + ")");
        EventBus.getDefault().post(event);
    }

    @Override
    protected void initView() {
        super.initView();

        initRecyclerView();
    }

    /**
     * Each call installs a new click listener on the shared title view, replacing whatever another
     * tab set. The listener branches on the current label: choose enters edit mode when there are
     * photos, check all selects every item, and cancel check all clears the selection and leaves
     * edit mode, so the label and the mode change together in a cycle.
     */
    private void showChooseButton() {
        chooseButton = ((BuildAlbumActivity) activity).getTitleView();
        chooseButton.setVisibility(View.VISIBLE);
        chooseButton.setText(TextUtils.isEmpty(savedChooseText) ? getString(R.string.pic_choose) : savedChooseText);
        chooseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String buttonText = chooseButton.getText().toString();

                if (getString(R.string.pic_choose).equals(buttonText)) {
                    // With an empty bin, edit mode is never entered and the label stays at choose.
                    if (photoList == null || photoList.size() == 0) {
                        showToast(getString(R.string.no_pictures));
                    } else {
                        adapter.setEditMode(true);
                        chooseButton.setText(R.string.pic_check_all);
                    }
                } else if (getString(R.string.pic_check_all).equals(buttonText)) {
                    adapter.selectAll(true);
                    chooseButton.setText(R.string.pic_cancel_check_all);
                } else if (getString(R.string.pic_cancel_check_all).equals(buttonText)) {
                    adapter.selectAll(false);
                    chooseButton.setText(R.string.pic_choose);
                    adapter.setEditMode(false);
                }
            }
        });
    }

    /**
     * Two-column vertical grid with 8dp spacing converted to pixels for the item decoration.
     */
    private void initRecyclerView() {
        // 设置分栏
        rvAlbumRecycleBin.setLayoutManager(new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        // 设置divider
        int spaceInPx = DensityUtils.dpToPx(getContext(), 8.0F);
        rvAlbumRecycleBin.addItemDecoration(new TwoRvItemDecoration(spaceInPx, 2));
        // 添加适配器
        adapter = new AlbumRecycleListAdapter(activity, photoList);
        rvAlbumRecycleBin.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside edit mode a tap opens the image browser with the whole list and the
                // tapped position.
                if (!RecycleBinFragment.this.adapter.isEditMode()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildName);
                    bundle.putInt("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", position);
                    // The cast needs photoList to be an ArrayList at runtime, otherwise it throws
                    // ClassCastException; that depends on what the DbSyncUtils query returns.
                    bundle.putParcelableArrayList("com.talnoza.hecapp.EXTRA_PHOTO_LIST", (ArrayList<PhotoDetailEntity>) photoList);
                    openActivity(ImageBrowserActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Both bottom buttons come here; an empty bin shows a toast instead of opening any dialog.
     */
    @OnClick({R.id.btn_album_recycle_restore, R.id.btn_album_recycle_delete})
    public void onViewClicked(View view) {

        if (photoList == null || photoList.size() == 0) {
            showToast(getString(R.string.no_pictures));
        } else {
            switch (view.getId()) {
                case R.id.btn_album_recycle_restore:
                    restoreSelected();
                    break;
                case R.id.btn_album_recycle_delete:
                    deleteSelected();
                    break;
            }
        }
    }

    private void restoreSelected() {
        final SparseBooleanArray checked = adapter.getCheckedPositions();
        // A selection counts only if at least one checked entry is true; a null, empty or
        // all-false array shows a one-button notice instead of the confirmation.
        if (checked == null || checked.size() == 0 || checked.indexOfValue(true) == -1) {
            String tip = getString(R.string.dialog_choose_img);
            DialogUtils.showSingleButtonDialog(activity, getString(R.string.dialog_title_tip), tip, false, getString(R.string.dialog_positive_tip), null);
        } else {
            String message = getString(R.string.dialog_sure_restore_more);
            // Nothing changes until the user presses the positive button.
            DialogUtils.showConfirmDialog(activity, getString(R.string.dialog_title_tip), message, false, getString(R.string.dialog_negative_tip), getString(R.string.dialog_positive_tip), null, new DialogUtils.PositiveClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each key i from 0 to the array's size minus one is looked up, and if it is
                    // checked, the photo at list position i has its bin flag cleared and is
                    // written back.
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.get(i)) {
                            PhotoDetailEntity photo = photoList.get(i);
                            photo.setIsInDustbin(false);
                            photoDao.update(photo);
                        }
                    }

                    // The query runs again after the writes so the list reflects them, then one
                    // message naming two other pages tells both to refresh.
                    reloadData();
                    // 发送事件通知另两个Fragment界面更新
                    EventBus.getDefault().post(new RefreshEvent("UnSubmitFragment_PicFragment"));
                }
            });
        }
    }

    /**
     * Same selection check and confirmation as restoreSelected, but the file on disk is deleted
     * first and the database row is removed only when MediaUtils reports success, so a photo whose
     * file could not be removed stays in the bin.
     */
    private void deleteSelected() {
        final SparseBooleanArray checked = adapter.getCheckedPositions();
        if (checked == null || checked.size() == 0 || checked.indexOfValue(true) == -1) {
            String tip = getString(R.string.dialog_choose_img);
            DialogUtils.showSingleButtonDialog(activity, getString(R.string.dialog_title_tip),
                    tip, false, getString(R.string.dialog_positive_tip), null);
        } else {
            String message = getString(R.string.dialog_sure_delete_more);
            DialogUtils.showConfirmDialog(activity, getString(R.string.dialog_title_tip), message, false,
                    getString(R.string.dialog_negative_tip), getString(R.string.dialog_positive_tip), null,
                    new DialogUtils.PositiveClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            for (int i = 0; i < checked.size(); i++) {
                                if (checked.get(i)) {
                                    boolean success = MediaUtils.deleteFile(photoList.get(i).getPhotoSrc());
                                    if (success) {
                                        photoDao.delete(photoList.get(i));
                                    }
                                }
                            }
                            // Unlike restore, no RefreshEvent is posted here; only the count
                            // update inside reloadData goes out.
                            reloadData();
                        }
                    });
        }
    }

    /**
     * 接收EventBus发送的数据
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Matching is by substring, so a single message can address several fragments at once, as
        // restoreSelected's message does.
        if (event.getMessage().contains("RecycleBinFragment")) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Queries again, gives the adapter the new list and, when the bin is now empty, clears the
     * selection, resets the label to choose and leaves edit mode so the button cycle starts over.
     * The count event is always posted, e.g. restoring three of five photos posts a label ending
     * in (2).
     */
    private void reloadData() {
        photoList = DbSyncUtils.queryUploadedMarkedPhotos(photoDao);

        if (adapter != null && photoList != null) {
            adapter.setPhotoList(photoList);
            if (photoList.size() == 0) {
                adapter.selectAll(false);
                chooseButton.setText(R.string.pic_choose);
                adapter.setEditMode(false);
            }
        }

        AlbumCountEvent albumCountEvent = new AlbumCountEvent(2, getString(R.string.pic_album_recycle) + "(" + photoList.size() + ")");
        EventBus.getDefault().post(albumCountEvent);
    }
}
