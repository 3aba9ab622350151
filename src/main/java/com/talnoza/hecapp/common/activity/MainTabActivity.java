/*
 * Main screen, opened after login, password reset or the intro slides. It hosts two tab fragments
 * switched by a RadioGroup, saves tab titles fetched from the server through TabTitlesDao and
 * starts an update check. A screen-state receiver registered in initData reruns the real-time
 * check each time the screen turns on and is unregistered in onDestroy. Pressing back twice within
 * two seconds clears the uploading flag and exits the app.
 */
package com.talnoza.hecapp.common.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.base.BaseActivity;
import com.talnoza.hecapp.common.adapter.TabFragmentSwitcher;
import com.talnoza.hecapp.common.bean.TabTitleEntity;
import com.talnoza.hecapp.db.TabTitlesDao;
import com.talnoza.hecapp.featuremine.fragment.MineFragment;
import com.talnoza.hecapp.featurepic.fragment.PicFragment;
import com.talnoza.hecapp.utils.AppLogger;
import com.talnoza.hecapp.utils.DbSyncUtils;
import com.talnoza.hecapp.utils.JsonUtils;
import com.talnoza.hecapp.utils.NetworkSettingsHelper;
import com.talnoza.hecapp.utils.ParamMap;
import com.talnoza.hecapp.utils.RealTimeSyncManager;
import com.talnoza.hecapp.utils.RequestParamsBuilder;
import com.talnoza.hecapp.utils.ScreenStateReceiver;
import com.talnoza.hecapp.utils.TimePreferences;
import com.talnoza.hecapp.utils.UpdateManager;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends BaseActivity {
    private JsonUtils jsonParser;
    private TabTitlesDao tabTitlesDao;
    /**
     * Created and registered in initData, unregistered in onDestroy; the null check there covers a
     * destroy before initData has run.
     */
    private ScreenStateReceiver screenReceiver;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void initData() {
        super.initData();
        // The DAO comes from the application's DaoSession and is set before loadTabTitles, whose
        // callback saves into it.
        tabTitlesDao = ((MainApplication) getApplication()).getDaoSession().getTabTitlesDao();
        jsonParser = JsonUtils.getInstance();
        screenReceiver = new ScreenStateReceiver(this);
        screenReceiver.setListener(new ScreenStateReceiver.ScreenListener() {
            @Override
            public void onScreenOn() {
                AppLogger.warn("screen on");
                // Every screen-on event repeats the real-time check; the callback only logs that
                // it finished.
                RealTimeSyncManager.getInstance().checkRealTime(
                        TimePreferences.getInstance(getApplicationContext()),
                        MainTabActivity.this,
                        new RealTimeSyncManager.RealTimeCallback() {
                            @Override
                            public void onSynced() {
                                AppLogger.warn("time has been checked");
                            }
                        });
            }

            @Override
            public void onScreenOff() {
                AppLogger.warn("screen off");
            }
        });
        screenReceiver.register();
        // The titles request is asynchronous; the response is parsed and saved only when it
        // arrives.
        loadTabTitles();

        UpdateManager.checkUpdate(this, false, true);
    }

    @Override
    protected void initView() {
        super.initView();
        setupTabs();
    }

    /**
     * 创建各Tab的Fragment，并与RadioGroup关联
     */
    private void setupTabs() {
        // PicFragment is added first and MineFragment second, and this list is handed to
        // TabFragmentSwitcher with the container id and the RadioGroup.
        final List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(PicFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_tabs);

        // No reference to the switcher is kept. The same version-keyed first-start flag that
        // LeadActivity writes is also set here, so reaching this screen by any route marks the
        // version as seen.
        new TabFragmentSwitcher(this, fragments, R.id.fl_tab_content, tabGroup);
        //标记当前版本已非首次启动
        preferences.putBoolean("isFirstStart" + UpdateManager.getVersionName(getApplicationContext()), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the ACTION_DOWN of the back key is handled here, and it is always consumed. A press
        // at 10000 ms shows the hint. A second press at 11500 ms is 1500 ms later, not over 2000,
        // so the app exits. One at 12500 ms instead shows the hint again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //在两秒之内连按两次返回键才会退出应用
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                showToast(getString(R.string.exit_app));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 退出应用，同时重置上传状态
                preferences.putBoolean("PREF_IS_UPLOADING", false);
                NetworkSettingsHelper.getInstance().exitApp();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the base teardown runs.
        if (null != screenReceiver) {
            screenReceiver.unregister();
        }
        super.onDestroy();
    }

    /*--------------------------------------------网络请求----------------------------------*/

    //加载tab上标题（获取分类），并加载到数据库
    private void loadTabTitles() {
        // The map is empty, but the request still sends a "d" parameter that RequestParamsBuilder
        // builds with preferences.
        ParamMap paramMap = new ParamMap();
        OkGo.<String>get("http://api.example/pz-api-1.0/resource/getConstructionConfig")
                .params("d", RequestParamsBuilder.buildRequestJson(paramMap, preferences))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jsonResult = response.body();
                        TabTitleEntity titles = jsonParser.fromJson(jsonResult, TabTitleEntity.class);
                        if (titles == null) {
                            AppLogger.warn(getString(R.string.data_parse_fail));
                        } else {
                            // Titles are saved only for code "0" with a non-null resource list.
                            // Any other code shows the server message, and a parse failure only
                            // logs.
                            if ("0".equals(titles.getCode())) {
                                TabTitleEntity.DataBean dataBean = titles.getData();
                                if (dataBean != null && dataBean.getResourceList() != null) {
                                    DbSyncUtils.saveTabTitles(dataBean.getResourceList(), tabTitlesDao);
                                }
                            } else {
                                showToast(titles.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failures are logged without a toast, so the user sees nothing.
                        AppLogger.error(response.getException().getMessage());
                    }
                });
    }

}
