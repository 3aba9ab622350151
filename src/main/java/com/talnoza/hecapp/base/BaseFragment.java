/*
 * Inflates the fragment's layout, binds its ButterKnife views, caches the host activity, context
 * and preferences, then hands control to onViewBound, which by default runs initData and then
 * initView. onViewBound has no access modifier, so only subclasses in this package, such as
 * LazyInitFragment, can change when those hooks run. The binding is released in onDestroyView and
 * made again on the next onCreateView.
 */
package com.talnoza.hecapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.utils.AppPreferences;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected Context context;
    protected AppPreferences preferences;
    private View rootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false means the container only supplies layout parameters; the fragment manager
        // attaches the returned view.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        context = getContext();
        // preferences is built from context, so context must be assigned first.
        preferences = AppPreferences.getInstance(context);
        onViewBound();
        return rootView;
    }

    //控件绑定完成后初始化数据和控件（LazyInitFragment改为可见时再初始化）
    void onViewBound() {
        initData();
        initView();
    }

    /**
     * 页面布局
     */
    protected abstract int getLayoutId();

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

    protected void setTitle(String title) {
        // Searches only this fragment's own view, so it works only after onCreateView and when the
        // layout contains tv_title.
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(title);
    }

    protected void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
