/*
 * Intro slideshow: registers four slide fragments with the base slide activity. When the user
 * finishes them, it opens the main tab screen, closes itself and stores false under a first-start
 * key tied to this version.
 */
package com.talnoza.hecapp.common.activity;

import com.talnoza.hecapp.base.BaseSlideActivity;
import com.talnoza.hecapp.common.fragment.FirstSlideFragment;
import com.talnoza.hecapp.common.fragment.FourthSlideFragment;
import com.talnoza.hecapp.common.fragment.SecondSlideFragment;
import com.talnoza.hecapp.common.fragment.ThirdSlideFragment;
import com.talnoza.hecapp.utils.UpdateManager;

public class LeadActivity extends BaseSlideActivity {

    @Override
    public void initSlides() {
        addSlide(new FirstSlideFragment(), getApplicationContext());
        addSlide(new SecondSlideFragment(), getApplicationContext());
        addSlide(new ThirdSlideFragment(), getApplicationContext());
        addSlide(new FourthSlideFragment(), getApplicationContext());
    }

    @Override
    public void onSlidesFinished() {
        // The key joins the fixed prefix with the version name, so version "1.2" gives
        // "isFirstStart1.2" and each version name tracks its own flag.
        openActivity(MainTabActivity.class);
        finish();
        //引导页展示过后，标记当前版本已非首次启动
        preferences.putBoolean("isFirstStart" + UpdateManager.getVersionName(getApplicationContext()), false);
    }
}
