/*
 * Runs a four-level cascading picker for score points inside the photo detail edit screen. Each
 * level's options come from DbSyncUtils.queryScorePoints, keyed by the parent's grade ID (0 for
 * the top level). Tapping a list item writes the choice into the host's photoDetailEntity and
 * clears the deeper levels. It then loads the child list, or dismisses the dialog when there are
 * no children. Four header TextViews keep each level's chosen text, with its ID in the view tag,
 * and tapping a header reloads that level's options so it can be re-picked. selectedView tracks
 * the header still waiting for a choice, and getPointsInfo and hasValidSelection read the headers
 * back for the host.
 */
package com.talnoza.hecapp.featurepic.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseDialog;
import com.talnoza.hecapp.common.bean.ScorePoints;
import com.talnoza.hecapp.db.ScorePointsDao;
import com.talnoza.hecapp.featurepic.activity.PhotoDetailEditActivity;
import com.talnoza.hecapp.featurepic.adapter.DialogPointInfoAdapter;
import com.talnoza.hecapp.utils.DbSyncUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 照片详情编辑界面积分信息的选择弹框
 */
public class PhotoDetailPointDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Passed to every queryScorePoints call; each navigation step re-reads its list from the
     * database instead of caching it.
     */
    private final ScorePointsDao scorePointsDao;
    /**
     * The constructor casts the passed Activity to this type, so the dialog must be created from a
     * PhotoDetailEditActivity or the cast throws ClassCastException. Its photoDetailEntity
     * receives the chosen content and IDs, and several of its views are shown or hidden from here.
     */
    private final PhotoDetailEditActivity photoDetailActivity;

    /**
     * Top-level list, loaded once in the constructor and handed to the adapter; later navigation
     * replaces the adapter data through setNewData and leaves this field alone.
     */
    private List<ScorePoints> pointList = new ArrayList<>();

    /**
     * Each header's tag holds the chosen grade ID, or -1 after a reset; onClick casts the parent
     * header's tag to int to query the next level.
     */
    private TextView firstPointView;   //选择的第一个积分信息
    private TextView secondPointView;  //选择的第二个积分信息
    private TextView thirdPointView;        //选择的第三个积分信息
    private TextView fourthPointView;       //选择的第四个积分信息

    /**
     * Header waiting for a choice. After a pick that has children it is the next level's header;
     * when the branch ends it is the header just picked; after reset it is null.
     */
    private TextView selectedView;
    private DialogPointInfoAdapter adapter;

    /**
     * The top-level list is loaded before the views are built because initViews passes pointList
     * into the adapter constructor.
     */
    public PhotoDetailPointDialog(@NonNull Activity context, ScorePointsDao scorePointsDao) {
        super(context);
        this.photoDetailActivity = (PhotoDetailEditActivity) context;
        this.scorePointsDao = scorePointsDao;
        loadPoints();
        initViews();
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.dialog_point);
    }

    private void loadPoints() {
        //加载第一级积分信息,0 表示第一级
        pointList = DbSyncUtils.queryScorePoints(scorePointsDao, 0);
    }

    /**
     * Wires the four level headers and the reset button to onClick, and sets up a vertical list
     * whose item taps drive the selection.
     */
    private void initViews() {
        TextView tvReset = (TextView) findViewById(R.id.tv_tp_dialog_reset);
        firstPointView = (TextView) findViewById(R.id.tv_tp_dialog_point1);
        secondPointView = (TextView) findViewById(R.id.tv_tp_dialog_point2);
        thirdPointView = (TextView) findViewById(R.id.tv_tp_dialog_point3);
        fourthPointView = (TextView) findViewById(R.id.tv_tp_dialog_point4);
        firstPointView.setOnClickListener(this);
        secondPointView.setOnClickListener(this);
        thirdPointView.setOnClickListener(this);
        fourthPointView.setOnClickListener(this);
        tvReset.setOnClickListener(this);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_tp_dialog_point);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DialogPointInfoAdapter(photoDetailActivity, pointList);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // gradeName is the display text, gradeID is both the stored ID and the parent key
                // for the next query, and scoreType (1 to 4) picks the branch in selectPoint.
                ScorePoints sp = (ScorePoints) adapter.getData().get(position);
                String _gradeName = sp.getGradeName();
                int _gradeID = sp.getGradeID();
                int _scoreType = sp.getScoreType();
                //查出下一级要显示的内容,如果为空,表示选择完毕,不为空则更新下一级视图,并绑定数据
                List<ScorePoints> _pointList = DbSyncUtils.queryScorePoints(scorePointsDao, _gradeID);
                // The list is swapped only when children exist. On a null or empty result the
                // current list stays, and bindPoint, reached through selectPoint, dismisses the
                // dialog, so picking an item with no child rows finishes the selection.
                if (null != _pointList && _pointList.size() != 0) {
                    // Null is passed as the grade name because nothing has been picked yet on the
                    // newly shown level.
                    PhotoDetailPointDialog.this.adapter.selectByGradeName(_pointList, null);
                    PhotoDetailPointDialog.this.adapter.setNewData(_pointList);
                }
                //绑定数据到视图
                selectPoint(_scoreType, _gradeName, _gradeID, _pointList);
            }
        });
    }

    /**
     * Records a pick at level scoreType. The order matters: the entity fields for this level are
     * set first, then resetPointsFrom clears only the deeper levels, then bindPoint updates the
     * header and lastConfigId. A scoreType outside 1 to 4 is ignored. It is public, so callers
     * other than the item listener can use it too.
     */
    public void selectPoint(int scoreType, String scoreContent, int scoreId, List<ScorePoints> pointList) {
        switch (scoreType) {
            case 1:
                photoDetailActivity.photoDetailEntity.setFirstScoreContent(scoreContent);
                photoDetailActivity.photoDetailEntity.setFirstScoreId(scoreId);
                // resetPointsFrom(1, true) clears levels 2 to 4 but not level 1, so the values set
                // just above survive.
                resetPointsFrom(1, true);
                bindPoint(firstPointView, secondPointView, scoreContent, scoreId, pointList, photoDetailActivity.getString(R.string.pic_choose_next));

                // A first-level ID of 383 shows the host's tvEditHuf and tvEditOther. Any other
                // first-level pick hides them and calls clearHufAndOther so their earlier values
                // are dropped.
                if (scoreId == 383) {
                    photoDetailActivity.tvEditHuf.setVisibility(View.VISIBLE);
                    photoDetailActivity.tvEditOther.setVisibility(View.VISIBLE);
                } else {
                    photoDetailActivity.tvEditHuf.setVisibility(View.GONE);
                    photoDetailActivity.tvEditOther.setVisibility(View.GONE);
                    photoDetailActivity.clearHufAndOther();
                }

                // Any first-level change hides and clears the single-building field, because the
                // second-level pick that enables it (ID 387) is reset along with level 2.
                photoDetailActivity.tvEditSingleBuilding.setVisibility(View.GONE);
                photoDetailActivity.clearSingleBuilding();
                break;
            case 2:
                photoDetailActivity.photoDetailEntity.setSecondScoreContent(scoreContent);
                photoDetailActivity.photoDetailEntity.setSecondScoreId(scoreId);
                resetPointsFrom(2, true);
                bindPoint(secondPointView, thirdPointView, scoreContent, scoreId, pointList, photoDetailActivity.getString(R.string.pic_choose_next));

                // Only the second-level ID 387 shows tvEditSingleBuilding; every other
                // second-level pick hides it and clears its value.
                if (scoreId == 387) {
                    photoDetailActivity.tvEditSingleBuilding.setVisibility(View.VISIBLE);
                } else {
                    photoDetailActivity.tvEditSingleBuilding.setVisibility(View.GONE);
                    photoDetailActivity.clearSingleBuilding();
                }
                break;
            case 3:
                photoDetailActivity.photoDetailEntity.setThirdScoreContent(scoreContent);
                photoDetailActivity.photoDetailEntity.setThirdScoreId(scoreId);
                resetPointsFrom(3, true);
                bindPoint(thirdPointView, fourthPointView, scoreContent, scoreId, pointList, photoDetailActivity.getString(R.string.pic_choose_next));
                break;
            case 4:
                photoDetailActivity.photoDetailEntity.setFourthScoreContent(scoreContent);
                photoDetailActivity.photoDetailEntity.setFourthScoreId(scoreId);
                resetPointsFrom(4, true);
                // The last level has no next header, so bindPoint takes its else branch and closes
                // the dialog if it is showing.
                bindPoint(fourthPointView, null, scoreContent, scoreId, pointList, null);
                break;
            default:
                break;
        }
    }

    /**
     * Sets every header back to the default gray; when resetText is true it also clears the levels
     * below step. The cases fall through: step 1 clears levels 2, 3 and 4, step 2 clears 3 and 4,
     * step 3 clears 4, and step 4 clears nothing. With resetText false only the colors change,
     * which onClick relies on before it highlights the tapped header.
     */
    private void resetPointsFrom(int step, boolean resetText) {
        //全部先复原为默认颜色
        firstPointView.setTextColor(resolveColor(R.color.tv_gray_deep));
        secondPointView.setTextColor(resolveColor(R.color.tv_gray_deep));
        thirdPointView.setTextColor(resolveColor(R.color.tv_gray_deep));
        fourthPointView.setTextColor(resolveColor(R.color.tv_gray_deep));
        if (resetText) {
            switch (step) {
                case 1:  //当选择积分1,重置积分2及以下积分
                    secondPointView.setText(photoDetailActivity.getString(R.string.pic_choose_next));
                    // A tag of -1 marks the level as unselected.
                    secondPointView.setTag(-1);
                    secondPointView.setVisibility(View.GONE);
                    photoDetailActivity.photoDetailEntity.setSecondScoreContent(null);
                    photoDetailActivity.photoDetailEntity.setSecondScoreId(null);
                case 2:  //当选择积分2,重置积分3及以下积分
                    thirdPointView.setText(photoDetailActivity.getString(R.string.pic_choose_next));
                    thirdPointView.setTag(-1);
                    thirdPointView.setVisibility(View.GONE);
                    photoDetailActivity.photoDetailEntity.setThirdScoreContent(null);
                    photoDetailActivity.photoDetailEntity.setThirdScoreId(null);
                case 3:  //当选择积分3,重置积分4
                    fourthPointView.setText(photoDetailActivity.getString(R.string.pic_choose_next));
                    fourthPointView.setTag(-1);
                    fourthPointView.setVisibility(View.GONE);
                    photoDetailActivity.photoDetailEntity.setFourthScoreContent(null);
                    photoDetailActivity.photoDetailEntity.setFourthScoreId(null);
                case 4:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the picked header in gray with its text and ID tag, and stores scoreId as the entity's
     * lastConfigId, so the deepest pick is the last one written. If the child list is non-empty
     * and a next header exists, that header is revealed with toastStr in the theme color and
     * becomes selectedView. Otherwise the selection is complete and the dialog closes.
     */
    private void bindPoint(TextView currentPoint, TextView nextPoint, String scoreContent, int scoreId, List<ScorePoints> pointList,
                           String toastStr) {
        currentPoint.setVisibility(View.VISIBLE);
        currentPoint.setTextColor(resolveColor(R.color.tv_gray_deep));
        currentPoint.setText(scoreContent);
        currentPoint.setTag(scoreId);
        photoDetailActivity.photoDetailEntity.setLastConfigId(scoreId);
        selectedView = currentPoint;

        //存在下一级数据时,更新下一级视图显示
        if (null != pointList && pointList.size() != 0 && null != nextPoint) {
            nextPoint.setVisibility(View.VISIBLE);
            nextPoint.setText(toastStr);
            nextPoint.setTextColor(resolveColor(R.color.theme_color));
            selectedView = nextPoint;  //如果有下一级数据,选中的item应该为下一个,并更改颜色值
        } else {
            // Dismisses only while the dialog is visible, since selectPoint can run when it is not
            // showing.
            if (isShowing()) {
                dismiss();  //如果没数据,直接关闭弹框
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a header re-opens that level. All headers go gray, the tapped one turns
        // theme-colored, and the list reloads with that level's options, marking the item that
        // matches the header's current text. Deeper levels keep their values until a new item is
        // picked.
        switch (v.getId()) {
            case R.id.tv_tp_dialog_point1:
                 //选中第一级,列出第一级可选积分
                resetPointsFrom(1, false);
                firstPointView.setTextColor(resolveColor(R.color.theme_color));
                List<ScorePoints> _pointList1 = DbSyncUtils.queryScorePoints(scorePointsDao, 0);
                adapter.selectByGradeName(_pointList1, firstPointView.getText().toString());
                adapter.setNewData(_pointList1);
                break;
            case R.id.tv_tp_dialog_point2:
                 //选中第二级,列出第一级所选积分下的可选积分
                resetPointsFrom(2, false);
                secondPointView.setTextColor(resolveColor(R.color.theme_color));
                // Level 2's options are the children of the ID stored in firstPointView's tag,
                // which bindPoint sets, or which a reset sets to -1.
                List<ScorePoints> _pointList2 = DbSyncUtils.queryScorePoints(scorePointsDao, (int) firstPointView.getTag());
                adapter.selectByGradeName(_pointList2, secondPointView.getText().toString());
                adapter.setNewData(_pointList2);
                break;
            case R.id.tv_tp_dialog_point3:
                 //选中第三级,列出第二级所选积分下的可选积分
                resetPointsFrom(3, false);
                thirdPointView.setTextColor(resolveColor(R.color.theme_color));
                List<ScorePoints> _pointList3 = DbSyncUtils.queryScorePoints(scorePointsDao, (int) secondPointView.getTag());
                adapter.selectByGradeName(_pointList3, thirdPointView.getText().toString());
                adapter.setNewData(_pointList3);
                break;
            case R.id.tv_tp_dialog_point4:
                 //选中第四级,列出第三级所选积分下的可选积分
                resetPointsFrom(4, false);
                fourthPointView.setTextColor(resolveColor(R.color.theme_color));
                List<ScorePoints> _pointList4 = DbSyncUtils.queryScorePoints(scorePointsDao, (int) thirdPointView.getTag());
                adapter.selectByGradeName(_pointList4, fourthPointView.getText().toString());
                adapter.setNewData(_pointList4);
                break;
            // Reset clears and hides all four headers, nulls every level field on the entity along
            // with selectedView, then shows the top-level list with no item marked.
            case R.id.tv_tp_dialog_reset:
                resetViews(firstPointView, secondPointView, thirdPointView, fourthPointView);
                photoDetailActivity.photoDetailEntity.setFirstScoreContent(null);
                photoDetailActivity.photoDetailEntity.setFirstScoreId(null);
                photoDetailActivity.photoDetailEntity.setSecondScoreContent(null);
                photoDetailActivity.photoDetailEntity.setSecondScoreId(null);
                photoDetailActivity.photoDetailEntity.setThirdScoreContent(null);
                photoDetailActivity.photoDetailEntity.setThirdScoreId(null);
                photoDetailActivity.photoDetailEntity.setFourthScoreContent(null);
                photoDetailActivity.photoDetailEntity.setFourthScoreId(null);
                selectedView = null;

                List<ScorePoints> _pointList5 = DbSyncUtils.queryScorePoints(scorePointsDao, 0);
                adapter.selectByGradeName(_pointList5, null);
                adapter.setNewData(_pointList5);
                break;
            default:
                break;
        }
    }

    /**
     * Returns each given header to the unselected state: gray, the pic_choose_next text, tag -1,
     * and hidden.
     */
    private void resetViews(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(resolveColor(R.color.tv_gray_deep));
            tv.setText(photoDetailActivity.getString(R.string.pic_choose_next));
            tv.setTag(-1);
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves a color resource through the application context.
     */
    private int resolveColor(int color) {
        return ContextCompat.getColor(photoDetailActivity.getApplicationContext(), color);
    }

    /**
     * Joins the texts of the headers that do not contain "请选择", putting "-" before every part
     * after the first header. For example, headers "A", "B" and two unpicked ones give "A-B". If
     * nothing qualifies, it returns the pic_points_info string.
     */
    public String getPointsInfo() {
        String info = firstPointView.getText().toString().contains("请选择")
                ? ""
                : firstPointView.getText().toString();
        info += secondPointView.getText().toString().contains("请选择")
                ? ""
                : "-" + secondPointView.getText().toString();
        info += thirdPointView.getText().toString().contains("请选择")
                ? ""
                : "-" + thirdPointView.getText().toString();
        info += fourthPointView.getText().toString().contains("请选择")
                ? ""
                : "-" + fourthPointView.getText().toString();

        if (TextUtils.isEmpty(info)) {
            info = photoDetailActivity.getString(R.string.pic_points_info);
        }
        return info;
    }

    /**
     * Returns the header waiting for a choice; it may be null.
     */
    public TextView getSelectedView() {
        return selectedView;
    }

    /**
     * True only when selectedView is non-null and its text does not contain "请选择". While more
     * levels remain, selectedView is the next header, so this reports whether that header still
     * shows a prompt with that marker.
     */
    public boolean hasValidSelection() {
        return selectedView != null && !selectedView.getText().toString().contains("请选择");
    }
}
