/*
 * Lets the user edit the metadata of one stored photo or video record and writes it back to the
 * local greenDAO database. initData gets the DAOs and loads the record by its creation-time extra,
 * and initView relies on that record. initView shows the media, wires the text fields and the
 * title bar fade, then builds five selection dialogs and restores their choices from the record.
 * Closing a dialog refreshes its summary TextView, and saveEdit reads that text colour back as the
 * completeness check: light gray means incomplete, deep gray means complete. Cancel and the
 * hardware back key act differently depending on the page named in the intent.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.event.RefreshEvent;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.common.bean.ScorePoints;
import com.talnoza.hecapp.db.BuildsDao;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.db.PositionInfoDao;
import com.talnoza.hecapp.db.PositionInfoHufDao;
import com.talnoza.hecapp.db.ScorePointsDao;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.featurepic.dialog.PhotoBuildDialog;
import com.talnoza.hecapp.featurepic.dialog.PhotoDetailHouseDialog;
import com.talnoza.hecapp.featurepic.dialog.PhotoDetailPointDialog;
import com.talnoza.hecapp.featurepic.dialog.PhotoDoorFuncDialog;
import com.talnoza.hecapp.featurepic.dialog.PhotoPositionDialog;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.DensityUtils;
import com.talnoza.hecapp.utils.MediaUtils;
import com.talnoza.hecapp.widget.CustomVideoPlayer;
import com.yanzhenjie.sofia.Sofia;

public class PhotoDetailEditActivity extends BaseActivity {

    @BindView(R.id.et_edit_desc)
    EditText etEditDesc;
    @BindView(R.id.et_edit_title)
    EditText etEditTitle;
    @BindView(R.id.iv_edit_pic)
    ImageView ivEditPic;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_edit_block)
    TextView tvEditBlock;
    @BindView(R.id.tv_edit_build_name)
    TextView tvEditBuildName;
    @BindView(R.id.tv_edit_letter_count)
    TextView tvEditLetterCount;
    @BindView(R.id.tv_edit_points)
    TextView tvEditPoints;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_edit_huf)
    public TextView tvEditHuf;
    @BindView(R.id.tv_edit_single_building)
    public TextView tvEditSingleBuilding;
    @BindView(R.id.tv_edit_other)
    public TextView tvEditOther;
    @BindView(R.id.tv_edit_normal)
    TextView tvEditNormal;
    @BindView(R.id.tv_edit_unfix)
    TextView tvEditUnfix;
    @BindView(R.id.tv_edit_fixed)
    TextView tvEditFixed;
    @BindView(R.id.rl_edit_title)
    RelativeLayout rlEditTitle;

    private BuildsDao buildsDao;
    private PositionInfoDao positionInfoDao;
    private PositionInfoHufDao positionInfoHufDao;
    private PhotoDetailEntityDao photoDetailEntityDao;
    private ScorePointsDao scorePointsDao;

    /**
     * Copied from the loaded record and passed to four of the dialog constructors: block, HUF,
     * other and single building.
     */
    private int houseId;
    /**
     * Compared against "TakePhotoActivity" and "UnSubmitFragment" in handleCancel and onKeyDown.
     * Any other value, including a missing extra, gets neither special path.
     */
    private String fromPage; //判断从哪个界面跳转过来

    /**
     * The single record being edited. setPicType changes its type straight away, but title,
     * description and the edit flag are only copied in and persisted by saveEdit.
     */
    public PhotoDetailEntity photoDetailEntity;
    /**
     * Every DAO field comes from this session, and onDestroy clears it.
     */
    private HecDaoSession daoSession;

    // Dialogs
    private PhotoBuildDialog singleBuildingDialog;
    private PhotoDetailHouseDialog blockDialog;
    private PhotoDetailPointDialog scorePointsDialog;
    private PhotoPositionDialog hufDialog;
    private PhotoDoorFuncDialog otherFuncDialog;

    @BindView(R.id.videoplayer)
    CustomVideoPlayer videoplayer;

    @Override
    protected void setStatusBar() {
        Sofia.with(this)
                .invasionStatusBar()
                .statusBarBackground(getResColor(R.color.translucent));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_edit;
    }

    @Override
    protected void initData() {
        super.initData();
        daoSession = ((MainApplication) getApplication()).getDaoSession();
        buildsDao = daoSession.getBuildsDao();
        positionInfoDao = daoSession.getPositionInfoDao();
        positionInfoHufDao = daoSession.getPositionInfoHufDao();
        photoDetailEntityDao = daoSession.getPhotoDetailEntityDao();
        scorePointsDao = daoSession.getScorePointsDao();

        Intent intent = getIntent();
        fromPage = intent.getStringExtra("com.talnoza.hecapp.EXTRA_FROM_WHERE_PAGE");
        String photoCreateTime = intent.getStringExtra("com.talnoza.hecapp.EXTRA_PHOTO_CREATE_TIME");

        // The creation-time string acts as the record key. The next line dereferences the result,
        // so a row matching it must exist.
        photoDetailEntity = photoDetailEntityDao.queryBuilder().where(PhotoDetailEntityDao.Properties.photoCreateTimeProperty.eq(photoCreateTime)).unique();
        houseId = photoDetailEntity.getHouseID();
    }

    @Override
    protected void initView() {
        super.initView();
        showPhotoMedia();
        setupTouchScroll(etEditDesc, R.id.et_edit_desc);
        setupTouchScroll(etEditTitle, R.id.et_edit_title);
        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        etEditDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 150, for example 42 characters gives "42/150".
                // This listener only displays the count.
                tvEditLetterCount.setText(s.length() + "/150");
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The 200dp threshold is converted to pixels on every scroll event. If 200dp were
                // 600px, scrolling from 590 to 610 (delta +20, at or above 600) shows the bar.
                // Scrolling back from 610 to 595 (delta -15, at or below 600) hides it.
                int scrollDelta = scrollY - oldScrollY;
                int titleThreshold = DensityUtils.dpToPx(getApplicationContext(), 200f);
                // A zero delta changes nothing. Alpha is only ever set to exactly 0 or 1, so the
                // title bar switches rather than fades.
                if (scrollDelta > 0) {
                    // 手指向上滑动,大于200dp时，显示标题栏
                    if (scrollY >= titleThreshold) {
                        rlEditTitle.setAlpha(1);
                    }
                } else if (scrollDelta < 0) {
                    //向下滑动，小于200dp时，隐藏标题栏
                    if (scrollY <= titleThreshold) {
                        rlEditTitle.setAlpha(0);
                    }
                }
            }
        });

        // 初始化各种Dialog
        initDialogs();
        // 设置Dialog数据
        setDialogData();
    }

    private void showPhotoMedia() {
        // Only a media type of exactly "1" takes the video branch. Anything else, including null,
        // is shown as an image, because the literal is the receiver of equals.
        if ("1".equals(photoDetailEntity.getMediaType())) {
            ivEditPic.setVisibility(View.GONE);
            videoplayer.setVisibility(View.VISIBLE);
            // These are static fields on the player class, so they apply to every JZVideoPlayer in
            // the process, not just this one.
            JZVideoPlayer.ACTION_BAR_EXIST = false;
            JZVideoPlayer.TOOL_BAR_EXIST = false;
            String mediaSrc = photoDetailEntity.getPhotoSrc();
            videoplayer.setUp(mediaSrc, 0, "");
            // The video's own source path is also loaded as the player's thumbnail image.
            MediaUtils.loadImage(this, mediaSrc, videoplayer.thumbImageView);
        } else {
            ivEditPic.setVisibility(View.VISIBLE);
            videoplayer.setVisibility(View.GONE);
            MediaUtils.loadImage(this, photoDetailEntity.getPhotoSrc(), ivEditPic);
            // In image mode, tapping the picture opens PhotoTagActivity with the same source path.
            ivEditPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("com.talnoza.hecapp.EXTRA_PHOTO_SRC", photoDetailEntity.getPhotoSrc());
                    openActivity(PhotoTagActivity.class, bundle);
                }
            });
        }
        tvEditBuildName.setText(photoDetailEntity.getHouseName());
        // Also writes the type back into the record through selectTypeButton when it matches one
        // of the known values.
        setPicType(photoDetailEntity.getPicType());
        String title = photoDetailEntity.getPicTitle();
        // Empty or null title and description leave the fields as laid out. Otherwise the cursor
        // is placed at the end of the restored text.
        if (!TextUtils.isEmpty(title)) {
            etEditTitle.setText(title);
            etEditTitle.setSelection(title.length());
        }
        String desc = photoDetailEntity.getPicDesc();
        if (!TextUtils.isEmpty(desc)) {
            etEditDesc.setText(desc);
            etEditDesc.setSelection(desc.length());
        }
    }

    /**
     * Each dialog gets a dismiss listener, so its summary is recomputed however the dialog closes.
     * The block and other dialogs use positionInfoDao, while the HUF and single-building dialogs
     * use positionInfoHufDao.
     */
    private void initDialogs() {
        blockDialog = new PhotoDetailHouseDialog(this, buildsDao, positionInfoDao, houseId);
        blockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshBlockText();
            }
        });

        scorePointsDialog = new PhotoDetailPointDialog(this, scorePointsDao);
        scorePointsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshPointsText();
            }
        });

        hufDialog = new PhotoPositionDialog(this, buildsDao, positionInfoHufDao, houseId);
        hufDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshHufText();
            }
        });

        otherFuncDialog = new PhotoDoorFuncDialog(this, buildsDao, positionInfoDao, houseId);
        otherFuncDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshOtherText();
            }
        });

        singleBuildingDialog = new PhotoBuildDialog(this, buildsDao, positionInfoHufDao, houseId);
        singleBuildingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshSingleBuildingText();
            }
        });
    }

    /**
     * Pushes the record's saved choices into each dialog, then refreshes each summary right away.
     * This makes the colours reflect completeness before the user opens any dialog, which saveEdit
     * depends on.
     */
    private void setDialogData() {
        // Block
        blockDialog.selectByTitles(photoDetailEntity.getHouseNumber(), photoDetailEntity.getLandBlock());
        refreshBlockText();

        // Points
        Integer firstId = photoDetailEntity.getFirstScoreId();
        Integer secondId = photoDetailEntity.getSecondScoreId();
        Integer thirdId = photoDetailEntity.getThirdScoreId();
        Integer fourthId = photoDetailEntity.getFourthScoreId();

        // Up to four score selections are restored, and null slots are skipped. A record with only
        // the first and third ids set makes two selectPoint calls, each passing the point's grade
        // and all points queried for that grade ID.
        if (firstId != null) {
            ScorePoints p = DbSyncUtils.queryScorePoint(scorePointsDao, firstId);
            scorePointsDialog.selectPoint(p.getScoreType(), p.getGradeName(), p.getGradeID(), DbSyncUtils.queryScorePoints(scorePointsDao, p.getGradeID()));
        }
        if (secondId != null) {
            ScorePoints p = DbSyncUtils.queryScorePoint(scorePointsDao, secondId);
            scorePointsDialog.selectPoint(p.getScoreType(), p.getGradeName(), p.getGradeID(), DbSyncUtils.queryScorePoints(scorePointsDao, p.getGradeID()));
        }
        if (thirdId != null) {
            ScorePoints p = DbSyncUtils.queryScorePoint(scorePointsDao, thirdId);
            scorePointsDialog.selectPoint(p.getScoreType(), p.getGradeName(), p.getGradeID(), DbSyncUtils.queryScorePoints(scorePointsDao, p.getGradeID()));
        }
        if (fourthId != null) {
            ScorePoints p = DbSyncUtils.queryScorePoint(scorePointsDao, fourthId);
            scorePointsDialog.selectPoint(p.getScoreType(), p.getGradeName(), p.getGradeID(), DbSyncUtils.queryScorePoints(scorePointsDao, p.getGradeID()));
        }
        refreshPointsText();

        // HUF
        hufDialog.restoreSelection(
                photoDetailEntity.getBuildName(),
                photoDetailEntity.getUnitName(),
                photoDetailEntity.getFloorName()
        );
        refreshHufText();

        // Other
        otherFuncDialog.restoreSelection(
                photoDetailEntity.getDoorName(),
                photoDetailEntity.getInnerFuncName(),
                photoDetailEntity.getCommonFuncName()
        );
        refreshOtherText();

        // Single Building
        singleBuildingDialog.restoreSelection(
                photoDetailEntity.getBuildNameSingle()
        );
        refreshSingleBuildingText();
    }

    /**
     * All five refresh methods follow the same pattern: the dialog supplies the summary text, and
     * its completeness test picks light gray (incomplete) or deep gray (complete).
     */
    private void refreshBlockText() {
        String text = blockDialog.getSelectedText();
        if (!blockDialog.isComplete()) {
            setTextAndColor(tvEditBlock, text, getResColor(R.color.tv_gray_light));
        } else {
            setTextAndColor(tvEditBlock, text, getResColor(R.color.tv_gray_deep));
        }
    }

    private void refreshPointsText() {
        String text = scorePointsDialog.getPointsInfo();
        if (!scorePointsDialog.hasValidSelection()) {
            setTextAndColor(tvEditPoints, text, getResColor(R.color.tv_gray_light));
        } else {
            setTextAndColor(tvEditPoints, text, getResColor(R.color.tv_gray_deep));
        }
    }

    private void refreshHufText() {
        String text = hufDialog.getDisplayText();
        if (!hufDialog.isComplete()) {
            setTextAndColor(tvEditHuf, text, getResColor(R.color.tv_gray_light));
        } else {
            setTextAndColor(tvEditHuf, text, getResColor(R.color.tv_gray_deep));
        }
    }

    private void refreshOtherText() {
        String text = otherFuncDialog.getSelectedName();
        if (!otherFuncDialog.isSelectionComplete()) {
            setTextAndColor(tvEditOther, text, getResColor(R.color.tv_gray_light));
        } else {
            setTextAndColor(tvEditOther, text, getResColor(R.color.tv_gray_deep));
        }
    }

    private void refreshSingleBuildingText() {
        String text = singleBuildingDialog.getDisplayText();
        if (!singleBuildingDialog.hasBuildingName()) {
            setTextAndColor(tvEditSingleBuilding, text, getResColor(R.color.tv_gray_light));
        } else {
            setTextAndColor(tvEditSingleBuilding, text, getResColor(R.color.tv_gray_deep));
        }
    }

    /**
     * These colours are the only state saveEdit inspects for the five selections, so any new path
     * that sets these views must use the same two colour resources.
     */
    private void setTextAndColor(TextView tv, String text, int color) {
        tv.setText(text);
        tv.setTextColor(color);
    }

    /**
     * Resets the HUF and other selections only when their summaries differ from the placeholder
     * strings. The null checks let it run before initDialogs has built the dialogs.
     */
    public void clearHufAndOther() {
        if (!getString(R.string.pic_huf).contentEquals(tvEditHuf.getText()) && hufDialog != null) {
            hufDialog.reset();
            refreshHufText();
        }
        // Handled independently of the HUF check above, so either one, both or neither may be
        // reset in a single call.
        if (!getString(R.string.pic_other).contentEquals(tvEditOther.getText()) && otherFuncDialog != null) {
            otherFuncDialog.reset();
            refreshOtherText();
        }
    }

    /**
     * Same placeholder-and-null guard as clearHufAndOther, applied to the single-building
     * selection.
     */
    public void clearSingleBuilding() {
        if (!getString(R.string.pic_single_building).contentEquals(tvEditSingleBuilding.getText()) && singleBuildingDialog != null) {
            singleBuildingDialog.reset();
            refreshSingleBuildingText();
        }
    }

    @OnClick({R.id.rl_edit_title, R.id.iv_edit_back, R.id.tv_edit_normal,
            R.id.tv_edit_unfix, R.id.tv_edit_fixed, R.id.tv_edit_block, R.id.tv_edit_points,
            R.id.tv_edit_huf, R.id.tv_edit_other, R.id.tv_edit_single_building,
            R.id.btn_edit_save, R.id.btn_edit_cancel})
    public void onViewClicked(View view) {
        // rl_edit_title is bound but has no case, so a click on it reaches the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_edit_back:
                handleCancel();
                break;
            case R.id.btn_edit_cancel:
                handleCancel();
                break;
            case R.id.btn_edit_save:
                saveEdit();
                break;
            case R.id.tv_edit_normal:
                // The three type buttons pass string resources, but setPicType matches literal
                // Chinese strings, and selectTypeButton stores the button's label. These resources
                // and labels must therefore hold the same text as the switch cases.
                setPicType(getString(R.string.pic_normal_img));
                break;
            case R.id.tv_edit_unfix:
                setPicType(getString(R.string.pic_unfix_img));
                break;
            case R.id.tv_edit_fixed:
                setPicType(getString(R.string.pic_fixed_img));
                break;
            case R.id.tv_edit_block:
                blockDialog.show();
                break;
            case R.id.tv_edit_points:
                scorePointsDialog.show();
                // If the summary is no longer the placeholder, the dialog is shown and then a
                // click is replayed on the view it reports as selected. A null view skips the
                // replay.
                String pointsText = tvEditPoints.getText().toString();
                if (!getString(R.string.pic_points_info).equals(pointsText)) {
                    TextView selectedView = scorePointsDialog.getSelectedView();
                    if (selectedView != null) {
                        selectedView.performClick();
                    }
                }
                break;
            case R.id.tv_edit_huf:
                hufDialog.show();
                break;
            case R.id.tv_edit_other:
                otherFuncDialog.show();
                break;
            case R.id.tv_edit_single_building:
                singleBuildingDialog.show();
                break;
        }
    }

    /**
     * When coming from the camera page, the record is deleted from the database only if deleting
     * the media file returned true. On failure a toast is shown and the activity stays open. From
     * UnSubmitFragment it just goes back without saving, and any other origin does nothing.
     */
    private void handleCancel() {
        if ("TakePhotoActivity".equals(fromPage)) {
            if (MediaUtils.deleteFile(photoDetailEntity.getPhotoSrc())) {
                photoDetailEntityDao.delete(photoDetailEntity);
                onBackPressed();
            } else {
                showToast("delete error");
            }
        } else if ("UnSubmitFragment".equals(fromPage)) {
            onBackPressed();

        }
    }

    /**
     * Block and points must always be complete, while HUF, other and single building are only
     * checked while visible. A title of only spaces fails, because it is trimmed first.
     */
    private void saveEdit() {
        if (tvEditBlock.getCurrentTextColor() == getResColor(R.color.tv_gray_light) ||
                tvEditPoints.getCurrentTextColor() == getResColor(R.color.tv_gray_light) ||
                (tvEditHuf.getVisibility() == View.VISIBLE && tvEditHuf.getCurrentTextColor() == getResColor(R.color.tv_gray_light)) ||
                (tvEditOther.getVisibility() == View.VISIBLE && tvEditOther.getCurrentTextColor() == getResColor(R.color.tv_gray_light)) ||
                (tvEditSingleBuilding.getVisibility() == View.VISIBLE && tvEditSingleBuilding.getCurrentTextColor() == getResColor(R.color.tv_gray_light))) {
            showToast(getString(R.string.pic_check_config_info));
        } else if (TextUtils.isEmpty(etEditTitle.getText().toString().trim())) {
            showToast(getString(R.string.pic_check_title));
        } else {
            // Title and description are stored trimmed, and setting the edit flag to 1 marks the
            // record as edited. picType was already set by setPicType, so insertOrReplace persists
            // it too.
            photoDetailEntity.setPicTitle(etEditTitle.getText().toString().trim());
            photoDetailEntity.setPicDesc(etEditDesc.getText().toString().trim());
            photoDetailEntity.setEditFlag(1);
            photoDetailEntityDao.insertOrReplace(photoDetailEntity);
            // One event carries a tag naming all three screens to refresh, and it is posted only
            // after the row is written.
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent("PicFragment_CategoryDetailActivity_UnSubmitFragment"));
            // Going back goes through the overridden onBackPressed, so if the video player
            // consumes the press the activity stays open after a save.
            onBackPressed();
        }
    }

    /**
     * While the field's text can scroll, the parent is asked not to intercept touches so the field
     * scrolls its own content instead of the page. The request is released on ACTION_UP.
     */
    private void setupTouchScroll(EditText editText, int id) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == id) {
                    // A direction of -1 checks upward scrolling. 0 is not negative, so Android
                    // handles it as the downward check.
                    if (editText.canScrollVertically(-1) || editText.canScrollVertically(0)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for example to
                // place the cursor or take focus.
                return false;
            }
        });
    }

    /**
     * All three buttons are reset to the unselected gray first, so at most one ends up
     * highlighted. An unmatched type leaves all three unselected and the record unchanged. A null
     * type would throw, since switching on a null String does.
     */
    private void setPicType(String picType) {
        tvEditNormal.setBackgroundResource(R.drawable.shape_bg_gray_tv);
        tvEditNormal.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tv_gray_deep));
        tvEditUnfix.setBackgroundResource(R.drawable.shape_bg_gray_tv);
        tvEditUnfix.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tv_gray_deep));
        tvEditFixed.setBackgroundResource(R.drawable.shape_bg_gray_tv);
        tvEditFixed.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tv_gray_deep));

        switch (picType) {
            case "待整改":
                selectTypeButton(tvEditUnfix);
                break;
            case "已整改":
                selectTypeButton(tvEditFixed);
                break;
            case "普通照片":
            // An empty type is shown as a normal photo, and selectTypeButton then writes the
            // normal button's label into the record.
            case "":
                selectTypeButton(tvEditNormal);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the button and immediately copies its visible label into the record as the
     * picture type. It is persisted only by saveEdit.
     */
    private void selectTypeButton(TextView btn) {
        btn.setBackgroundResource(R.drawable.shape_bg_blue_tv);
        btn.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        photoDetailEntity.setPicType(btn.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // The activity only finishes when the video player does not consume the back press itself.
        if (!JZVideoPlayer.backPress()) {
            // super.onBackPressed() will finish()
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the activity is paused.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Clears the session's cached entities before the activity is torn down.
        daoSession.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From the camera page the hardware back key is swallowed on key-down, so the user has to
        // leave through cancel or save. That way cancel can delete the new file and row. The
        // UnSubmitFragment branch behaves the same as the default return.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ("TakePhotoActivity".equals(fromPage)) {
                return true;
            } else if ("UnSubmitFragment".equals(fromPage)) {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
