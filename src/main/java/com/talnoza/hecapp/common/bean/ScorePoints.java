/*
 * Plain data holder for a score point, with a nullable Long id, an int grade id, a grade name, an
 * int parent id, and a type and status, each with a getter and setter.
 */
package com.talnoza.hecapp.common.bean;

public class ScorePoints {
    private Long id;

    private int gradeID;

    private String gradeName;

    /**
     * A primitive int, so a record built with the empty constructor reads a parent id of 0 rather
     * than null.
     */
    private int parentID;

    private int scoreType;

    private int scoreStatus;

    /**
     * Sets all six fields in declared order. Only id and gradeName can be null.
     */
    public ScorePoints(Long id, int gradeID, String gradeName, int parentID,
            int scoreType, int scoreStatus) {
        this.id = id;
        this.gradeID = gradeID;
        this.gradeName = gradeName;
        this.parentID = parentID;
        this.scoreType = scoreType;
        this.scoreStatus = scoreStatus;
    }

    public ScorePoints() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getGradeID() {
        return this.gradeID;
    }

    public void setGradeID(int gradeID) {
        this.gradeID = gradeID;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getParentID() {
        return this.parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }

    public int getScoreType() {
        return this.scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public int getScoreStatus() {
        return this.scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }
}
