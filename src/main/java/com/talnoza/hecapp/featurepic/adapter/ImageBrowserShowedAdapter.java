/*
 * Supplies ViewPager pages for a full-screen viewer over PhotoTimeListBean records nested in
 * CategoryDetailEntity, one page per record. Records whose data type is "1" become video player
 * pages; all other records become zoomable PhotoView pages loaded from the photo URL. Tapping an
 * image page hides or restores the caller's bottom bar with a slide, and one controlsVisible flag
 * held by the adapter decides which way the next tap goes. Pages are built in instantiateItem, the
 * page view is its own pager key, and destroyItem clears a page's image loading before removing
 * it.
 */
package com.talnoza.hecapp.featurepic.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.github.chrisbanes.photoview.PhotoView;
import com.talnoza.hecapp.R;
import com.talnoza.hecapp.featurepic.bean.CategoryDetailEntity;
import com.talnoza.hecapp.utils.GlideUtils;
import com.talnoza.hecapp.utils.MediaUtils;

import java.util.List;

/**
 * Dec ： 图片预览适配器-已传的-比照记录
 */
public class ImageBrowserShowedAdapter extends PagerAdapter implements View.OnClickListener {
    private final List<CategoryDetailEntity.DataBean.PhotoListBean.PhotoTimeListBean> items;
    private final Context context;
    private final LayoutInflater inflater;
    private final LinearLayout bottomBar;
    /**
     * One flag for the whole adapter: a tap on any image page flips it, whichever page showed the
     * bar before.
     */
    private boolean controlsVisible=true;

    public ImageBrowserShowedAdapter(Context context, LinearLayout bottomBar, List<CategoryDetailEntity.DataBean.PhotoListBean.PhotoTimeListBean> items) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
        this.bottomBar=bottomBar;
        this.items=items;
    }

    @Override
    public int getCount() {
        // The pager reads its page count from the caller's list, so changes to that list need
        // notifyDataSetChanged on this adapter.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The object compared here is the view returned from instantiateItem, so identity decides
        // the match.
        return view==o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object o) {
        // The key is the page view itself, so its image loading is cleared through GlideUtils and
        // then the view is detached from the pager.
        GlideUtils.getRequestManager(context).clear((View)o);
        container.removeView((View)o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CategoryDetailEntity.DataBean.PhotoListBean.PhotoTimeListBean item = items.get(position);
        View itemView=null;
        // Only the exact string "1" selects the video layout; null or any other value shows the
        // page as an image.
        if ("1".equals(item.getDataType())){//视频
            itemView= inflater.inflate(R.layout.item_browser_video, container, false);
            JZVideoPlayerStandard jzVideoPlayerStandard = itemView.findViewById(R.id.videoplayer);
            // Static flags on the player class, so every player is affected from this point on,
            // not just the one on this page.
            JZVideoPlayer.ACTION_BAR_EXIST = false;
            JZVideoPlayer.TOOL_BAR_EXIST = false;
            String path = item.getPhotoUrl();
            jzVideoPlayerStandard.setUp(path, 0, "");
            // The player gets the bare URL, but the thumbnail request uses the same URL with the
            // fixed suffix "?vframe/jpg/offset/1" appended.
            MediaUtils.loadImage(context,path+"?vframe/jpg/offset/1",jzVideoPlayerStandard.thumbImageView);
            container.addView(itemView);
        }else {//图片
            itemView= inflater.inflate(R.layout.item_browser_image, container, false);
            PhotoView imageView = itemView.findViewById(R.id.imageView);
            MediaUtils.loadImage(context,item.getPhotoUrl(),imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(controlsVisible){
                        // Slide the bar down by its height and only mark it GONE once the
                        // animation completes.
                        bottomBar.animate().translationY(bottomBar.getHeight())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        bottomBar.setVisibility(View.GONE);
                                    }
                                });
                        // The flag is set before the animation finishes, so a quick second tap
                        // already counts as a show request.
                        controlsVisible=false;
                    }else{
                        // The bar is GONE after hiding, so it is made VISIBLE first; otherwise the
                        // slide back would not be seen.
                        bottomBar.setVisibility(View.VISIBLE);
                        // The bar's animator keeps its last listener between animations, so
                        // setting this listener removes the hide listener, which would otherwise
                        // hide the bar again at the end of this slide.
                        bottomBar.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        });
                        controlsVisible=true;
                    }
                }
            });
            container.addView(itemView);
        }
        // Both branches have added the page to the container by this point, and the view doubles
        // as the key the pager hands back later.
        return itemView;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
