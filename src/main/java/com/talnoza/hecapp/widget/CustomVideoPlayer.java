/*
 * Video player view that adds nothing to JZVideoPlayerStandard; both constructors pass straight
 * through, for code and XML.
 */
package com.talnoza.hecapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 照片详情页的视频播放器
 */
public class CustomVideoPlayer extends JZVideoPlayerStandard {

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
