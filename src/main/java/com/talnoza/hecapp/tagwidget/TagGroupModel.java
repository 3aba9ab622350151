/*
 * Plain data for one image tag: an id, a photo source, the tag text, two scenery strings, a
 * direction code and a position. The position is given as fractions of the image's width and
 * height. TagViewGroup reads the direction code through DIRECTION.fromValue and writes it back
 * when the direction flips. TagImageView rewrites percentX and percentY when a tag is dragged and
 * reads them to place the tag.
 */
package com.talnoza.hecapp.tagwidget;

public class TagGroupModel {
    private Long id;

    private String photoSrc;

    private String tagName;

    private String sceneryType;

    private String sceneryId;

    /**
     * Int code of a DIRECTION value: 0 is LEFT_CENTER and 1 is RIGHT_CENTER; other values are
     * treated as LEFT_CENTER when read.
     */
    private int direction;

    /**
     * Fraction of the image width where the dot centre sits. After a drag in TagImageView it lies
     * in 0..1, but neither the setter nor the constructor checks the range.
     */
    private float percentX;

    private float percentY;

    /**
     * Stores every argument unchanged, with no validation of direction or of the percentages.
     */
    public TagGroupModel(Long id, String photoSrc, String tagName, String sceneryType,
                         String sceneryId, int direction, float percentX, float percentY) {
        this.id = id;
        this.photoSrc = photoSrc;
        this.tagName = tagName;
        this.sceneryType = sceneryType;
        this.sceneryId = sceneryId;
        this.direction = direction;
        this.percentX = percentX;
        this.percentY = percentY;
    }

    /**
     * Leaves the id and strings null and the numbers 0, which puts the dot at the top-left corner
     * with LEFT_CENTER direction.
     */
    public TagGroupModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhotoSrc() {
        return this.photoSrc;
    }

    public void setPhotoSrc(String photoSrc) {
        this.photoSrc = photoSrc;
    }

    public String getTagName() {
        return this.tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getSceneryType() {
        return this.sceneryType;
    }

    public void setSceneryType(String sceneryType) {
        this.sceneryType = sceneryType;
    }

    public String getSceneryId() {
        return this.sceneryId;
    }

    public void setSceneryId(String sceneryId) {
        this.sceneryId = sceneryId;
    }

    public int getDirection() {
        return this.direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public float getPercentX() {
        return this.percentX;
    }

    public void setPercentX(float percentX) {
        this.percentX = percentX;
    }

    public float getPercentY() {
        return this.percentY;
    }

    public void setPercentY(float percentY) {
        this.percentY = percentY;
    }
}
