/*
 * Shows one row per upload date. Each row gets the date text, a one-line summary of how many build
 * entries, photos and bytes were uploaded, and a nested vertical list with one BuildDetailAdapter
 * row per build entry. convert hands off to bindItem, which calls summarizePhotos to walk each
 * build's photo list once.
 */
package com.talnoza.hecapp.featuremine.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featuremine.bean.UploadRecordBean;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.AppUtils;

import java.util.List;

public class RvByDateAdapter extends BaseQuickAdapter<UploadRecordBean.UploadListBean, BaseViewHolder> {
    private final Context context;

    public RvByDateAdapter(Context context, @Nullable List<UploadRecordBean.UploadListBean> data) {
        super(R.layout.item_record_data, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadRecordBean.UploadListBean item) {
        bindItem(helper, item);
    }

    /**
     * This runs on every bind, including for recycled rows, so it installs a new layout manager
     * and adapter each time. That replaces whatever the previous item left in the nested list.
     * getBuildList must not be null here.
     */
    protected void bindItem(BaseViewHolder helper, UploadRecordBean.UploadListBean bean) {
        helper.setText(R.id.record_data_date, bean.getOuterTime());
        int[] photoTotals = summarizePhotos(bean.getBuildList());
        String size = AppUtils.formatFileSize(photoTotals[1]);
        String summary = bean.getBuildList().size() + "个楼盘" + "，共" + photoTotals[0]+ "张" + "，" + size;
        helper.setText(R.id.record_data_count, summary);
        RecyclerView dataRv = helper.getView(R.id.rv_details_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        dataRv.setLayoutManager(linearLayoutManager);
        BuildDetailAdapter buildDetailAdapter = new BuildDetailAdapter(bean.getBuildList());
        dataRv.setAdapter(buildDetailAdapter);
    }

    /**
     * Counts every photo across all build entries and adds up their getPhotoSize values, returning
     * {count, total size}. For example, builds holding sizes [100, 200] and [50] give {3, 350},
     * and an empty build list gives {0, 0}.
     */
    private int[] summarizePhotos(List<UploadRecordBean.UploadListBean.BuildListBean> buildList) {
        int size = buildList.size();
        int photoNum = 0;
        int photoSize = 0;
        for (int i = 0; i < size; i++) {
            List<PhotoDetailEntity> dataList = buildList.get(i).getDataList();
            int dataCount = dataList.size();
            for (int j = 0; j < dataCount; j++) {
                photoNum++;
                photoSize += dataList.get(j).getPhotoSize();
            }
        }
        return new int[]{photoNum,photoSize};
    }
}
