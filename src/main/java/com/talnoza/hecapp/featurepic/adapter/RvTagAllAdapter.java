/*
 * Shows each scenery config entry as a tag row whose text is the entry's title after a "# "
 * prefix, in the same item layout that RvTagPointAdapter uses.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featurepic.bean.TagListEntity;

import java.util.List;

/**
 * Dec ：展出所有的点位adapter
 */
public class RvTagAllAdapter extends BaseQuickAdapter<TagListEntity.DataBean.SceneryConfigListBean, BaseViewHolder> {


    public RvTagAllAdapter(@Nullable List<TagListEntity.DataBean.SceneryConfigListBean> data) {
        super(R.layout.item_tag_point_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagListEntity.DataBean.SceneryConfigListBean item) {
        bindItem(helper,item);
    }

    /**
     * @param helper the helper for this item
     * @param item   the item which is related to view
     */
    protected void bindItem(BaseViewHolder helper, TagListEntity.DataBean.SceneryConfigListBean item) {
        // A title of "Lobby" displays as "# Lobby"; with a null title, string concatenation would
        // show "# null".
        helper.setText(R.id.tv_tag_content,"# "+item.getSceneryTitle());
    }
}
