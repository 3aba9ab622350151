/*
 * An image with tag groups laid on top of it, each tag's dot placed at its model's fractional
 * position. The view keeps its own list of TagViewGroup children, hands them the current edit mode
 * and listeners, and in onLayout moves each one so its dot lands at the model position. onTagClick
 * and onTagGroupScroll change the model, either the direction or the percentages, and then lay the
 * group out again.
 */
package com.talnoza.hecapp.tagwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可打标签的图片：一张铺满的图片，上面按 percentX/percentY（占图片宽高的比例）放置标签组。
 * 编辑模式下标签组可拖动、点击，拖动后的位置写回各自的 TagGroupModel。
 */
public class TagImageView extends FrameLayout {

    /**
     * The first child, so tag groups added later are drawn above it.
     */
    private final ImageView imageView;
    /**
     * Only the tag groups, kept in the order they were added. onLayout uses this list instead of
     * getChildAt so the image is not repositioned.
     */
    private final List<TagViewGroup> tagGroups = new ArrayList<>();
    /**
     * The mode and listeners are remembered so that groups added later receive the same settings
     * as the existing ones.
     */
    private boolean editMode;
    private TagViewGroup.TagGroupClickListener tagGroupClickListener;
    private TagViewGroup.TagGroupScrollListener tagGroupScrollListener;

    public TagImageView(Context context) {
        this(context, null);
    }

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // With FIT_XY plus adjustViewBounds, a full-width image takes the height matching its
        // aspect ratio. The view box then equals the picture, so fractions of the view size are
        // fractions of the image.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * 在 model 的位置上添加一个标签组
     */
    public void addTagGroup(TagGroupModel tagGroupModel) {
        // The new group receives the current mode and listeners, which may be null if they were
        // never set.
        TagViewGroup tagGroup = new TagViewGroup(getContext(), tagGroupModel);
        tagGroup.setEditMode(editMode);
        tagGroup.setTagGroupClickListener(tagGroupClickListener);
        tagGroup.setTagGroupScrollListener(tagGroupScrollListener);
        tagGroups.add(tagGroup);
        // The group's position from FrameLayout is overridden in onLayout by layoutTagGroup.
        addView(tagGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeTagGroup(TagViewGroup tagGroup) {
        // Both removals are needed: a group removed only as a view would still be laid out and
        // would still be returned by getTagGroupModels.
        tagGroups.remove(tagGroup);
        removeView(tagGroup);
    }

    public void setEditMode(boolean editMode) {
        // The mode is stored for future groups and pushed to every existing one.
        this.editMode = editMode;
        for (TagViewGroup tagGroup : tagGroups) {
            tagGroup.setEditMode(editMode);
        }
    }

    public void setTagGroupClickListener(TagViewGroup.TagGroupClickListener tagGroupClickListener) {
        // onTagClick and onTagGroupScroll below match this interface's signatures, but they only
        // run if the listener forwards to them.
        this.tagGroupClickListener = tagGroupClickListener;
        for (TagViewGroup tagGroup : tagGroups) {
            tagGroup.setTagGroupClickListener(tagGroupClickListener);
        }
    }

    public void setTagGroupScrollListener(TagViewGroup.TagGroupScrollListener tagGroupScrollListener) {
        this.tagGroupScrollListener = tagGroupScrollListener;
        for (TagViewGroup tagGroup : tagGroups) {
            tagGroup.setTagGroupScrollListener(tagGroupScrollListener);
        }
    }

    /**
     * 图片上当前的标签，位置和方向为当前值
     */
    public List<TagGroupModel> getTagGroupModels() {
        // A new list on each call, but it holds the live model objects, so later drags or
        // direction flips change models already returned.
        List<TagGroupModel> models = new ArrayList<>();
        for (TagViewGroup tagGroup : tagGroups) {
            models.add(tagGroup.getTagGroupModel());
        }
        return models;
    }

    /**
     * 点击标签文字：文字换到圆点的另一侧
     */
    public void onTagClick(TagViewGroup tagGroup, TagView tagView, int index) {
        // setDirection also writes the new code into the model and requests layout; tagView and
        // index are not used here.
        tagGroup.setDirection(tagGroup.getDirection() == DIRECTION.LEFT_CENTER
                ? DIRECTION.RIGHT_CENTER : DIRECTION.LEFT_CENTER);
    }

    /**
     * 拖动标签组：圆点移到 (x, y)，限制在图片范围内
     */
    public void onTagGroupScroll(TagViewGroup tagGroup, float x, float y) {
        // Clamped to the view box. For example, with width 1000, x = -20 gives 0 and x = 1500
        // gives 1000, which are percentX 0.0 and 1.0. If width is 0, the division below is 0/0 and
        // yields NaN.
        float clampedX = Math.max(0, Math.min(x, getWidth()));
        float clampedY = Math.max(0, Math.min(y, getHeight()));
        TagGroupModel model = tagGroup.getTagGroupModel();
        model.setPercentX(clampedX / getWidth());
        model.setPercentY(clampedY / getHeight());
        // Repositions just this group at once, without a full layout pass.
        layoutTagGroup(tagGroup);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays out the image and also places the groups at FrameLayout's default spots; the
        // loop then moves each group to its model position.
        super.onLayout(changed, left, top, right, bottom);
        for (TagViewGroup tagGroup : tagGroups) {
            layoutTagGroup(tagGroup);
        }
    }

    /**
     * 让标签组的圆点中心落在 model 的比例位置上
     */
    private void layoutTagGroup(TagViewGroup tagGroup) {
        TagGroupModel model = tagGroup.getTagGroupModel();
        // For example, percentX 0.25 and width 800 give centerX 200. A group 100 px wide whose dot
        // centre is at 86 then gets left 114. The int cast truncates fractions.
        int centerX = (int) (model.getPercentX() * getWidth());
        int centerY = (int) (model.getPercentY() * getHeight());
        int groupLeft = centerX - (int) tagGroup.getDotCenterX();
        // The dot is drawn at half the group's height, so centring the group vertically on centerY
        // puts the dot on the target point.
        int groupTop = centerY - tagGroup.getMeasuredHeight() / 2;
        tagGroup.layout(groupLeft, groupTop,
                groupLeft + tagGroup.getMeasuredWidth(), groupTop + tagGroup.getMeasuredHeight());
    }
}
