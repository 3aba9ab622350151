/*
 * Renders the shown category detail as one row per time group. Each row carries a month and year
 * header taken from photoTime and a nested three-column grid of that group's photos. Every bind
 * creates a fresh CategoryDetailShowedInnerAdapter on the row's inner RecyclerView. A tap in the
 * grid opens ImageBrowserShowedActivity with the build name, the tapped index and the whole group
 * list in a Bundle.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featurepic.activity.ImageBrowserShowedActivity;
import com.talnoza.hecapp.featurepic.bean.CategoryDetailEntity;
import com.talnoza.hecapp.utils.DensityUtils;
import com.talnoza.hecapp.widget.ThreeRvItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类进度详情-已展示-外部RV适配器
 */

public class CategoryDetailShowedOuterAdapter extends BaseQuickAdapter<CategoryDetailEntity.DataBean.PhotoListBean, BaseViewHolder> {

    private final Context context;
    /**
     * Passed through to the image browser with each tap; the adapter itself never displays it.
     */
    private final String buildName;

    public CategoryDetailShowedOuterAdapter(Context context, @Nullable List<CategoryDetailEntity.DataBean.PhotoListBean> data, String buildName) {
        super(R.layout.item_category_detail_showed_outer, data);
        this.context = context;
        this.buildName = buildName;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryDetailEntity.DataBean.PhotoListBean item) {
        bindItem(helper, item);
    }



    protected void bindItem(BaseViewHolder helper, CategoryDetailEntity.DataBean.PhotoListBean item) {
        // photoTime must contain at least one "-". For a value shaped like yyyy-MM-dd, index 0 is
        // the year and index 1 the month, shown with the suffix 月.
        String[] date = item.getPhotoTime().split("-");
        helper.setText(R.id.tv_category_month, date[1] + "月");
        helper.setText(R.id.tv_category_year, date[0]);
        bindInnerList(helper, item);
    }

    private void bindInnerList(BaseViewHolder helper, CategoryDetailEntity.DataBean.PhotoListBean item) {
        final List<CategoryDetailEntity.DataBean.PhotoListBean.PhotoTimeListBean> datas =  item.getPhotoTimeList();
        RecyclerView rv = helper.getView(R.id.rv_category_showed_inner);
        // A new three-column vertical grid manager is set on every bind, replacing the one left on
        // a recycled row.
        rv.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        // Recycled RecyclerViews keep their decorations, so the spacing decoration is only added
        // the first time. Adding it on every bind would stack the spacing.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new ThreeRvItemDecoration(DensityUtils.dpToPx(context, 8.0F), 3));
        }
        CategoryDetailShowedInnerAdapter adapter = new CategoryDetailShowedInnerAdapter(context, datas);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("com.talnoza.hecapp.EXTRA_BUILD_NAME", buildName);
                // position is the index inside this group's inner list, not in the outer list.
                bundle.putInt("com.talnoza.hecapp.EXTRA_CURRENT_POSITION", position);
                // The raw cast requires the group's list to be an ArrayList at runtime and its
                // elements to be Parcelable for the Bundle.
                bundle.putParcelableArrayList("com.talnoza.hecapp.EXTRA_PHOTO_LIST", (ArrayList) datas);
                openActivity(ImageBrowserShowedActivity.class, bundle);
            }
        });
    }

    /**
     * 打开另一个activity
     *
     * @param clazz  Class
     * @param bundle 携带的数据
     */
    private void openActivity(Class<?> clazz, Bundle bundle) {
        // Extras are added only for a non-null bundle. The class is set on the adapter's context,
        // which is also used to start the activity.
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

}
