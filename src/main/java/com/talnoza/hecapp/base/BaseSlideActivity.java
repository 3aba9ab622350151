/*
 * Shows, in a ViewPager, the slides that a subclass adds in initSlides, with one button whose
 * label switches from next to start on the last page. initSlides must add every slide before the
 * adapter is created just after it.
 */
package com.talnoza.hecapp.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talnoza.hecapp.R;
import com.talnoza.hecapp.common.adapter.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页基类：ViewPager展示添加的各页，最后一页点击开始后结束引导
 */
public abstract class BaseSlideActivity extends BaseActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager slidePager;
    private TextView nextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide;
    }

    @Override
    protected void initView() {
        super.initView();
        slidePager = (ViewPager) findViewById(R.id.vp_slides);
        nextView = (TextView) findViewById(R.id.tv_slide_next);
        initSlides();
        slidePager.setAdapter(new PagerAdapter(getSupportFragmentManager(), slides));
        // Labels the starting page, because the page-change listener fires only when the selection
        // changes later.
        updateNextText(slidePager.getCurrentItem());
        slidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextText(position);
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = slidePager.getCurrentItem();
                // Example: with four slides, a click on pages 0 to 2 advances one page and a click
                // on page 3 finishes. With no slides, 0 < -1 is false, so the first click finishes
                // at once.
                if (current < slides.size() - 1) {
                    slidePager.setCurrentItem(current + 1);
                } else {
                    onSlidesFinished();
                }
            }
        });
    }

    /**
     * 添加各引导页
     */
    public abstract void initSlides();

    /**
     * 引导页全部看完
     */
    public abstract void onSlidesFinished();

    protected void addSlide(Fragment fragment, Context context) {
        // Creates a new fragment from the class name and arguments, so the passed instance serves
        // only as a template and its class needs a public no-argument constructor.
        slides.add(Fragment.instantiate(context, fragment.getClass().getName(), fragment.getArguments()));
    }

    //最后一页显示“开始体验”，其余显示“下一步”
    private void updateNextText(int position) {
        nextView.setText(position < slides.size() - 1 ? "下一步" : "开始体验");
    }
}
