/*
 * Maps PhotoDetailEntity objects to rows of the SQLite table PHOTO_DETAIL_ENTITY through
 * greenDAO's AbstractDao, which calls the hooks here to insert, update, load and refresh rows. The
 * Properties class fixes each field's ordinal, Java type and column name. createTable lists the 47
 * columns in that same ordinal order. Both bindValues overloads write a field to statement
 * parameter ordinal + 1, and both readEntity methods read it back from cursor column offset +
 * ordinal. The key hooks tie the "_id" column to the entity id and fill it in after an insert, so
 * the ordinal order must match in every one of these places.
 */
package com.talnoza.hecapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PHOTO_DETAIL_ENTITY".
*/
public class PhotoDetailEntityDao extends AbstractDao<PhotoDetailEntity, Long> {

    /**
     * The createTable and dropTable SQL hard-code this same name instead of using the constant, so
     * a rename has to change all three.
     */
    public static final String TABLENAME = "PHOTO_DETAIL_ENTITY";

    /**
     * Properties of entity PhotoDetailEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. Only
         * id has the flag set, and its column is "_id" rather than an upper-case name. Ordinal 0
         * means cursor column offset + 0 and bind parameter 1.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property photoSrcProperty = new Property(1, String.class, "photoSrc", false, "PHOTO_SRC");
        public final static Property mediaTypeProperty = new Property(2, String.class, "mediaType", false, "MEDIA_TYPE");
        /**
         * A boxed Integer field, such as houseID here, maps to an INTEGER column that may hold
         * NULL. A null field is written as NULL and read back as null, so absence survives a round
         * trip.
         */
        public final static Property houseIdProperty = new Property(3, Integer.class, "houseID", false, "HOUSE_ID");
        public final static Property houseNameProperty = new Property(4, String.class, "houseName", false, "HOUSE_NAME");
        public final static Property houseNumberProperty = new Property(5, String.class, "houseNumber", false, "HOUSE_NUMBER");
        public final static Property houseNumberIdProperty = new Property(6, Integer.class, "houseNumberID", false, "HOUSE_NUMBER_ID");
        public final static Property landBlockProperty = new Property(7, String.class, "landBlock", false, "LAND_BLOCK");

        /**
         * The ordinals must run from 0 to 46 with no gap or repeat. The bind and read code below
         * uses them purely by position, so a skipped number would shift every later field.
         */
        public final static Property landBlockIdProperty = new Property(8, Integer.class, "landBlockId", false, "LAND_BLOCK_ID");
        public final static Property cityIdProperty = new Property(9, Integer.class, "cityID", false, "CITY_ID");
        public final static Property photoCreateTimeProperty = new Property(10, String.class, "photoCreateTime", false, "PHOTO_CREATE_TIME");
        public final static Property photoRealTimeProperty = new Property(11, String.class, "photoRealTime", false, "PHOTO_REAL_TIME");
        public final static Property buildNameSingleProperty = new Property(12, String.class, "buildNameSingle", false, "BUILD_NAME_SINGLE");
        public final static Property buildNameProperty = new Property(13, String.class, "buildName", false, "BUILD_NAME");
        public final static Property unitNameProperty = new Property(14, String.class, "unitName", false, "UNIT_NAME");
        public final static Property floorNameProperty = new Property(15, String.class, "floorName", false, "FLOOR_NAME");
        public final static Property doorNameProperty = new Property(16, String.class, "doorName", false, "DOOR_NAME");
        public final static Property innerFuncNameProperty = new Property(17, String.class, "innerFuncName", false, "INNER_FUNC_NAME");
        public final static Property commonFuncNameProperty = new Property(18, String.class, "commonFuncName", false, "COMMON_FUNC_NAME");
        /**
         * Ordinals 19 to 26 are four pairs, each a TEXT content column followed by its INTEGER id,
         * so the pairs alternate String and Integer in every positional list.
         */
        public final static Property firstScoreContentProperty = new Property(19, String.class, "firstScoreContent", false, "FIRST_SCORE_CONTENT");
        public final static Property firstScoreIdProperty = new Property(20, Integer.class, "firstScoreId", false, "FIRST_SCORE_ID");
        public final static Property secondScoreContentProperty = new Property(21, String.class, "secondScoreContent", false, "SECOND_SCORE_CONTENT");
        public final static Property secondScoreIdProperty = new Property(22, Integer.class, "secondScoreId", false, "SECOND_SCORE_ID");
        public final static Property thirdScoreContentProperty = new Property(23, String.class, "thirdScoreContent", false, "THIRD_SCORE_CONTENT");
        public final static Property thirdScoreIdProperty = new Property(24, Integer.class, "thirdScoreId", false, "THIRD_SCORE_ID");
        public final static Property fourthScoreContentProperty = new Property(25, String.class, "fourthScoreContent", false, "FOURTH_SCORE_CONTENT");
        public final static Property fourthScoreIdProperty = new Property(26, Integer.class, "fourthScoreId", false, "FOURTH_SCORE_ID");
        public final static Property lastConfigIdProperty = new Property(27, Integer.class, "lastConfigId", false, "LAST_CONFIG_ID");
        public final static Property picTypeProperty = new Property(28, String.class, "picType", false, "PIC_TYPE");
        public final static Property picTitleProperty = new Property(29, String.class, "picTitle", false, "PIC_TITLE");
        public final static Property picDescProperty = new Property(30, String.class, "picDesc", false, "PIC_DESC");
        /**
         * A primitive field (int here, and long and boolean further down) maps to an INTEGER NOT
         * NULL column. It is always bound and is read without a null check. userId has ordinal 31,
         * so it uses bind parameter 32 and cursor column offset + 31.
         */
        public final static Property userIdProperty = new Property(31, int.class, "userId", false, "USER_ID");
        public final static Property editFlagProperty = new Property(32, int.class, "editFlag", false, "EDIT_FLAG");
        public final static Property photoTypeProperty = new Property(33, String.class, "photoType", false, "PHOTO_TYPE");
        public final static Property bpImageIdProperty = new Property(34, String.class, "bpImageID", false, "BP_IMAGE_ID");
        /**
         * photoSize is a primitive int, so it is never null and is always written. A photo with no
         * size set is stored as the int default, 0.
         */
        public final static Property photoSizeProperty = new Property(35, int.class, "photoSize", false, "PHOTO_SIZE");
        public final static Property videoTimeProperty = new Property(36, String.class, "videoTime", false, "VIDEO_TIME");
        public final static Property widthProperty = new Property(37, String.class, "width", false, "WIDTH");
        public final static Property heightProperty = new Property(38, String.class, "height", false, "HEIGHT");

        /**
         * The long type keeps the full 64-bit value end to end: it is bound with bindLong and read
         * with getLong, with no narrowing to int.
         */
        public final static Property photoUploadTimeProperty = new Property(39, long.class, "photoUploadTime", false, "PHOTO_UPLOAD_TIME");
        public final static Property photoUploadRealTimeProperty = new Property(40, String.class, "photoUploadRealTime", false, "PHOTO_UPLOAD_REAL_TIME");
        /**
         * A boolean field is stored in an INTEGER column as 1 or 0, because SQLite has no boolean
         * type.
         */
        public final static Property photoUploadYesOrNotProperty = new Property(41, boolean.class, "photoUploadYesOrNot", false, "PHOTO_UPLOAD_YES_OR_NOT");
        /**
         * Queries must use the field name "photoUploadisSuccess" and the column
         * "PHOTO_UPLOADIS_SUCCESS" exactly as spelled. The field is an int, not a boolean, so any
         * integer value is stored unchanged.
         */
        public final static Property photoUploadIsSuccessProperty = new Property(42, int.class, "photoUploadisSuccess", false, "PHOTO_UPLOADIS_SUCCESS");
        public final static Property isInDustbinProperty = new Property(43, boolean.class, "isInDustbin", false, "IS_IN_DUSTBIN");
        public final static Property isWithTagProperty = new Property(44, boolean.class, "isWithTag", false, "IS_WITH_TAG");
        /**
         * A Double field maps to a nullable REAL column. latitude and longitude take the last two
         * ordinals, 45 and 46, which means bind parameters 46 and 47.
         */
        public final static Property latitudeProperty = new Property(45, Double.class, "latitude", false, "LATITUDE");
        public final static Property longitudeProperty = new Property(46, Double.class, "longitude", false, "LONGITUDE");
    }


    /**
     * Both arguments go straight to AbstractDao, which keeps the table configuration and the
     * session for the generic operations that call the hooks below.
     */
    public PhotoDetailEntityDao(DaoConfig config, HecDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against a database that already has the table does nothing instead of failing. The
        // trailing space keeps the keyword apart from the quoted table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns appear in Properties ordinal order. "_id" is the only key: with
        // AUTOINCREMENT, inserting NULL there makes SQLite pick an id larger than any it has used
        // before. The eight primitive-backed columns are NOT NULL, and every other column accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_DETAIL_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHOTO_SRC\" TEXT," + // 1: photoSrc
                "\"MEDIA_TYPE\" TEXT," + // 2: mediaType
                "\"HOUSE_ID\" INTEGER," + // 3: houseID
                "\"HOUSE_NAME\" TEXT," + // 4: houseName
                "\"HOUSE_NUMBER\" TEXT," + // 5: houseNumber
                "\"HOUSE_NUMBER_ID\" INTEGER," + // 6: houseNumberID
                "\"LAND_BLOCK\" TEXT," + // 7: landBlock
                "\"LAND_BLOCK_ID\" INTEGER," + // 8: landBlockId
                "\"CITY_ID\" INTEGER," + // 9: cityID
                "\"PHOTO_CREATE_TIME\" TEXT," + // 10: photoCreateTime
                "\"PHOTO_REAL_TIME\" TEXT," + // 11: photoRealTime
                "\"BUILD_NAME_SINGLE\" TEXT," + // 12: buildNameSingle
                "\"BUILD_NAME\" TEXT," + // 13: buildName
                "\"UNIT_NAME\" TEXT," + // 14: unitName
                "\"FLOOR_NAME\" TEXT," + // 15: floorName
                "\"DOOR_NAME\" TEXT," + // 16: doorName
                "\"INNER_FUNC_NAME\" TEXT," + // 17: innerFuncName
                "\"COMMON_FUNC_NAME\" TEXT," + // 18: commonFuncName
                "\"FIRST_SCORE_CONTENT\" TEXT," + // 19: firstScoreContent
                "\"FIRST_SCORE_ID\" INTEGER," + // 20: firstScoreId
                "\"SECOND_SCORE_CONTENT\" TEXT," + // 21: secondScoreContent
                "\"SECOND_SCORE_ID\" INTEGER," + // 22: secondScoreId
                "\"THIRD_SCORE_CONTENT\" TEXT," + // 23: thirdScoreContent
                "\"THIRD_SCORE_ID\" INTEGER," + // 24: thirdScoreId
                "\"FOURTH_SCORE_CONTENT\" TEXT," + // 25: fourthScoreContent
                "\"FOURTH_SCORE_ID\" INTEGER," + // 26: fourthScoreId
                "\"LAST_CONFIG_ID\" INTEGER," + // 27: lastConfigId
                "\"PIC_TYPE\" TEXT," + // 28: picType
                "\"PIC_TITLE\" TEXT," + // 29: picTitle
                "\"PIC_DESC\" TEXT," + // 30: picDesc
                "\"USER_ID\" INTEGER NOT NULL ," + // 31: userId
                "\"EDIT_FLAG\" INTEGER NOT NULL ," + // 32: editFlag
                "\"PHOTO_TYPE\" TEXT," + // 33: photoType
                "\"BP_IMAGE_ID\" TEXT," + // 34: bpImageID
                "\"PHOTO_SIZE\" INTEGER NOT NULL ," + // 35: photoSize
                "\"VIDEO_TIME\" TEXT," + // 36: videoTime
                "\"WIDTH\" TEXT," + // 37: width
                "\"HEIGHT\" TEXT," + // 38: height
                "\"PHOTO_UPLOAD_TIME\" INTEGER NOT NULL ," + // 39: photoUploadTime
                "\"PHOTO_UPLOAD_REAL_TIME\" TEXT," + // 40: photoUploadRealTime
                "\"PHOTO_UPLOAD_YES_OR_NOT\" INTEGER NOT NULL ," + // 41: photoUploadYesOrNot
                "\"PHOTO_UPLOADIS_SUCCESS\" INTEGER NOT NULL ," + // 42: photoUploadisSuccess
                "\"IS_IN_DUSTBIN\" INTEGER NOT NULL ," + // 43: isInDustbin
                "\"IS_WITH_TAG\" INTEGER NOT NULL ," + // 44: isWithTag
                "\"LATITUDE\" REAL," + // 45: latitude
                "\"LONGITUDE\" REAL);"); // 46: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "PHOTO_DETAIL_ENTITY", which raises an
        // SQL error if the table is missing. With true, a missing table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_DETAIL_ENTITY\"";
        // The statement runs immediately, and every stored row is discarded with the table.
        // Nothing here opens a transaction or recreates the table afterwards.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoDetailEntity entity) {
        // Nullable fields below are skipped rather than bound to NULL, so a slot left over from an
        // earlier use of this statement would otherwise be written in their place. Clearing first
        // makes each skipped parameter NULL.
        stmt.clearBindings();
 
        // Bind parameters are 1-based, so each index is the Properties ordinal plus one. A null id
        // leaves parameter 1 as NULL, and on insert SQLite then assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photoSrc = entity.getPhotoSrc();
        if (photoSrc != null) {
            stmt.bindString(2, photoSrc);
        }
 
        String mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindString(3, mediaType);
        }
 
        // The Integer is unboxed and widened to long for bindLong. For example, houseID 12 is
        // bound as 12L at parameter 4 (ordinal 3).
        Integer houseID = entity.getHouseID();
        if (houseID != null) {
            stmt.bindLong(4, houseID);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(5, houseName);
        }
 
        String houseNumber = entity.getHouseNumber();
        if (houseNumber != null) {
            stmt.bindString(6, houseNumber);
        }
 
        Integer houseNumberID = entity.getHouseNumberID();
        if (houseNumberID != null) {
            stmt.bindLong(7, houseNumberID);
        }
 
        String landBlock = entity.getLandBlock();
        if (landBlock != null) {
            stmt.bindString(8, landBlock);
        }
 
        Integer landBlockId = entity.getLandBlockId();
        if (landBlockId != null) {
            stmt.bindLong(9, landBlockId);
        }
 
        Integer cityID = entity.getCityID();
        if (cityID != null) {
            stmt.bindLong(10, cityID);
        }
 
        String photoCreateTime = entity.getPhotoCreateTime();
        if (photoCreateTime != null) {
            stmt.bindString(11, photoCreateTime);
        }
 
        String photoRealTime = entity.getPhotoRealTime();
        if (photoRealTime != null) {
            stmt.bindString(12, photoRealTime);
        }
 
        String buildNameSingle = entity.getBuildNameSingle();
        if (buildNameSingle != null) {
            stmt.bindString(13, buildNameSingle);
        }
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(14, buildName);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(15, unitName);
        }
 
        String floorName = entity.getFloorName();
        if (floorName != null) {
            stmt.bindString(16, floorName);
        }
 
        String doorName = entity.getDoorName();
        if (doorName != null) {
            stmt.bindString(17, doorName);
        }
 
        String innerFuncName = entity.getInnerFuncName();
        if (innerFuncName != null) {
            stmt.bindString(18, innerFuncName);
        }
 
        String commonFuncName = entity.getCommonFuncName();
        if (commonFuncName != null) {
            stmt.bindString(19, commonFuncName);
        }
 
        String firstScoreContent = entity.getFirstScoreContent();
        if (firstScoreContent != null) {
            stmt.bindString(20, firstScoreContent);
        }
 
        Integer firstScoreId = entity.getFirstScoreId();
        if (firstScoreId != null) {
            stmt.bindLong(21, firstScoreId);
        }
 
        String secondScoreContent = entity.getSecondScoreContent();
        if (secondScoreContent != null) {
            stmt.bindString(22, secondScoreContent);
        }
 
        Integer secondScoreId = entity.getSecondScoreId();
        if (secondScoreId != null) {
            stmt.bindLong(23, secondScoreId);
        }
 
        String thirdScoreContent = entity.getThirdScoreContent();
        if (thirdScoreContent != null) {
            stmt.bindString(24, thirdScoreContent);
        }
 
        Integer thirdScoreId = entity.getThirdScoreId();
        if (thirdScoreId != null) {
            stmt.bindLong(25, thirdScoreId);
        }
 
        String fourthScoreContent = entity.getFourthScoreContent();
        if (fourthScoreContent != null) {
            stmt.bindString(26, fourthScoreContent);
        }
 
        Integer fourthScoreId = entity.getFourthScoreId();
        if (fourthScoreId != null) {
            stmt.bindLong(27, fourthScoreId);
        }
 
        Integer lastConfigId = entity.getLastConfigId();
        if (lastConfigId != null) {
            stmt.bindLong(28, lastConfigId);
        }
 
        String picType = entity.getPicType();
        if (picType != null) {
            stmt.bindString(29, picType);
        }
 
        String picTitle = entity.getPicTitle();
        if (picTitle != null) {
            stmt.bindString(30, picTitle);
        }
 
        String picDesc = entity.getPicDesc();
        if (picDesc != null) {
            stmt.bindString(31, picDesc);
        }
        // userId and editFlag are primitive ints bound with no null check. This is what keeps the
        // NOT NULL constraints on USER_ID and EDIT_FLAG satisfied for every row written.
        stmt.bindLong(32, entity.getUserId());
        stmt.bindLong(33, entity.getEditFlag());
 
        String photoType = entity.getPhotoType();
        if (photoType != null) {
            stmt.bindString(34, photoType);
        }
 
        String bpImageID = entity.getBpImageID();
        if (bpImageID != null) {
            stmt.bindString(35, bpImageID);
        }
        // Parameter 36 holds photoSize (ordinal 35). It sits between two nullable strings, so the
        // indexes around it must not be shifted when fields are added.
        stmt.bindLong(36, entity.getPhotoSize());
 
        String videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindString(37, videoTime);
        }
 
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(38, width);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(39, height);
        }
        // The upload time is a primitive long, so it is always bound at parameter 40 with its full
        // value.
        stmt.bindLong(40, entity.getPhotoUploadTime());
 
        String photoUploadRealTime = entity.getPhotoUploadRealTime();
        if (photoUploadRealTime != null) {
            stmt.bindString(41, photoUploadRealTime);
        }
        // Each boolean is written as 1L or 0L. For example, photoUploadYesOrNot true binds 1 at
        // parameter 42. readEntity treats any non-zero value as true.
        stmt.bindLong(42, entity.getPhotoUploadYesOrNot() ? 1L: 0L);
        // Unlike the flags around it, this int is bound as its own value, not converted to 0 or 1.
        stmt.bindLong(43, entity.getPhotoUploadisSuccess());
        stmt.bindLong(44, entity.getIsInDustbin() ? 1L: 0L);
        stmt.bindLong(45, entity.getIsWithTag() ? 1L: 0L);
 
        // Coordinates are bound with bindDouble into REAL columns. longitude at parameter 47 is
        // the last one, so 47 parameters match the 47 columns.
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(46, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(47, longitude);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoDetailEntity entity) {
        // This overload does the same work for the platform's SQLiteStatement. AbstractDao may
        // call either overload, so both must bind identical indexes and values, and a change to
        // one belongs in the other. clearBindings is needed here for the same reason as in the
        // first overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String photoSrc = entity.getPhotoSrc();
        if (photoSrc != null) {
            stmt.bindString(2, photoSrc);
        }
 
        String mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindString(3, mediaType);
        }
 
        Integer houseID = entity.getHouseID();
        if (houseID != null) {
            stmt.bindLong(4, houseID);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(5, houseName);
        }
 
        String houseNumber = entity.getHouseNumber();
        if (houseNumber != null) {
            stmt.bindString(6, houseNumber);
        }
 
        Integer houseNumberID = entity.getHouseNumberID();
        if (houseNumberID != null) {
            stmt.bindLong(7, houseNumberID);
        }
 
        String landBlock = entity.getLandBlock();
        if (landBlock != null) {
            stmt.bindString(8, landBlock);
        }
 
        Integer landBlockId = entity.getLandBlockId();
        if (landBlockId != null) {
            stmt.bindLong(9, landBlockId);
        }
 
        Integer cityID = entity.getCityID();
        if (cityID != null) {
            stmt.bindLong(10, cityID);
        }
 
        String photoCreateTime = entity.getPhotoCreateTime();
        if (photoCreateTime != null) {
            stmt.bindString(11, photoCreateTime);
        }
 
        String photoRealTime = entity.getPhotoRealTime();
        if (photoRealTime != null) {
            stmt.bindString(12, photoRealTime);
        }
 
        String buildNameSingle = entity.getBuildNameSingle();
        if (buildNameSingle != null) {
            stmt.bindString(13, buildNameSingle);
        }
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(14, buildName);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(15, unitName);
        }
 
        String floorName = entity.getFloorName();
        if (floorName != null) {
            stmt.bindString(16, floorName);
        }
 
        String doorName = entity.getDoorName();
        if (doorName != null) {
            stmt.bindString(17, doorName);
        }
 
        String innerFuncName = entity.getInnerFuncName();
        if (innerFuncName != null) {
            stmt.bindString(18, innerFuncName);
        }
 
        String commonFuncName = entity.getCommonFuncName();
        if (commonFuncName != null) {
            stmt.bindString(19, commonFuncName);
        }
 
        String firstScoreContent = entity.getFirstScoreContent();
        if (firstScoreContent != null) {
            stmt.bindString(20, firstScoreContent);
        }
 
        Integer firstScoreId = entity.getFirstScoreId();
        if (firstScoreId != null) {
            stmt.bindLong(21, firstScoreId);
        }
 
        String secondScoreContent = entity.getSecondScoreContent();
        if (secondScoreContent != null) {
            stmt.bindString(22, secondScoreContent);
        }
 
        Integer secondScoreId = entity.getSecondScoreId();
        if (secondScoreId != null) {
            stmt.bindLong(23, secondScoreId);
        }
 
        String thirdScoreContent = entity.getThirdScoreContent();
        if (thirdScoreContent != null) {
            stmt.bindString(24, thirdScoreContent);
        }
 
        Integer thirdScoreId = entity.getThirdScoreId();
        if (thirdScoreId != null) {
            stmt.bindLong(25, thirdScoreId);
        }
 
        String fourthScoreContent = entity.getFourthScoreContent();
        if (fourthScoreContent != null) {
            stmt.bindString(26, fourthScoreContent);
        }
 
        Integer fourthScoreId = entity.getFourthScoreId();
        if (fourthScoreId != null) {
            stmt.bindLong(27, fourthScoreId);
        }
 
        Integer lastConfigId = entity.getLastConfigId();
        if (lastConfigId != null) {
            stmt.bindLong(28, lastConfigId);
        }
 
        String picType = entity.getPicType();
        if (picType != null) {
            stmt.bindString(29, picType);
        }
 
        String picTitle = entity.getPicTitle();
        if (picTitle != null) {
            stmt.bindString(30, picTitle);
        }
 
        String picDesc = entity.getPicDesc();
        if (picDesc != null) {
            stmt.bindString(31, picDesc);
        }
        // As in the first overload, these primitive ints are always bound so that USER_ID and
        // EDIT_FLAG never receive NULL.
        stmt.bindLong(32, entity.getUserId());
        stmt.bindLong(33, entity.getEditFlag());
 
        String photoType = entity.getPhotoType();
        if (photoType != null) {
            stmt.bindString(34, photoType);
        }
 
        String bpImageID = entity.getBpImageID();
        if (bpImageID != null) {
            stmt.bindString(35, bpImageID);
        }
        stmt.bindLong(36, entity.getPhotoSize());
 
        String videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindString(37, videoTime);
        }
 
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(38, width);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(39, height);
        }
        stmt.bindLong(40, entity.getPhotoUploadTime());
 
        String photoUploadRealTime = entity.getPhotoUploadRealTime();
        if (photoUploadRealTime != null) {
            stmt.bindString(41, photoUploadRealTime);
        }
        // The booleans use the same 1L/0L encoding as the first overload, so rows written through
        // either statement type read back the same way.
        stmt.bindLong(42, entity.getPhotoUploadYesOrNot() ? 1L: 0L);
        stmt.bindLong(43, entity.getPhotoUploadisSuccess());
        stmt.bindLong(44, entity.getIsInDustbin() ? 1L: 0L);
        stmt.bindLong(45, entity.getIsWithTag() ? 1L: 0L);
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(46, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(47, longitude);
        }
    }

    /**
     * offset is the cursor index of this entity's first column, so the key is always at offset +
     * 0. isNull is checked first so that a NULL "_id" comes back as a null key rather than a
     * number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhotoDetailEntity readEntity(Cursor cursor, int offset) {
        // The values are passed by position to the PhotoDetailEntity constructor in ordinal order,
        // 47 in all. Swapping two arguments of the same type, such as two Strings, still compiles
        // but silently puts values in the wrong fields. If the cursor holds 5 columns of another
        // entity first, offset is 5 and latitude comes from column 50. Primitive fields are read
        // without a null check and rely on their NOT NULL columns. Booleans use getShort(...) !=
        // 0, so 1 gives true and 0 gives false.
        PhotoDetailEntity entity = new PhotoDetailEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photoSrc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mediaType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // houseID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // houseName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // houseNumber
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // houseNumberID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // landBlock
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // landBlockId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // cityID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // photoCreateTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // photoRealTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // buildNameSingle
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // buildName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unitName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // floorName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // doorName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // innerFuncName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // commonFuncName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // firstScoreContent
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // firstScoreId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // secondScoreContent
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // secondScoreId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // thirdScoreContent
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // thirdScoreId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // fourthScoreContent
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // fourthScoreId
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // lastConfigId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // picType
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // picTitle
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // picDesc
            cursor.getInt(offset + 31), // userId
            cursor.getInt(offset + 32), // editFlag
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // photoType
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // bpImageID
            cursor.getInt(offset + 35), // photoSize
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // videoTime
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // width
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // height
            cursor.getLong(offset + 39), // photoUploadTime
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // photoUploadRealTime
            cursor.getShort(offset + 41) != 0, // photoUploadYesOrNot
            cursor.getInt(offset + 42), // photoUploadisSuccess
            cursor.getShort(offset + 43) != 0, // isInDustbin
            cursor.getShort(offset + 44) != 0, // isWithTag
            cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45), // latitude
            cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46) // longitude
        );
        // The result is a new instance built from this row alone. No existing object is changed,
        // unlike the three-argument readEntity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhotoDetailEntity entity, int offset) {
        // This overload refreshes an existing object in place. Every field, including the id, is
        // overwritten from the row, so values changed in memory but not saved are lost. Nullable
        // columns that hold NULL set their fields back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhotoSrc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMediaType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHouseID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHouseName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHouseNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHouseNumberID(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLandBlock(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLandBlockId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCityID(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPhotoCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhotoRealTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBuildNameSingle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBuildName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnitName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFloorName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDoorName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setInnerFuncName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCommonFuncName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFirstScoreContent(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFirstScoreId(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setSecondScoreContent(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSecondScoreId(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setThirdScoreContent(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setThirdScoreId(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setFourthScoreContent(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFourthScoreId(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setLastConfigId(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setPicType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPicTitle(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPicDesc(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // userId is read with getInt and no null check. This relies on the NOT NULL constraint,
        // which bindValues keeps by always binding it.
        entity.setUserId(cursor.getInt(offset + 31));
        entity.setEditFlag(cursor.getInt(offset + 32));
        entity.setPhotoType(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setBpImageID(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPhotoSize(cursor.getInt(offset + 35));
        entity.setVideoTime(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setWidth(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setHeight(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // getLong matches the long field and the bindLong used when writing, so the full 64-bit
        // upload time comes back unchanged.
        entity.setPhotoUploadTime(cursor.getLong(offset + 39));
        entity.setPhotoUploadRealTime(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // A stored 1 gives true and a stored 0 gives false. Any other non-zero value also reads as
        // true, so the flag cannot hold a third state.
        entity.setPhotoUploadYesOrNot(cursor.getShort(offset + 41) != 0);
        entity.setPhotoUploadisSuccess(cursor.getInt(offset + 42));
        entity.setIsInDustbin(cursor.getShort(offset + 43) != 0);
        entity.setIsWithTag(cursor.getShort(offset + 44) != 0);
        // The coordinates are nullable: a NULL REAL column clears the field to null instead of
        // leaving the old value.
        entity.setLatitude(cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45));
        entity.setLongitude(cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PhotoDetailEntity entity, long rowId) {
        // rowId is the row id SQLite reported for the insert. Because "_id" is an INTEGER PRIMARY
        // KEY, that row id is the "_id" value itself. Writing it back makes the object match its
        // stored row; for example, the first insert into a new table gets 1.
        entity.setId(rowId);
        // The same value is returned so AbstractDao has the new key without calling getKey again.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PhotoDetailEntity entity) {
        // A null entity yields a null key instead of an exception. An entity that has not been
        // inserted and has no id also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PhotoDetailEntity entity) {
        // Unlike getKey, this calls entity.getId() directly, so the caller must pass a non-null
        // entity. An entity counts as keyed only once its id is set, either explicitly or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run UPDATE statements for this entity type, matching
        // rows on the "_id" key supplied by getKey.
        return true;
    }    
    
}
