/*
 * Binds the building rows in the detail list. Each row shows the resource name, its total photo
 * count, its month photo count and a thumbnail. The tv_build_detail_tp child view is registered so
 * taps on it reach the adapter's child click callback.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featurepic.bean.BuildDetailEntity;
import com.talnoza.hecapp.utils.MediaUtils;

import java.util.List;

/**
 * 楼盘详情RV适配器
 */
public class BuildDetailListAdapter extends BaseQuickAdapter<BuildDetailEntity.DataBean.BuildingListBean, BaseViewHolder> {

    private final Context context;

    public BuildDetailListAdapter(Context context, @Nullable List<BuildDetailEntity.DataBean.BuildingListBean> data) {
        super(R.layout.item_pic_build_detail, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BuildDetailEntity.DataBean.BuildingListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, BuildDetailEntity.DataBean.BuildingListBean item) {
        helper.setText(R.id.tv_build_detail_level_name, item.getResourceName());
        // String.valueOf turns the counts into display text before they are set.
        helper.setText(R.id.tv_build_detail_total_count, String.valueOf(item.getPhotoCount()));
        helper.setText(R.id.tv_build_detail_add_count, String.valueOf(item.getPhotoMonthCount()));
        // Routes taps on this child view to the OnItemChildClickListener set on the adapter,
        // together with the row position. Without this call that listener never fires for the
        // view.
        helper.addOnClickListener(R.id.tv_build_detail_tp);

        // 视频类型加载其一帧截图作为缩略图
        if ("1".equals(item.getDataType())) {
            // For a video the URL gets a frame query, so an image loader can show a still. The
            // play icon is made visible, and the else branch hides it again on recycled rows.
            MediaUtils.loadImageWithPlaceholder(context, item.getPhotoUrl() + "?vframe/jpg/offset/1", (ImageView) helper.getView(R.id.iv_build_detail_img));
            helper.setGone(R.id.iv_play_icon, true);
        } else {
            MediaUtils.loadImageWithPlaceholder(context, item.getPhotoUrl(), (ImageView) helper.getView(R.id.iv_build_detail_img));
            helper.setGone(R.id.iv_play_icon, false);
        }
    }

}
