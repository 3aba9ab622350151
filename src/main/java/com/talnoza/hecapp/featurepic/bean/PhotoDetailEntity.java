/*
 * Holds the data kept for one photo or video record and lets that record travel between Android
 * components as a Parcel. The record covers location names and ids, four levels of scoring items,
 * title and description, size and duration, upload and recycle-bin state, and coordinates.
 * writeToParcel flattens the fields in one fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two sequences must stay in step. The
 * remaining members are plain accessors that store and return values with no checks.
 */
package com.talnoza.hecapp.featurepic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No field is validated or derived, and every value is kept exactly as set. Because equals and
 * hashCode are not overridden, two records with identical fields still compare unequal.
 */
public class PhotoDetailEntity implements Parcelable {


    /**
     * Boxed so it can be null before a value is assigned. writeValue and readValue carry that null
     * through a Parcel, which writeLong could not do.
     */
    private Long id;
    private String photoSrc;//照片路径
    private String mediaType;//照片或视频
    /**
     * Integer ids in this class, like this one, may be null. Unboxing a null one into an int
     * throws NullPointerException.
     */
    private Integer houseID;
    private String houseName;
    private String houseNumber;
    private Integer houseNumberID;
    private String landBlock;//楼栋
    private Integer landBlockId;
    private Integer cityID;
    private String photoCreateTime;//照片创建时间
    private String photoRealTime;//拍摄或录制时间
    private String buildNameSingle;
    private String buildName;
    private String unitName;
    private String floorName;
    private String doorName;
    private String innerFuncName;//内功能部位
    private String commonFuncName;//共通功能部位
    /**
     * Each of the four score levels pairs a display string with an Integer id. Nothing here ties a
     * level's id to its name, or requires lower levels to be filled when higher ones are.
     */
    private String firstScoreContent;//一级评分项名称
    private Integer firstScoreId;
    private String secondScoreContent;//二级
    private Integer secondScoreId;
    private String thirdScoreContent;//三级
    private Integer thirdScoreId;
    private String fourthScoreContent;//四级
    private Integer fourthScoreId;
    /**
     * Stored on its own; no code here computes it from the four score ids above.
     */
    private Integer lastConfigId;
    private String picType;//图片分类
    private String picTitle;//图片标题
    private String picDesc;//图片描述
    /**
     * Primitive, so it defaults to 0 rather than null and goes through writeInt and readInt.
     */
    private int userId;//用户ID
    private int editFlag;
    private String photoType;
    private String bpImageID;
    /**
     * Limited to the int range, at most 2147483647; the unit is not fixed by this class.
     */
    private int photoSize;//图片大小
    private String videoTime;//媒体时长
    /**
     * Width and height are kept as strings, not numbers, so a caller must parse them before doing
     * any arithmetic.
     */
    private String width;//图片宽度
    private String height;//图片高度
    /**
     * A long, while photoUploadRealTime is a String. The two upload times are held in different
     * forms, and this class does not keep them in sync.
     */
    private long photoUploadTime;//照片上传时间
    private String photoUploadRealTime;//照片上传时间
    /**
     * photoUploadYesOrNot is a boolean while photoUploadisSuccess is an int, so the success state
     * can take more than two values; this class gives none of them a meaning.
     */
    private boolean photoUploadYesOrNot;//照片是否已上传
    private int photoUploadisSuccess;//照片是否上传成功
    private boolean isInDustbin;//是否在回收站
    private boolean isWithTag;//是否带标签

    /**
     * Coordinates are boxed Doubles that start as null, so a record without a position can be told
     * apart from one at 0,0.
     */
    private Double latitude;
    private Double longitude;

    /**
     * Leaves every object field null and every primitive at 0 or false; callers fill the record
     * through the setters.
     */
    public PhotoDetailEntity() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them, because a Parcel holds no
     * field names. Reading one out of turn shifts every later read; for example, swapping the
     * photoSrc and mediaType lines here would load each value into the other's field.
     */
    protected PhotoDetailEntity(Parcel in) {
        // readValue returns whatever writeValue stored, including null. The cast matches the type
        // written at this slot, and the class loader lets the Parcel resolve that type.
        id = (Long) in.readValue(Long.class.getClassLoader());
        photoSrc = in.readString();
        mediaType = in.readString();
        houseID = (Integer) in.readValue(Integer.class.getClassLoader());
        houseName = in.readString();
        houseNumber = in.readString();
        houseNumberID = (Integer) in.readValue(Integer.class.getClassLoader());
        landBlock = in.readString();
        landBlockId = (Integer) in.readValue(Integer.class.getClassLoader());
        cityID = (Integer) in.readValue(Integer.class.getClassLoader());
        photoCreateTime = in.readString();
        photoRealTime = in.readString();
        buildNameSingle = in.readString();
        buildName = in.readString();
        unitName = in.readString();
        floorName = in.readString();
        doorName = in.readString();
        innerFuncName = in.readString();
        commonFuncName = in.readString();
        firstScoreContent = in.readString();
        firstScoreId = (Integer) in.readValue(Integer.class.getClassLoader());
        secondScoreContent = in.readString();
        secondScoreId = (Integer) in.readValue(Integer.class.getClassLoader());
        thirdScoreContent = in.readString();
        thirdScoreId = (Integer) in.readValue(Integer.class.getClassLoader());
        fourthScoreContent = in.readString();
        fourthScoreId = (Integer) in.readValue(Integer.class.getClassLoader());
        lastConfigId = (Integer) in.readValue(Integer.class.getClassLoader());
        picType = in.readString();
        picTitle = in.readString();
        picDesc = in.readString();
        // Primitives come back through readInt, readLong and readByte, matching the writes, and
        // never yield null.
        userId = in.readInt();
        editFlag = in.readInt();
        photoType = in.readString();
        bpImageID = in.readString();
        photoSize = in.readInt();
        videoTime = in.readString();
        width = in.readString();
        height = in.readString();
        photoUploadTime = in.readLong();
        photoUploadRealTime = in.readString();
        // Each boolean was written as one byte, 1 or 0, and any nonzero byte reads back as true.
        photoUploadYesOrNot = in.readByte() != 0;
        photoUploadisSuccess = in.readInt();
        isInDustbin = in.readByte() != 0;
        isWithTag = in.readByte() != 0;
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the object when it is
     * unparcelled.
     */
    public static final Creator<PhotoDetailEntity> CREATOR = new Creator<PhotoDetailEntity>() {
        @Override
        public PhotoDetailEntity createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor so the read order lives in one place.
            return new PhotoDetailEntity(in);
        }

        @Override
        public PhotoDetailEntity[] newArray(int size) {
            // Returns an array of the requested length in which every slot starts as null.
            return new PhotoDetailEntity[size];


        }

    };

    /**
     * Sets every field at once. The arguments follow the field declaration order and are stored
     * exactly as passed, with no null checks.
     */
    public PhotoDetailEntity(Long id, String photoSrc, String mediaType, Integer houseID, String houseName
                    , String houseNumber, Integer houseNumberID, String landBlock, Integer landBlockId
                    , Integer cityID, String photoCreateTime, String photoRealTime, String buildNameSingle
                    , String buildName, String unitName, String floorName, String doorName, String innerFuncName
                    , String commonFuncName, String firstScoreContent, Integer firstScoreId, String secondScoreContent
                    , Integer secondScoreId, String thirdScoreContent, Integer thirdScoreId, String fourthScoreContent
                    , Integer fourthScoreId, Integer lastConfigId, String picType, String picTitle, String picDesc
                    , int userId, int editFlag, String photoType, String bpImageID, int photoSize, String videoTime
                    , String width, String height, long photoUploadTime, String photoUploadRealTime, boolean
                    photoUploadYesOrNot, int photoUploadisSuccess, boolean isInDustbin, boolean isWithTag
                    , Double latitude, Double longitude) {
        this.id = id;
        this.photoSrc = photoSrc;
        this.mediaType = mediaType;
        this.houseID = houseID;
        this.houseName = houseName;
        this.houseNumber = houseNumber;
        this.houseNumberID = houseNumberID;
        this.landBlock = landBlock;
        this.landBlockId = landBlockId;
        this.cityID = cityID;
        this.photoCreateTime = photoCreateTime;
        this.photoRealTime = photoRealTime;
        this.buildNameSingle = buildNameSingle;
        this.buildName = buildName;
        this.unitName = unitName;
        this.floorName = floorName;
        this.doorName = doorName;
        this.innerFuncName = innerFuncName;
        this.commonFuncName = commonFuncName;
        this.firstScoreContent = firstScoreContent;
        this.firstScoreId = firstScoreId;
        this.secondScoreContent = secondScoreContent;
        this.secondScoreId = secondScoreId;
        this.thirdScoreContent = thirdScoreContent;
        this.thirdScoreId = thirdScoreId;
        this.fourthScoreContent = fourthScoreContent;
        this.fourthScoreId = fourthScoreId;
        this.lastConfigId = lastConfigId;
        this.picType = picType;
        this.picTitle = picTitle;
        this.picDesc = picDesc;
        this.userId = userId;
        this.editFlag = editFlag;
        this.photoType = photoType;
        this.bpImageID = bpImageID;
        this.photoSize = photoSize;
        this.videoTime = videoTime;
        this.width = width;
        this.height = height;
        this.photoUploadTime = photoUploadTime;
        this.photoUploadRealTime = photoUploadRealTime;
        this.photoUploadYesOrNot = photoUploadYesOrNot;
        this.photoUploadisSuccess = photoUploadisSuccess;
        this.isInDustbin = isInDustbin;
        this.isWithTag = isWithTag;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, the only special content this value
        // reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every boxed field goes through writeValue so a null survives the trip, and writeString
        // also accepts null. A new field must be written here and read at the same position in the
        // Parcel constructor.
        dest.writeValue(id);
        dest.writeString(photoSrc);
        dest.writeString(mediaType);
        dest.writeValue(houseID);
        dest.writeString(houseName);
        dest.writeString(houseNumber);
        dest.writeValue(houseNumberID);
        dest.writeString(landBlock);
        dest.writeValue(landBlockId);
        dest.writeValue(cityID);
        dest.writeString(photoCreateTime);
        dest.writeString(photoRealTime);
        dest.writeString(buildNameSingle);
        dest.writeString(buildName);
        dest.writeString(unitName);
        dest.writeString(floorName);
        dest.writeString(doorName);
        dest.writeString(innerFuncName);
        dest.writeString(commonFuncName);
        dest.writeString(firstScoreContent);
        dest.writeValue(firstScoreId);
        dest.writeString(secondScoreContent);
        dest.writeValue(secondScoreId);
        dest.writeString(thirdScoreContent);
        dest.writeValue(thirdScoreId);
        dest.writeString(fourthScoreContent);
        dest.writeValue(fourthScoreId);
        dest.writeValue(lastConfigId);
        dest.writeString(picType);
        dest.writeString(picTitle);
        dest.writeString(picDesc);
        dest.writeInt(userId);
        dest.writeInt(editFlag);
        dest.writeString(photoType);
        dest.writeString(bpImageID);
        dest.writeInt(photoSize);
        dest.writeString(videoTime);
        dest.writeString(width);
        dest.writeString(height);
        // Written as a long, so the reader must call readLong at this same slot or every later
        // field is misread.
        dest.writeLong(photoUploadTime);
        dest.writeString(photoUploadRealTime);
        // Each boolean is stored as byte 1 for true or 0 for false, and is read back by comparing
        // it with 0.
        dest.writeByte((byte) (photoUploadYesOrNot ? 1 : 0));
        dest.writeInt(photoUploadisSuccess);
        dest.writeByte((byte) (isInDustbin ? 1 : 0));
        dest.writeByte((byte) (isWithTag ? 1 : 0));
        // Coordinates use writeValue so a missing position stays null after unparcelling rather
        // than turning into 0.0.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }
    /**
     * Returns the boxed id, which may be null; assigning it to a long unboxes it and throws if it
     * is null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhotoSrc() {
        return photoSrc;
    }

    public void setPhotoSrc(String photoSrc) {
        this.photoSrc = photoSrc;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getHouseID() {
        return houseID;
    }

    public void setHouseID(Integer houseID) {
        this.houseID = houseID;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public Integer getHouseNumberID() {
        return houseNumberID;
    }

    public void setHouseNumberID(Integer houseNumberID) {
        this.houseNumberID = houseNumberID;
    }

    public String getLandBlock() {
        return landBlock;
    }

    public void setLandBlock(String landBlock) {
        this.landBlock = landBlock;
    }

    public Integer getLandBlockId() {
        return landBlockId;
    }

    public void setLandBlockId(Integer landBlockId) {
        this.landBlockId = landBlockId;
    }

    public Integer getCityID() {
        return cityID;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public String getPhotoCreateTime() {
        return photoCreateTime;
    }

    public void setPhotoCreateTime(String photoCreateTime) {
        this.photoCreateTime = photoCreateTime;
    }

    public String getPhotoRealTime() {
        return photoRealTime;
    }

    public void setPhotoRealTime(String photoRealTime) {
        this.photoRealTime = photoRealTime;
    }

    public String getBuildNameSingle() {
        return buildNameSingle;
    }

    public void setBuildNameSingle(String buildNameSingle) {
        this.buildNameSingle = buildNameSingle;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getInnerFuncName() {
        return innerFuncName;
    }

    public void setInnerFuncName(String innerFuncName) {
        this.innerFuncName = innerFuncName;
    }

    public String getCommonFuncName() {
        return commonFuncName;
    }

    public void setCommonFuncName(String commonFuncName) {
        this.commonFuncName = commonFuncName;
    }

    public String getFirstScoreContent() {
        return firstScoreContent;
    }

    public void setFirstScoreContent(String firstScoreContent) {
        this.firstScoreContent = firstScoreContent;
    }

    public Integer getFirstScoreId() {
        return firstScoreId;
    }

    public void setFirstScoreId(Integer firstScoreId) {
        this.firstScoreId = firstScoreId;
    }

    public String getSecondScoreContent() {
        return secondScoreContent;
    }

    public void setSecondScoreContent(String secondScoreContent) {
        this.secondScoreContent = secondScoreContent;
    }

    public Integer getSecondScoreId() {
        return secondScoreId;
    }

    public void setSecondScoreId(Integer secondScoreId) {
        this.secondScoreId = secondScoreId;
    }

    public String getThirdScoreContent() {
        return thirdScoreContent;
    }

    public void setThirdScoreContent(String thirdScoreContent) {
        this.thirdScoreContent = thirdScoreContent;
    }

    public Integer getThirdScoreId() {
        return thirdScoreId;
    }

    public void setThirdScoreId(Integer thirdScoreId) {
        this.thirdScoreId = thirdScoreId;
    }

    public String getFourthScoreContent() {
        return fourthScoreContent;
    }

    public void setFourthScoreContent(String fourthScoreContent) {
        this.fourthScoreContent = fourthScoreContent;
    }

    public Integer getFourthScoreId() {
        return fourthScoreId;
    }

    public void setFourthScoreId(Integer fourthScoreId) {
        this.fourthScoreId = fourthScoreId;
    }

    public Integer getLastConfigId() {
        return lastConfigId;
    }

    public void setLastConfigId(Integer lastConfigId) {
        this.lastConfigId = lastConfigId;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public String getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getBpImageID() {
        return bpImageID;
    }

    public void setBpImageID(String bpImageID) {
        this.bpImageID = bpImageID;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(int photoSize) {
        this.photoSize = photoSize;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Returns the text as stored; parse it before using it as a number.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public long getPhotoUploadTime() {
        return photoUploadTime;
    }

    public void setPhotoUploadTime(long photoUploadTime) {
        this.photoUploadTime = photoUploadTime;
    }

    public String getPhotoUploadRealTime() {
        return photoUploadRealTime;
    }

    public void setPhotoUploadRealTime(String photoUploadRealTime) {
        this.photoUploadRealTime = photoUploadRealTime;
    }

    public boolean getPhotoUploadYesOrNot() {
        return photoUploadYesOrNot;
    }

    public void setPhotoUploadYesOrNot(boolean photoUploadYesOrNot) {
        this.photoUploadYesOrNot = photoUploadYesOrNot;
    }

    /**
     * Returns the raw int; this class defines no particular values for it.
     */
    public int getPhotoUploadisSuccess() {
        return photoUploadisSuccess;
    }

    public void setPhotoUploadisSuccess(int photoUploadisSuccess) {
        this.photoUploadisSuccess = photoUploadisSuccess;
    }

    public boolean getIsInDustbin() {
        return isInDustbin;
    }

    public void setIsInDustbin(boolean isInDustbin) {
        this.isInDustbin = isInDustbin;
    }

    public boolean getIsWithTag() {
        return isWithTag;
    }

    public void setIsWithTag(boolean isWithTag) {
        this.isWithTag = isWithTag;
    }

    /**
     * Null if never set or parcelled as null, so check it before unboxing to double.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
