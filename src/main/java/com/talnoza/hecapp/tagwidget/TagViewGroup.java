/*
 * A tag group: a dot drawn in onDraw plus one TagView child placed on the dot's left or right
 * according to direction. onMeasure sizes the group as dot area plus gap plus text; onLayout and
 * getDotCenterX place the text and the dot on opposite ends. TagImageView uses getDotCenterX to
 * line the dot up with the model position. In edit mode a GestureDetector turns touches into
 * click, long-press and drag callbacks. The group never moves itself; it only reports where the
 * dot should go.
 */
package com.talnoza.hecapp.tagwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.talnoza.hecapp.utils.DensityUtils;

/**
 * 一个标签组：圆点加一条标签文字，文字在圆点左侧或右侧（见 DIRECTION）。
 * 编辑模式下可拖动（经 TagGroupScrollListener 报告圆点的新位置）、单击、长按删除。
 */
public class TagViewGroup extends ViewGroup {

    /**
     * 标签组点击监听
     */
    public interface TagGroupClickListener {
        /**
         * 点击圆点
         */
        void onTagGroupClick(TagViewGroup tagGroup);

        /**
         * 点击标签文字，index 为标签在组内的序号
         */
        void onTagClick(TagViewGroup tagGroup, TagView tagView, int index);

        /**
         * 长按标签组，请求删除
         */
        void onTagGroupRemove(TagViewGroup tagGroup);
    }

    /**
     * 标签组拖动监听
     */
    public interface TagGroupScrollListener {
        /**
         * 拖动中，x、y 为圆点中心在父 View 中的新位置（像素）
         */
        void onTagGroupScroll(TagViewGroup tagGroup, float x, float y);
    }

    private final TagGroupModel tagGroupModel;
    private final TagView tagView;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the inner white dot.
     */
    private final float dotRadius;
    /**
     * Radius of the outer ring. It sets the dot area to twice this value, both in measuring and in
     * where the dot centre sits.
     */
    private final float dotRingRadius;
    /**
     * Horizontal space between the dot area and the text.
     */
    private final int dotGap;
    private final GestureDetector gestureDetector;
    /**
     * Kept in step with the model's int code only through setDirection.
     */
    private DIRECTION direction;
    private boolean editMode;
    private TagGroupClickListener tagGroupClickListener;
    private TagGroupScrollListener tagGroupScrollListener;
    /**
     * Screen-space touch position at the moment of touch-down. Raw coordinates are used because
     * the group moves during a drag, which would shift local coordinates under the finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Dot centre in parent coordinates at touch-down; a drag adds the finger's total displacement
     * to it.
     */
    private float downCenterX;
    private float downCenterY;

    TagViewGroup(Context context, TagGroupModel tagGroupModel) {
        super(context);
        this.tagGroupModel = tagGroupModel;
        // An unknown model code becomes LEFT_CENTER here, but the model keeps its original int
        // until setDirection is called.
        this.direction = DIRECTION.fromValue(tagGroupModel.getDirection());
        dotRadius = DensityUtils.dpToPx(context, 4);
        dotRingRadius = DensityUtils.dpToPx(context, 7);
        dotGap = DensityUtils.dpToPx(context, 4);
        // ViewGroups skip onDraw by default; without this line the dot would not be painted.
        setWillNotDraw(false);
        tagView = new TagView(context);
        tagView.setText(tagGroupModel.getTagName());
        addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        gestureDetector = new GestureDetector(context, new TagGestureListener());
    }

    TagGroupModel getTagGroupModel() {
        return tagGroupModel;
    }

    DIRECTION getDirection() {
        return direction;
    }

    /**
     * Both a layout request and a redraw are needed: the text changes sides, and the dot's x from
     * getDotCenterX changes too.
     */
    void setDirection(DIRECTION direction) {
        this.direction = direction;
        tagGroupModel.setDirection(direction.getValue());
        requestLayout();
        invalidate();
    }

    void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    void setTagGroupClickListener(TagGroupClickListener tagGroupClickListener) {
        this.tagGroupClickListener = tagGroupClickListener;
    }

    void setTagGroupScrollListener(TagGroupScrollListener tagGroupScrollListener) {
        this.tagGroupScrollListener = tagGroupScrollListener;
    }

    /**
     * 圆点中心在本 View 内的 x 坐标
     */
    float getDotCenterX() {
        // The dot sits at the end opposite the text. For a measured width of 100 and a ring radius
        // of 14, LEFT_CENTER gives 86 and RIGHT_CENTER gives 14.
        return direction == DIRECTION.LEFT_CENTER ? getMeasuredWidth() - dotRingRadius : dotRingRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, ring radius 14, gap 8 and text 60×40 give dotSize 28, width 28 + 8 + 60 =
        // 96 and height max(28, 40) = 40. The text is measured with the parent's specs unchanged.
        int dotSize = (int) (dotRingRadius * 2);
        measureChild(tagView, widthMeasureSpec, heightMeasureSpec);
        int width = dotSize + dotGap + tagView.getMeasuredWidth();
        int height = Math.max(dotSize, tagView.getMeasuredHeight());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int tagWidth = tagView.getMeasuredWidth();
        int tagHeight = tagView.getMeasuredHeight();
        int tagTop = (getMeasuredHeight() - tagHeight) / 2;
        // LEFT_CENTER puts the text at x 0 and leaves the dot on the right; RIGHT_CENTER pushes
        // the text flush right and leaves the dot on the left.
        int tagLeft = direction == DIRECTION.LEFT_CENTER ? 0 : getMeasuredWidth() - tagWidth;
        tagView.layout(tagLeft, tagTop, tagLeft + tagWidth, tagTop + tagHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getDotCenterX();
        float cy = getHeight() / 2f;
        // The ring is drawn first and the white dot second, so the dot appears on top of the
        // darker ring.
        dotPaint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, dotRingRadius, dotPaint);
        dotPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, dotRadius, dotPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 非编辑模式不处理触摸，事件交给下面的图片
        if (!editMode) {
            // Returning false means this group does not take the gesture, and the detector sees no
            // events while edit mode is off.
            return false;
        }
        gestureDetector.onTouchEvent(event);
        // Returning true, whatever the detector reports, keeps the move and up events of the
        // gesture coming to this view.
        return true;
    }

    private class TagGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // onDown must return true, or the detector will not report taps and scrolls. Here it
            // also records the drag anchors.
            downRawX = e.getRawX();
            downRawY = e.getRawY();
            // Adding getLeft converts the dot centre into parent coordinates, the same space
            // TagImageView clamps against its own width.
            downCenterX = getLeft() + getDotCenterX();
            downCenterY = getTop() + getHeight() / 2f;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (tagGroupClickListener != null) {
                // Only x is compared, so any tap within the text's horizontal span counts as a
                // text tap. The index is always 0 because the group holds one TagView.
                if (e.getX() >= tagView.getLeft() && e.getX() <= tagView.getRight()) {
                    tagGroupClickListener.onTagClick(TagViewGroup.this, tagView, 0);
                } else {
                    tagGroupClickListener.onTagGroupClick(TagViewGroup.this);
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (tagGroupClickListener != null) {
                // Removal is only requested; the listener must call TagImageView.removeTagGroup to
                // actually take the group away.
                tagGroupClickListener.onTagGroupRemove(TagViewGroup.this);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 拖动时不让父 View 拦截事件
            getParent().requestDisallowInterceptTouchEvent(true);
            if (tagGroupScrollListener != null) {
                // The total displacement since touch-down is added to the starting centre; the
                // incremental distanceX and distanceY are ignored. For example, down at raw (500,
                // 800) with centre (200, 300), then a move to (530, 790), reports (230, 290).
                tagGroupScrollListener.onTagGroupScroll(TagViewGroup.this,
                        downCenterX + e2.getRawX() - downRawX, downCenterY + e2.getRawY() - downRawY);
            }
            return true;
        }
    }
}
