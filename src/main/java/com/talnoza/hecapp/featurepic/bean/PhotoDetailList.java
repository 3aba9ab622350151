/*
 * Holds two lists that describe photos: detailed photo or video records and tags placed on images,
 * both defined as nested static classes. The outer getters return the stored list objects
 * themselves, so a caller that changes a returned list changes this object. The nested classes
 * have setters only, and every one of those setters stores its argument unchanged.
 */
package com.talnoza.hecapp.featurepic.bean;

import java.util.ArrayList;

public class PhotoDetailList {

    /**
     * Null until setDetails is called; the list passed in is kept as the same reference, not
     * copied.
     */
    private ArrayList<PhotoDetailEntityExtend> details;
    /**
     * Null until setImageTags is called; kept by reference like details.
     */
    private ArrayList<PhotoTag> imageTags;

    /**
     * Returns the field itself, so adding to or clearing the result changes this object's list.
     */
    public ArrayList<PhotoDetailEntityExtend> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<PhotoDetailEntityExtend> details) {
        this.details = details;
    }

    public ArrayList<PhotoTag> getImageTags() {
        return imageTags;
    }

    public void setImageTags(ArrayList<PhotoTag> imageTags) {
        this.imageTags = imageTags;
    }

    /**
     * One photo or video record: where it was taken (house, land block, building, unit, floor,
     * door), four levels of score content, picture metadata, upload times and coordinates.
     */
    public static class PhotoDetailEntityExtend {

        /**
         * The boxed fields (Long, Integer, Double) start as null and can be set back to null,
         * while the primitive int and long fields start at 0 and can never hold null.
         */
        private Long id;
        private String mediaType;
        private Integer houseID;
        private String houseName;
        private String houseNumber;
        private Integer houseNumberId;
        private Integer landBlockId;
        private String landBlockName;
        /**
         * Both times are kept as plain strings, so nothing here checks their format.
         */
        private String photoCreateTime;
        private String photoRealTime;
        private String buildNameSingle;
        private String buildName;
        private String unitName;
        private String floorName;
        private String doorName;
        private String innerFuncName;
        private String commonFuncName;
        /**
         * Four separate score-content strings, one per level; any level can be null independently
         * of the others.
         */
        private String firstScoreContent;
        private String secondScoreContent;
        private String thirdScoreContent;
        private String fourthScoreContent;
        private Integer configId;
        private String picType;
        private String picTitle;
        private String picDesc;
        /**
         * userId and photoSize are primitives, so a record whose setter was never called reads 0
         * rather than null.
         */
        private int userId;
        private int photoSize;
        /**
         * videoTime, width and height are strings, not numbers, so any arithmetic on them needs
         * parsing first.
         */
        private String videoTime;
        private String width;
        private String height;
        /**
         * The upload time is stored twice: as a long here and as a string in photoUploadRealTime.
         * The two setters are independent, so nothing keeps them consistent.
         */
        private long photoUploadTime;
        private String photoUploadRealTime;
        private String qiNiuSrc;
        /**
         * Coordinates stay null until set, which tells an unset position apart from 0.0.
         */
        private Double latitude;
        private Double longitude;

        public void setId(Long id) {
            this.id = id;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setHouseID(Integer houseID) {
            this.houseID = houseID;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public void setHouseNumber(String houseNumber) {
            this.houseNumber = houseNumber;
        }

        public void setHouseNumberId(Integer houseNumberId) {
            this.houseNumberId = houseNumberId;
        }

        public void setLandBlockId(Integer landBlockId) {
            this.landBlockId = landBlockId;
        }

        public void setLandBlockName(String landBlockName) {
            this.landBlockName = landBlockName;
        }

        public void setPhotoCreateTime(String photoCreateTime) {
            this.photoCreateTime = photoCreateTime;
        }

        public void setPhotoRealTime(String photoRealTime) {
            this.photoRealTime = photoRealTime;
        }

        public void setBuildNameSingle(String buildNameSingle) {
            this.buildNameSingle = buildNameSingle;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public void setDoorName(String doorName) {
            this.doorName = doorName;
        }

        public void setInnerFuncName(String innerFuncName) {
            this.innerFuncName = innerFuncName;
        }

        public void setCommonFuncName(String commonFuncName) {
            this.commonFuncName = commonFuncName;
        }

        public void setFirstScoreContent(String firstScoreContent) {
            this.firstScoreContent = firstScoreContent;
        }

        public void setSecondScoreContent(String secondScoreContent) {
            this.secondScoreContent = secondScoreContent;
        }

        public void setThirdScoreContent(String thirdScoreContent) {
            this.thirdScoreContent = thirdScoreContent;
        }

        public void setFourthScoreContent(String fourthScoreContent) {
            this.fourthScoreContent = fourthScoreContent;
        }

        public void setConfigId(Integer configId) {
            this.configId = configId;
        }

        public void setPicType(String picType) {
            this.picType = picType;
        }

        public void setPicTitle(String picTitle) {
            this.picTitle = picTitle;
        }

        public void setPicDesc(String picDesc) {
            this.picDesc = picDesc;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setPhotoSize(int photoSize) {
            this.photoSize = photoSize;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setPhotoUploadTime(long photoUploadTime) {
            this.photoUploadTime = photoUploadTime;
        }

        public void setPhotoUploadRealTime(String photoUploadRealTime) {
            this.photoUploadRealTime = photoUploadRealTime;
        }

        public void setQiNiuSrc(String qiNiuSrc) {
            this.qiNiuSrc = qiNiuSrc;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * One tag on an image: a position given as two strings, text content, a direction code, a
     * type, an image source and an id.
     */
    public static class PhotoTag {

        private String tagX;
        private String tagY;
        private String tagContent;
        /**
         * Defaults to 0. If this value is passed to DIRECTION.fromValue, 0 maps to LEFT_CENTER, 1
         * to RIGHT_CENTER, and any other value also ends up as LEFT_CENTER.
         */
        private int tagDirection;
        private String tagType;
        private String tagImageSrc;
        private String tagID;

        public void setTagX(String tagX) {
            this.tagX = tagX;
        }

        public void setTagY(String tagY) {
            this.tagY = tagY;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }

        public void setTagDirection(int tagDirection) {
            this.tagDirection = tagDirection;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public void setTagImageSrc(String tagImageSrc) {
            this.tagImageSrc = tagImageSrc;
        }

        public void setTagID(String tagID) {
            this.tagID = tagID;
        }
    }
}
