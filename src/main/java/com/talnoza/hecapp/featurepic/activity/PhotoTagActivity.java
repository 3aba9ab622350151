/*
 * Lets the user place tags on a photo, identified by the path extra, and saves them. initData gets
 * the DAOs, the tags already stored for that path and the photo's detail record. setupTagView then
 * loads the bitmap, sizes the tag view to the screen width and redraws the stored tags. A single
 * tap saves the tap position as fractions of the image, picks a tag direction and opens
 * ChooseTagActivity; onActivityResult builds a TagGroupModel from the returned extras and those
 * saved values. Finishing writes a tag history to preferences, then a background task writes the
 * tags and flags the photo before going back.
 */
package com.talnoza.hecapp.featurepic.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.db.TagGroupModelDao;
import com.talnoza.hecapp.event.RefreshPhotoEvent;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.featurepic.bean.TagListEntity;
import com.talnoza.hecapp.tagwidget.DIRECTION;
import com.talnoza.hecapp.tagwidget.TagGroupModel;
import com.talnoza.hecapp.tagwidget.TagImageView;
import com.talnoza.hecapp.tagwidget.TagView;
import com.talnoza.hecapp.tagwidget.TagViewGroup;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.DialogUtils;
import com.talnoza.hecapp.utils.GlideUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.MediaUtils;
import com.talnoza.hecapp.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PhotoTagActivity extends BaseActivity {
    /**
     * Links startActivityForResult in the tap listener to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO_TAG = 1002;
    @BindView(R.id.iv_tag)
    TagImageView ivTag;
    /**
     * screenWidth and imageHeight stay 0 until the bitmap callback in setupTagView sets them. Tap
     * positions are divided by them.
     */
    private float screenWidth;
    private float imageHeight;
    private String photoSrc;
    /**
     * These are the tags stored for photoSrc when the screen opened. saveTagsToDb hands this list,
     * not the tags now on the image, to tagDao.deleteInTx before it writes the current ones.
     */
    private List<TagGroupModel> tagGroupModels;
    /**
     * tagDirection, tagRatioX and tagRatioY are written on each tap and read when the chosen tag
     * comes back in onActivityResult. They carry the tap across the ChooseTagActivity round trip.
     */
    private int tagDirection = DIRECTION.LEFT_CENTER.getValue();
    private float tagRatioX;
    private float tagRatioY;
    private PhotoDetailEntity photoDetail;
    private TagGroupModelDao tagGroupDao;
    private PhotoDetailEntityDao photoDetailDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_tag;
    }

    @Override
    protected void initData() {
        super.initData();
        // Assumes the Application object is a MainApplication; the cast fails otherwise.
        HecDaoSession daoSession = ((MainApplication) getApplication()).getDaoSession();
        tagGroupDao = daoSession.getTagGroupModelDao();
        photoDetailDao = daoSession.getPhotoDetailEntityDao();
        Intent intent = getIntent();
        // photoSrc is the key for every lookup here and for every tag saved later. setupTagView
        // also loads the image from it, so initData must run before initView.
        photoSrc = intent.getStringExtra("com.talnoza.hecapp.EXTRA_PHOTO_SRC");
        tagGroupModels = DbSyncUtils.queryTagGroups(tagGroupDao, photoSrc);
        // The result is kept so that onSuccess can set its tag flag and pass it to
        // photoDetailDao.insertOrReplace.
        photoDetail = photoDetailDao.queryBuilder().where(PhotoDetailEntityDao.Properties.photoSrcProperty.eq(photoSrc)).unique();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.pic_tag_title));
        backButton.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.pic_tag_finish);
        setupTagView();
    }

    /**
     * 设置标签View的图片和标签显示
     */
    private void setupTagView() {
        // Everything that depends on the image size runs inside this callback, once the bitmap has
        // arrived, not after this call returns.
        GlideUtils.getRequestManager(getApplicationContext()).asBitmap().load(photoSrc).into(new ImageViewTarget<Bitmap>(ivTag.getImageView()) {
            @Override
            protected void setResource(Bitmap bitmap) {
                if (bitmap != null) {
                    int[] screenSize = MediaUtils.getScreenSize(PhotoTagActivity.this);
                    // The height scales with the screen width. A bitmap 800 wide and 600 high
                    // gives a ratio of 0.75, so on a 1080-wide screen imageHeight is 810.
                    float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
                    PhotoTagActivity.this.screenWidth = screenSize[0];
                    PhotoTagActivity.this.imageHeight = ratio * screenWidth;
                    if (imageHeight < 0) {
                        throw new RuntimeException("error:I got a wrong height:" + imageHeight);
                    }
                    // The tag view's height becomes the scaled height, the same value that tap y
                    // is later divided by.
                    ivTag.getLayoutParams().height = (int) PhotoTagActivity.this.imageHeight;
                    ivTag.getImageView().setImageBitmap(bitmap);
                    //回显选择的标签
                    if (tagGroupModels != null && tagGroupModels.size() != 0) {
                        for (int i = 0; i < tagGroupModels.size(); i++) {
                            TagGroupModel tagGroupModel = tagGroupModels.get(i);
                            ivTag.addTagGroup(tagGroupModel);
                        }
                    }
                }
            }
        });
        ivTag.setEditMode(true);
        //单击点击事件监听
        final GestureDetector gestureDetector = new GestureDetector(this, new
                SingleTapListener());

        // Returning true consumes every event, including the down. That way the gesture detector
        // also receives the up that triggers onSingleTapUp.
        ivTag.getImageView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        //标签的点击事件
        ivTag.setTagGroupClickListener(tagGroupClickListener);
        //标签滑动事件
        ivTag.setTagGroupScrollListener(tagGroupScrollListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for this request code that came back with RESULT_OK adds a tag. Any other
        // result leaves the image unchanged.
        if (requestCode == REQUEST_CODE_PHOTO_TAG && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            String tagName = extras.getString("com.talnoza.hecapp.EXTRA_TAG_NAME");
            String sceneryType = extras.getString("com.talnoza.hecapp.EXTRA_TAG_TYPE");
            String sceneryId = extras.getString("com.talnoza.hecapp.EXTRA_TAG_ID");
            // The new tag takes the direction and position saved at the most recent tap.
            TagGroupModel tagGroup = new TagGroupModel();
            tagGroup.setSceneryType(sceneryType);
            tagGroup.setDirection(tagDirection);
            tagGroup.setTagName(tagName);
            tagGroup.setSceneryId(sceneryId);
            tagGroup.setPercentX(tagRatioX);
            tagGroup.setPercentY(tagRatioY);
            ivTag.addTagGroup(tagGroup);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.tv_title_right:
                saveTags();
                break;
        }
    }

    /**
     * 点击完成保存标签数据(历史标签、已选标签)
     */
    private void saveTags() {
        // The history is written even when tagGroupDao is null. Only the database step is skipped,
        // and a toast is shown instead.
        if (ivTag != null) {
            List<TagGroupModel> tagGroupClickList = ivTag.getTagGroupModels();
            saveTagHistory(tagGroupClickList);
            if (tagGroupDao != null) {
                saveTagsToDb(tagGroupClickList,tagGroupDao);
            } else {
                showToast(getString(R.string.pic_save_tag_invaild));
            }
        }
    }

    /**
     * 保存标签历史数据到本地
     *
     * @param tagGroupClickList 当前图片上的标签组
     */
    private void saveTagHistory(List<TagGroupModel> tagGroupClickList) {
        List<TagListEntity.DataBean.SceneryConfigListBean> tagData = new ArrayList<>();
        tagData.clear();
        for (int i = 0; i < tagGroupClickList.size(); i++) {
            TagGroupModel tagClickEntity = tagGroupClickList.get(i);
            TagListEntity.DataBean.SceneryConfigListBean historyEntity = new TagListEntity.DataBean.SceneryConfigListBean();
            // sceneryId and sceneryType must be numeric strings, because Integer.valueOf throws
            // NumberFormatException otherwise.
            historyEntity.setSceneryId(Integer.valueOf(tagClickEntity.getSceneryId()));
            historyEntity.setSceneryTitle(tagClickEntity.getTagName());
            historyEntity.setSceneryType(Integer.valueOf(tagClickEntity.getSceneryType()));
            tagData.add(historyEntity);
        }
        // The JSON passed to preferences is built only from this photo's current tags, with
        // duplicates removed.
        List<TagListEntity.DataBean.SceneryConfigListBean> list = removeDuplicates(tagData);
        String tagListData = JsonUtils.getInstance().toJson(list);
        preferences.putString("PREF_TAG_HISTORY_DATA", tagListData);
    }

    /**
     * 移除List中重复的元素
     */
    private List<TagListEntity.DataBean.SceneryConfigListBean> removeDuplicates(List<TagListEntity
            .DataBean.SceneryConfigListBean> list) {
        // LinkedHashSet keeps the first occurrence of each item in list order and judges
        // duplicates by the bean's equals and hashCode. The input list is refilled in place and
        // returned, so [A, B, A] becomes [A, B].
        Set<TagListEntity.DataBean.SceneryConfigListBean> set = new LinkedHashSet<>(list.size());
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 删除原有标签后增加每个tag数据到tag表中
     *
     * @param tagDao 标签表的Dao
     */
    private void saveTagsToDb(final List<TagGroupModel> tagGroupModels, final TagGroupModelDao tagDao) {
        // The database work runs in doInBackground, and onSuccess receives the message string it
        // returns.
        ThreadUtils.execute(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() {
                // Inside this task the bare name tagGroupModels means the parameter, which holds
                // the current tags. The qualified field is the list loaded in initData.
                tagDao.deleteInTx(PhotoTagActivity.this.tagGroupModels);
                String msg;
                // An empty or null current list writes nothing new and yields the fail message.
                if (tagGroupModels != null && tagGroupModels.size() != 0) {
                    List<TagGroupModel> newTags = new ArrayList<>();
                    for (int i = 0; i < tagGroupModels.size(); i++) {
                        TagGroupModel tagEntity = tagGroupModels.get(i);
                        // Each tag is given photoSrc before being passed to tagDao.insertInTx. This changes
                        // the same objects that ivTag returned.
                        tagEntity.setPhotoSrc(photoSrc);
                        newTags.add(tagEntity);
                    }
                    tagDao.insertInTx(newTags);
                    msg = "tag data insert DB success.";
                } else {
                    msg = "tag data insert DB fail.";
                }
                return msg;
            }

            @Override
            public void onSuccess(String result) {
                AppLogger.warn(result);
                // The outcome is read back from the message text, so only the success message in
                // doInBackground may contain "success".
                if (result.contains("success")){
                    showToast(getString(R.string.pic_save_tag_success));
                    // An empty save sets the flag to false, so clearing every tag marks the photo
                    // as untagged.
                    photoDetail.setIsWithTag(true);
                }else {
                    showToast(getString(R.string.pic_no_choose_tag));
                    photoDetail.setIsWithTag(false);
                }
                // photoDetail goes to photoDetailDao.insertOrReplace after its flag is set. Then the screen
                // closes, and last a RefreshPhotoEvent is handed to org.greenrobot.eventbus.
                photoDetailDao.insertOrReplace(photoDetail);
                goBack();
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshPhotoEvent());
            }
        });
    }

    /**
     * 单击listener
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (imageHeight == 0) { // 图片尚未加载，无法换算标签位置
                return false;
            }
            // Allows at most four tags: a tap starts the chooser only while 0 to 3 tags are
            // present.
            if(ivTag.getTagGroupModels().size()<4){
                float x = e.getX();
                float y = e.getY();
                // The position is stored as a fraction of the image. A tap at x=270 on a 1080-wide
                // screen gives 0.25, which is below 0.5, so the tag gets RIGHT_CENTER; a tap at
                // x=810 gives 0.75 and LEFT_CENTER.
                tagRatioX = x / screenWidth;
                tagRatioY = y / imageHeight;
                if (tagRatioX < 0.5f) {
                    tagDirection = DIRECTION.RIGHT_CENTER.getValue();
                } else {
                    tagDirection = DIRECTION.LEFT_CENTER.getValue();
                }
                Intent intent = new Intent(PhotoTagActivity.this,ChooseTagActivity.class);
                startActivityForResult(intent,REQUEST_CODE_PHOTO_TAG);
            }else{
                showToast(getString(R.string.pic_most_add_four_tag));
            }
            // The return value does not decide consumption, since the touch listener always
            // returns true.
            return false;
        }
    }

    /**
     * 标签被点击的listener
     */
    private final TagViewGroup.TagGroupClickListener tagGroupClickListener = new
            TagViewGroup.TagGroupClickListener() {
                @Override
                public void onTagGroupClick(TagViewGroup tagGroup) {
                    //单击，不做任何处理
                }

                // Tag clicks, like the scroll events below, are passed straight back to ivTag to
                // handle.
                @Override
                public void onTagClick(TagViewGroup tagGroup, TagView tagView, int index) {
                    ivTag.onTagClick(tagGroup, tagView, index);
                }

                @Override
                public void onTagGroupRemove(final TagViewGroup tagGroup) {
                    // The tag is removed only from the positive button. The negative button is
                    // given null and just closes the dialog.
                    DialogUtils.showConfirmDialog(PhotoTagActivity.this, getString(R.string
                                    .dialog_title_tip), getString(R.string.dialog_delete_tag_ok), false,
                            getString(R.string.dialog_negative_tip), getString(R.string.dialog_positive_tip), null,
                            new DialogUtils.PositiveClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ivTag.removeTagGroup(tagGroup);
                                }
                            });
                }
            };
    /**
     * 滑动listener
     */
    private final TagViewGroup.TagGroupScrollListener tagGroupScrollListener = new TagViewGroup
            .TagGroupScrollListener() {
        @Override
        public void onTagGroupScroll(TagViewGroup tagGroup, float x, float y) {
            ivTag.onTagGroupScroll(tagGroup, x, y);
        }
    };
}
