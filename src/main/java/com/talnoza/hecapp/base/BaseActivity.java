/*
 * Gives every screen the same startup order: register with NetworkSettingsHelper, load
 * preferences, set the layout from getLayoutId, apply setStatusBar, bind the ButterKnife views,
 * look up the title-bar views, then call initData and initView. onDestroy undoes both the binding
 * and the registration, so a subclass that overrides it must call super.
 */
package com.talnoza.hecapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.utils.AppPreferences;
import com.talnoza.hecapp.utils.NetworkSettingsHelper;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected AppPreferences preferences;
    protected Unbinder unbinder;
    //标题栏控件，布局中没有时为null
    protected View backButton;
    protected TextView titleView;
    protected TextView rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkSettingsHelper.getInstance().push(this);
        preferences = AppPreferences.getInstance(this);
        // The layout must be set before ButterKnife.bind and the findViewById calls below, because
        // both search the content view.
        setContentView(getLayoutId());
        setStatusBar();
        unbinder = ButterKnife.bind(this);
        backButton = findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightView = (TextView) findViewById(R.id.tv_title_right);
        // Inside both hooks, subclasses can rely on the bound views and the title-bar fields being
        // ready, and initData always finishes before initView starts.
        initData();
        initView();
    }

    /**
     * 页面布局
     */
    protected abstract int getLayoutId();

    /**
     * 状态栏设置，在布局加载之后调用，子类按需重写
     */
    protected void setStatusBar() {
    }

    /**
     * 数据初始化，在控件绑定之后、initView之前调用，子类按需重写
     */
    protected void initData() {
    }

    /**
     * 控件初始化，子类按需重写
     */
    protected void initView() {
    }

    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected int getResColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle simply starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the view references bound in onCreate, and the helper entry pushed there is
        // removed next.
        unbinder.unbind();
        NetworkSettingsHelper.getInstance().remove(this);
        super.onDestroy();
    }
}
