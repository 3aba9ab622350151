/*
 * Binds PhotoDetailEntity rows into the item_album_list grid and adds an edit mode that shows a
 * checkbox on each row. Selection is kept in a SparseBooleanArray keyed by layout position. The
 * constructor and setPhotoList seed one false flag per index, selectAll overwrites every flag, and
 * a checkbox click updates the entry for its row. setEditMode and selectAll rebind all rows
 * through notifyDataSetChanged, so bindItem re-applies checkbox visibility, image clickability and
 * checked state from the shared flags.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.MediaUtils;

import java.util.List;

public class AlbumRecycleListAdapter extends BaseQuickAdapter<PhotoDetailEntity, BaseViewHolder> {

    private final Context context;
    /**
     * Keyed by layout position, not by item. get returns false for an index that was never put, so
     * a missing key reads as unchecked.
     */
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();
    private List<PhotoDetailEntity> photoList;
    private boolean editMode;


    public AlbumRecycleListAdapter(Context context, @Nullable List<PhotoDetailEntity> data) {
        super(R.layout.item_album_list, data);
        this.context = context;
        // photoList refers to the list returned by getData(), so the index loops in
        // initCheckedStates and selectAll match the rows on screen.
        photoList = getData();
        initCheckedStates();
    }

    private void initCheckedStates() {
        for (int i = 0; i < photoList.size(); i++) {
            checkedPositions.put(i, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoDetailEntity item) {
        bindItem(helper,item);
    }


    protected void bindItem(BaseViewHolder helper, PhotoDetailEntity item) {
        // 设置是否显示选择框
        helper.setGone(R.id.cb_album, editMode);
        final CheckBox checkBox = helper.getView(R.id.cb_album);
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs after the click has already toggled the box, so it stores the new state.
                // The position is read when the click happens, not when the row was bound.
                checkedPositions.put(helper.getLayoutPosition(), ((CheckBox) v).isChecked());
            }
        });
        // 设置选择监听
        ImageView iv = helper.getView(R.id.iv_album);
        // Setting a click listener makes the image clickable, so the setClickable(editMode) call
        // that follows is what turns image taps off outside edit mode.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox and runs its listener, so tapping the image
                // selects the row exactly as tapping the box does.
                checkBox.performClick();
            }
        });
        // 设置图片点击事件
        iv.setClickable(editMode);
        // A programmatic setChecked does not fire the OnClickListener, so restoring the stored
        // state on a recycled view never writes back into checkedPositions.
        helper.setChecked(R.id.cb_album, checkedPositions.get(helper.getLayoutPosition()));
        MediaUtils.loadImageWithPlaceholder(context, item.getPhotoSrc(), iv);
        // Joins the non-empty score texts with "-". For example, first "A", second empty, third
        // "C" and fourth empty give "A-C". If only the second is set ("B"), the result is "-B",
        // because the dash is attached to the later parts.
        helper.setText(R.id.tv_album, (TextUtils.isEmpty(item.getFirstScoreContent()) ? "" : item.getFirstScoreContent())
                + (TextUtils.isEmpty(item.getSecondScoreContent()) ? "" : "-" + item.getSecondScoreContent())
                + (TextUtils.isEmpty(item.getThirdScoreContent()) ? "" : "-" + item.getThirdScoreContent())
                + (TextUtils.isEmpty(item.getFourthScoreContent()) ? "" : "-" + item.getFourthScoreContent()));
        helper.setGone(R.id.iv_play_icon, "1".equals(item.getMediaType()));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return this.editMode;
    }


    /**
     * Writes the flag for every index of photoList, then rebinds so each visible checkbox picks up
     * the new value.
     */
    public void selectAll(boolean isChecked) {
        for (int i = 0; i < photoList.size(); i++) {
            checkedPositions.put(i, isChecked);
        }
        notifyDataSetChanged();
    }

    public SparseBooleanArray getCheckedPositions() {
        return checkedPositions;
    }

    /**
     * Resets every flag to false before swapping the data, so selections made against the old list
     * do not carry over to new rows at the same positions.
     */
    public void setPhotoList(List<PhotoDetailEntity> photoList) {
        this.photoList = photoList;
        checkedPositions.clear();
        for (int i = 0; i < photoList.size(); i++) {
            checkedPositions.put(i, false);
        }
        setNewData(photoList);
    }

}
