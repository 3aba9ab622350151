/*
 * Binds submitted photo entries to the shared item_album_list layout. Each row shows the photo
 * classification as its label and a thumbnail of the photo, and keeps no selection state.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featurepic.bean.SubmitedPhotoEntity;
import com.talnoza.hecapp.utils.MediaUtils;

import java.util.List;

public class AlbumSubmitedListAdapter extends BaseQuickAdapter<SubmitedPhotoEntity.DataBean.PhotoListBean, BaseViewHolder> {

    private final Context context;

    public AlbumSubmitedListAdapter(Context context, @Nullable List<SubmitedPhotoEntity.DataBean.PhotoListBean> data) {
        super(R.layout.item_album_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitedPhotoEntity.DataBean.PhotoListBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper, SubmitedPhotoEntity.DataBean.PhotoListBean item) {
        helper.setText(R.id.tv_album, item.getPhotoClassify());
        // dataType "1" is handled as a video: a frame query is appended to the URL so a still is
        // loaded, and the play icon is shown. Any other value, null included, loads the URL
        // unchanged and hides the icon.
        if ("1".equals(item.getDataType())) {
            MediaUtils.loadImageWithPlaceholder(context, item.getPhotoUrl() + "?vframe/jpg/offset/1" , (ImageView) helper.getView(R.id.iv_album));
            helper.setGone(R.id.iv_play_icon, true);
        } else {
            MediaUtils.loadImageWithPlaceholder(context, item.getPhotoUrl() , (ImageView) helper.getView(R.id.iv_album));
            helper.setGone(R.id.iv_play_icon, false);
        }
    }


}
