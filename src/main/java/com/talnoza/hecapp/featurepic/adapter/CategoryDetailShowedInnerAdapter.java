/*
 * Binds each photo of one time group in the shown category detail list to a thumbnail. A play icon
 * overlays video entries.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featurepic.bean.CategoryDetailEntity;
import com.talnoza.hecapp.utils.MediaUtils;

import java.util.List;

/**
 * 分类进度详情-已展示--内部RV适配器
 */
public class CategoryDetailShowedInnerAdapter extends BaseQuickAdapter<CategoryDetailEntity.DataBean.PhotoListBean.PhotoTimeListBean, BaseViewHolder> {

    private final Context context;

    public CategoryDetailShowedInnerAdapter(Context context, @Nullable List<CategoryDetailEntity.DataBean.PhotoListBean.PhotoTimeListBean> data) {
        super(R.layout.item_category_detail_showed_inner, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryDetailEntity.DataBean.PhotoListBean.PhotoTimeListBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, CategoryDetailEntity.DataBean.PhotoListBean.PhotoTimeListBean item) {
        // dataType "1" is treated as video: the frame query is appended so a still is loaded, and
        // the play icon is shown. Both branches set the icon, so a recycled row never keeps a
        // stale icon.
        if ("1".equals(item.getDataType())) {
            MediaUtils.loadImageWithPlaceholder(context, item.getPhotoUrl()+"?vframe/jpg/offset/1", (ImageView) helper.getView(R.id.iv_category_showed));
            helper.setGone(R.id.iv_play_icon, true);
        } else {
            MediaUtils.loadImageWithPlaceholder(context, item.getPhotoUrl(), (ImageView) helper.getView(R.id.iv_category_showed));
                helper.setGone(R.id.iv_play_icon, false);
        }
    }

}
