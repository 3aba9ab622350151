/*
 * Shows the user's profile page: the username, nick and company text read from AppPreferences, the
 * app version, and the combined size of the app's cache and files directories. Its rows open
 * upload records or feedback, clear storage, check for updates, and log out. initData loads the
 * preference values into fields that initView then writes to the bound views, so initData must run
 * first or the labels get nulls. The storage size is measured during view setup and again whenever
 * the fragment is shown after being hidden.
 */
package com.talnoza.hecapp.featuremine.fragment;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseFragment;
import com.talnoza.hecapp.common.activity.LoginActivity;
import com.talnoza.hecapp.featuremine.activity.MineFeedBackActivity;
import com.talnoza.hecapp.featuremine.activity.UploadRecordActivity;
import com.talnoza.hecapp.utils.AppPreferences;
import com.talnoza.hecapp.utils.AppUtils;
import com.talnoza.hecapp.utils.DialogUtils;
import com.talnoza.hecapp.utils.GlideUtils;
import com.talnoza.hecapp.utils.UpdateManager;

import java.io.File;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_mine_img)
    ImageView ivMineImg;
    @BindView(R.id.tv_mine_second_nick)
    TextView tvMineSecondNick;
    @BindView(R.id.tv_mine_first_nick)
    TextView tvMineFirstNick;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.tv_version_num)
    TextView tvVersionNum;
    @BindView(R.id.view_red_hot_update)
    View viewRedHotUpdate;
    /**
     * Kept after initData so the logout listener can write the cleared login values through the
     * same instance.
     */
    private AppPreferences prefs;
    private String username;
    private String nickName;
    private String companyName;

    /**
     * Takes no arguments, because everything shown comes from preferences during setup.
     */
    public static Fragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        super.initData();
        prefs = AppPreferences.getInstance(activity.getApplicationContext());
        username = prefs.getString("PREF_USER_INFO_USERNAME", "");
        nickName = prefs.getString("PREF_USER_NICK_NAME", "");
        companyName = prefs.getString("PREF_USER_COMPANY_NAME", "");
    }

    @Override
    protected void initView() {
        super.initView();
        tvMineUsername.setText(username);
        tvMineSecondNick.setText(nickName);
        tvMineFirstNick.setText(companyName);
        String versionName = "v"+UpdateManager.getVersionName(activity.getApplicationContext());
        tvVersionNum.setText(versionName);
        refreshCacheSize();
    }

    /**
     * One handler serves all six clickable views. tv_mine_desc is wired here but has no case, so
     * its click falls through to default and does nothing.
     */
    @OnClick({R.id.rl_mine_upload_record, R.id.rl_mine_feedback, R.id.rl_mine_clear_cache, R.id.rl_mine_update, R.id.tv_login_out, R.id.tv_mine_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mine_upload_record:
                openActivity(UploadRecordActivity.class);
                break;
            case R.id.rl_mine_feedback:
                openActivity(MineFeedBackActivity.class);
                break;
            // Clears the image cache and the app data, then sets the label to a fixed string
            // resource instead of measuring the directories again.
            case R.id.rl_mine_clear_cache:
                final Glide glide = GlideUtils.getGlide(activity.getApplicationContext());
                glide.clearMemory();
                // 磁盘缓存只能在子线程清除
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        glide.clearDiskCache();
                    }
                }).start();
                AppUtils.clearAppData(activity);
                tvCacheSize.setText(R.string.mine_cache_str);
                showToast(getString(R.string.mine_clear_cache_success));
                break;
            case R.id.rl_mine_update:
                boolean showNewest = true;
                UpdateManager.checkUpdate(activity, showNewest, true);
                break;
            case R.id.tv_login_out:
                DialogUtils.showConfirmDialog(activity
                        ,
                        getString(R.string.dialog_title_tip),
                        getString(R.string.dialog_is_exit),
                        false,
                        getString(R.string.dialog_no_exit),
                        getString(R.string.dialog_ok_exit),
                        null,
                        new DialogUtils.PositiveClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Blanks the stored token, user id, username and nick name before
                                // leaving, so the login screen starts from an empty session.
                                prefs.putString("PREF_USER_TOKEN", "");
                                prefs.putInt("PREF_USER_INFO_ID", 0);
                                prefs.putString("PREF_USER_INFO_USERNAME", "");
                                prefs.putString("PREF_USER_NICK_NAME", "");
                                // 清除数据后跳转到登录
                                activity.finish();
                                openActivity(LoginActivity.class);

                            }
                        });

                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshCacheSize();
        }
    }

    /**
     * Adds the byte sizes of the external cache, internal cache and files directories and shows
     * the formatted sum. Any exception, such as getContext returning null once the fragment is
     * detached, is printed and leaves the label unchanged.
     */
    private void refreshCacheSize() {
        try {
            File externalCacheDir = getContext().getExternalCacheDir();
            long externalCacheSize = AppUtils.getFileSize(externalCacheDir);
            File cacheDir = getContext().getCacheDir();
            long cacheFileSize = AppUtils.getFileSize(cacheDir);
            File filesDir = getContext().getFilesDir();
            long filesFileSize = AppUtils.getFileSize(filesDir);
            long allFileSize = externalCacheSize + cacheFileSize + filesFileSize;
            // unbind sets this field to null, so this check stops a late refresh from writing to a
            // released view.
            if (tvCacheSize != null) {
                String formatFileSize = AppUtils.formatFileSize(allFileSize);
                tvCacheSize.setText(formatFileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
