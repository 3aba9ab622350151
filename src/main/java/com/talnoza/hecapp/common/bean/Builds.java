/*
 * Plain data holder for one building record. It has a nullable Long id, integer fields for the
 * build id, status, city, aid and user, and string fields for the name, period number and picture.
 * It offers a full constructor, an empty constructor, and a getter and setter for each field. The
 * plan flag and both picture counts are boxed Integers, so they can be null, unlike the primitive
 * int fields.
 */
package com.talnoza.hecapp.common.bean;

public class Builds {
    /**
     * Kept separate from buildID. Being a Long, it can stay null, while buildID defaults to 0 when
     * unset.
     */
    private Long id;

    private int buildID;

    private String buildName;

    private String periodNumber;

    private int buildStatus;

    private int buildCityID;

    private int buildAid;

    private int userId;

    /**
     * Boxed so that "not set" (null) differs from 0. Unboxing a null value from getIsPlan into an
     * int throws NullPointerException; the same applies to the two picture counts.
     */
    private Integer isPlan;

    private String buildPic;

    private Integer totalPicCount;

    private Integer newAddPicCount;

    /**
     * Takes every field in declared order. Several adjacent parameters are ints, so swapped
     * arguments still compile.
     */
    public Builds(Long id, int buildID, String buildName, String periodNumber,
                  int buildStatus, int buildCityID, int buildAid, int userId,
                  Integer isPlan, String buildPic, Integer totalPicCount,
                  Integer newAddPicCount) {
        this.id = id;
        this.buildID = buildID;
        this.buildName = buildName;
        this.periodNumber = periodNumber;
        this.buildStatus = buildStatus;
        this.buildCityID = buildCityID;
        this.buildAid = buildAid;
        this.userId = userId;
        this.isPlan = isPlan;
        this.buildPic = buildPic;
        this.totalPicCount = totalPicCount;
        this.newAddPicCount = newAddPicCount;
    }

    /**
     * Leaves the int fields at 0 and the reference fields, including the id and the boxed counts,
     * at null.
     */
    public Builds() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBuildID() {
        return this.buildID;
    }

    public void setBuildID(int buildID) {
        this.buildID = buildID;
    }

    public String getBuildName() {
        return this.buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getPeriodNumber() {
        return this.periodNumber;
    }

    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    public int getBuildStatus() {
        return this.buildStatus;
    }

    public void setBuildStatus(int buildStatus) {
        this.buildStatus = buildStatus;
    }

    public int getBuildCityID() {
        return this.buildCityID;
    }

    public void setBuildCityID(int buildCityID) {
        this.buildCityID = buildCityID;
    }

    public int getBuildAid() {
        return this.buildAid;
    }

    public void setBuildAid(int buildAid) {
        this.buildAid = buildAid;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getIsPlan() {
        return this.isPlan;
    }

    public void setIsPlan(Integer isPlan) {
        this.isPlan = isPlan;
    }

    public String getBuildPic() {
        return this.buildPic;
    }

    public void setBuildPic(String buildPic) {
        this.buildPic = buildPic;
    }

    public Integer getTotalPicCount() {
        return this.totalPicCount;
    }

    public void setTotalPicCount(Integer totalPicCount) {
        this.totalPicCount = totalPicCount;
    }

    public Integer getNewAddPicCount() {
        return this.newAddPicCount;
    }

    public void setNewAddPicCount(Integer newAddPicCount) {
        this.newAddPicCount = newAddPicCount;
    }
}
