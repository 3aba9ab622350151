/*
 * Binds the unsubmitted PhotoDetailEntity items to thumbnails loaded from their photoSrc. The play
 * icon is shown only when mediaType is "1".
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.MediaUtils;

import java.util.List;

/**
 * 分类进度详情-未提交RV适配器
 */
public class CategoryDetailUnsubmitListAdapter extends BaseQuickAdapter<PhotoDetailEntity, BaseViewHolder> {

    private final Context context;

    public CategoryDetailUnsubmitListAdapter(Context context, @Nullable List<PhotoDetailEntity> data) {
        super(R.layout.item_category_detail_unsubmit_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoDetailEntity item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper, PhotoDetailEntity item) {
        MediaUtils.loadImageWithPlaceholder(context, item.getPhotoSrc(), (ImageView) helper.getView(R.id.iv_category_unsubmit));
        // setGone shows the icon when the condition is true and hides it with GONE otherwise, so
        // recycled rows are reset each time.
        helper.setGone(R.id.iv_play_icon, "1".equals(item.getMediaType()));
    }


}
