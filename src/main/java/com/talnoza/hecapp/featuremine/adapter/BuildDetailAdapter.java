/*
 * Binds one row per build entry inside an upload-date row. The row shows the build name, the first
 * photo's upload time as hours and minutes, and the counts of successful and failed uploads.
 * countUploadResults returns the failure count first, so the text reads index 1 before index 0.
 */
package com.talnoza.hecapp.featuremine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featuremine.bean.UploadRecordBean;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class BuildDetailAdapter extends BaseQuickAdapter<UploadRecordBean.UploadListBean.BuildListBean, BaseViewHolder> {
    public BuildDetailAdapter(@Nullable List data) {
        super(R.layout.item_details_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadRecordBean.UploadListBean.BuildListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, UploadRecordBean.UploadListBean.BuildListBean bean) {
        helper.setText(R.id.data_name, bean.getBuildName());
        // This reads element 0, so each build entry's photo list must hold at least one photo. A
        // new formatter with the device's default locale is made on every bind.
        helper.setText(R.id.data_time, TimeUtils.formatTime(bean.getDataList().get(0).getPhotoUploadTime(), new SimpleDateFormat("HH:mm", Locale.getDefault())));
        int[] uploadCounts = countUploadResults(bean.getDataList());
        String resultText = "成功" + uploadCounts[1] + "张" + "，失败" + uploadCounts[0] + "张";
        helper.setText(R.id.data_info, resultText);
    }

    /**
     * Status -1 counts as failed and 1 as succeeded; any other value goes into neither total. So
     * [1, -1, 0, 1] gives {1, 2}, which sums to less than the list size.
     */
    private int[] countUploadResults(List<PhotoDetailEntity> dataList) {
        int failNum = 0;
        int successNum = 0;
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            PhotoDetailEntity photoDetailEntity = dataList.get(i);
            if (photoDetailEntity.getPhotoUploadisSuccess() == -1) {
                failNum++;
            } else if (photoDetailEntity.getPhotoUploadisSuccess() == 1) {
                successNum++;
            }
        }
        return new int[]{failNum, successNum};
    }
}
