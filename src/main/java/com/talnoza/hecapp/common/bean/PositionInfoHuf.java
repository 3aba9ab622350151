/*
 * Plain data holder for a position whose position id and parent id are strings, unlike the int id
 * in PositionInfo. It also holds a nullable Long id, a title, a type and a boxed building id, each
 * with a getter and setter.
 */
package com.talnoza.hecapp.common.bean;

public class PositionInfoHuf {
    private Long id;

    /**
     * A String, so comparisons with other ids need equals rather than ==. The same holds for
     * parentID.
     */
    private String positionID;

    private String positionTitle;

    private int positionType;

    private String parentID;

    /**
     * Boxed, so a null building id is possible, and unboxing it into an int would throw.
     */
    private Integer buildID;

    public PositionInfoHuf(Long id, String positionID, String positionTitle,
                           int positionType, String parentID, Integer buildID) {
        this.id = id;
        this.positionID = positionID;
        this.positionTitle = positionTitle;
        this.positionType = positionType;
        this.parentID = parentID;
        this.buildID = buildID;
    }

    public PositionInfoHuf() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPositionID() {
        return this.positionID;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }

    public String getPositionTitle() {
        return this.positionTitle;
    }

    public void setPositionTitle(String positionTitle) {
        this.positionTitle = positionTitle;
    }

    public int getPositionType() {
        return this.positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getParentID() {
        return this.parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }


    public Integer getBuildID() {
        return this.buildID;
    }

    public void setBuildID(Integer buildID) {
        this.buildID = buildID;
    }
}
