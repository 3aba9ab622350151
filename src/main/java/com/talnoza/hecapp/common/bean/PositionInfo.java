/*
 * Plain data holder for a position. It has a nullable Long id, an int position id and type, a
 * title, a score configuration id, and a boxed building id, each with a getter and setter.
 */
package com.talnoza.hecapp.common.bean;

public class PositionInfo {
    private Long id;

    private int positionID;

    private String positionTitle;

    private int positionType;

    private int scoreConfigId;

    /**
     * Boxed, so a position may have no building (null). Primitive int fields instead read 0 when
     * unset.
     */
    private Integer buildID;

    /**
     * Sets every field in declared order. The empty constructor leaves the ints at 0 and the
     * references at null.
     */
    public PositionInfo(Long id, int positionID, String positionTitle,
            int positionType, int scoreConfigId, Integer buildID) {
        this.id = id;
        this.positionID = positionID;
        this.positionTitle = positionTitle;
        this.positionType = positionType;
        this.scoreConfigId = scoreConfigId;
        this.buildID = buildID;
    }

    public PositionInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPositionID() {
        return this.positionID;
    }

    public void setPositionID(int positionID) {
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

    public int getScoreConfigId() {
        return this.scoreConfigId;
    }

    public void setScoreConfigId(int scoreConfigId) {
        this.scoreConfigId = scoreConfigId;
    }

    public Integer getBuildID() {
        return this.buildID;
    }

    public void setBuildID(Integer buildID) {
        this.buildID = buildID;
    }
    
    
}
