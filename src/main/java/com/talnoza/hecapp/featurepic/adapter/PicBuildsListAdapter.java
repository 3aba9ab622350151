/*
 * Binds one row per building task, showing its picture, its name, three photo counts each followed
 * by "张", and nothing else. Two of the counts come from the item's month-add and total fields. The
 * pending-upload count does not come from the item: bindItem calls formatPhotoCount, which asks
 * DbSyncUtils for the pending photos of the stored user and the row's building, using the DAO
 * passed to the constructor.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.db.PhotoDetailEntityDao;
import com.talnoza.hecapp.featurepic.bean.BuildInfoEntity;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.MediaUtils;

import java.util.List;

/**
 * Dec ： 楼栋列表适配器
 */
public class PicBuildsListAdapter extends BaseQuickAdapter<BuildInfoEntity.DataBean.TaskListBean, BaseViewHolder> {

    /**
     * Used with the row's building id to select which pending photos are counted.
     */
    private final int userId;
    private final Context context;
    private final PhotoDetailEntityDao photoDao;
    /**
     * Every field of a row is bound only while this is false; it starts false.
     */
    private boolean detailsHidden=false;

    public PicBuildsListAdapter(Context context, @Nullable List<BuildInfoEntity.DataBean.TaskListBean> data, PhotoDetailEntityDao photoDao, int userId) {
        super(R.layout.item_pic_builds, data);
        this.context = context;
        this.photoDao=photoDao;
        this.userId=userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildInfoEntity.DataBean.TaskListBean item) {
        bindItem(helper, item);
    }

    /**
     * @param helper the helper for this item
     * @param item   the item which is related to view
     */
    protected void bindItem(BaseViewHolder helper, BuildInfoEntity.DataBean.TaskListBean item) {
        if(!detailsHidden){
            MediaUtils.loadBuildingImage(context,item.getBuildingPic(),(ImageView) helper.getView(R.id.iv_pic_build_img));
            helper.setText(R.id.tv_pic_build_name,item.getBuildingName());
            // This count is read from the local database each time the row binds, so it shows the
            // pending photos at that moment rather than a value stored in the item.
            helper.setText(R.id.tv_pic_img_count_not_upload,formatPhotoCount(item.getBuildingId()));
            // The values are concatenated as they come; a month-add of 12 shows as "12张".
            helper.setText(R.id.tv_pic_img_count_new_add,item.getPhotoMonthAdd()+"张");
            helper.setText(R.id.tv_pic_img_count_all,item.getPhotoCount()+"张");
        }
    }

    /**
     * 计算某楼栋未上传的图片数
     */
    private String formatPhotoCount(int buildId) {
        // The full list of pending photos is fetched and only its size is used; three pending
        // photos give "3张".
        int unUploadPhotoCount = DbSyncUtils.queryPendingPhotos(photoDao, userId, buildId).size();
        return unUploadPhotoCount+"张";
    }
}
