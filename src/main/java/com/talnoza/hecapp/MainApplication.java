/*
 * Runs once per process at startup. It sets up logging, the OkGo network client, crash reporting
 * and screen scaling against a 360 by 640 dp design, then opens the database. The single
 * HecDaoSession built at the end is kept on the application object and handed out by
 * getDaoSession.
 */
package com.talnoza.hecapp;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.talnoza.hecapp.db.HecDaoSession;
import com.talnoza.hecapp.db.HecSchema;
import com.talnoza.hecapp.utils.DbOpenHelper;
import com.talnoza.hecapp.utils.ScreenAdapter;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 应用入口：初始化网络、日志、崩溃上报、屏幕适配和数据库
 */
public class MainApplication extends Application {
    private static final String DB_NAME = "hec.db";
    private static final String BUGLY_APP_ID = "hecapp";
    //设计稿尺寸（dp）
    private static final float DESIGN_WIDTH = 360;
    private static final float DESIGN_HEIGHT = 640;

    private HecDaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // The log adapter is added first so that the steps after it can already log.
        Logger.addLogAdapter(new AndroidLogAdapter());
        OkGo.getInstance().init(this);
        CrashReport.initCrashReport(getApplicationContext(), BUGLY_APP_ID, false);
        ScreenAdapter.init(this, DESIGN_WIDTH, DESIGN_HEIGHT);
        initDatabase();
    }

    //打开数据库，创建全局唯一的会话
    private void initDatabase() {
        DbOpenHelper helper = new DbOpenHelper(this, DB_NAME, null);
        HecSchema schema = new HecSchema(helper.getWritableDb());
        // daoSession is assigned only here, so getDaoSession returns null until onCreate has
        // reached this point.
        daoSession = schema.newSession();
    }

    public HecDaoSession getDaoSession() {
        return daoSession;
    }
}
