/*
 * Lists the current user's upload records grouped by date. initData takes the user id from
 * preferences and has DbSyncUtils build the records from the photo detail table of the
 * application-wide DAO session. initView then shows that list through RvByDateAdapter in a
 * vertical RecyclerView. The adapter is given uploadRecords, so initData must have run before
 * initView.
 */
package com.talnoza.hecapp.featuremine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.featuremine.adapter.RvByDateAdapter;
import com.talnoza.hecapp.featuremine.bean.UploadRecordBean;
import com.talnoza.hecapp.utils.DbSyncUtils;

import java.util.List;

public class UploadRecordActivity extends BaseActivity {

    @BindView(R.id.rv_date_list)
    RecyclerView rvDateList;

    private List<UploadRecordBean.UploadListBean> uploadRecords;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_record;
    }

    @Override
    protected void initData() {
        super.initData();
        HecDaoSession daoSession = ((MainApplication) getApplication()).getDaoSession();
        // Falls back to user id 0 when no id has been saved in preferences.
        int usrId = preferences.getInt("PREF_USER_INFO_ID", 0);
        UploadRecordBean recordBean = DbSyncUtils.buildUploadRecord(daoSession.getPhotoDetailEntityDao(), usrId);
        uploadRecords = recordBean.getUploadList();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleText(getString(R.string.mine_upload_record));
        backButton.setVisibility(View.VISIBLE);
        // The vertical, non-reversed layout shows the first record at the top.
        rvDateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RvByDateAdapter adapter = new RvByDateAdapter(this, uploadRecords);
        rvDateList.setAdapter(adapter);
    }

    /**
     * Only the back button is bound here, and it closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
        }
    }
}
