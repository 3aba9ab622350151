/*
 * Makes a local pending photo: a small grey JPEG in the app's external pictures directory and a
 * PhotoDetailEntity row describing it. The row is inserted into the app's own DAO session and
 * returned, so callers can change fields and write them back with update. millis is both the file
 * name prefix and the creation time, and other tests find a photo by that time, as the edit screen
 * is given "1000".
 */
package com.talnoza.hecapp.featurepic.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;

import com.talnoza.hecapp.Gallery;
import com.talnoza.hecapp.MainApplication;
import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;
import com.talnoza.hecapp.utils.AppUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Test helper: stores a photo as TakePhotoActivity writes it and the edit screen saves it (editFlag 1), a real JPEG. */
public class PendingPhoto {

    /** User 1001's photo of building 12 (翠湖苑 in stubs/server/data.json), 主体结构-钢筋工程 (381/385). */
    public static PhotoDetailEntity store(long millis) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Joining millis and the device id makes the name, so two calls with the same millis write
        // the same file.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), millis + "_" + AppUtils.getDeviceId(app) + ".jpg");
        Files.write(file.toPath(), Gallery.jpeg(64, 48, Color.GRAY));
        PhotoDetailEntity photo = new PhotoDetailEntity();
        photo.setUserId(1001);
        photo.setPhotoSrc(file.getPath());
        photo.setMediaType("0");
        photo.setHouseID(12);
        photo.setHouseName("翠湖苑");
        photo.setHouseNumber("一期");
        photo.setLandBlock("A地块");
        photo.setPhotoCreateTime(String.valueOf(millis));
        // The size is the length of the JPEG actually written.
        photo.setPhotoSize((int) file.length());
        photo.setFirstScoreContent("主体结构");
        photo.setFirstScoreId(381);
        photo.setSecondScoreContent("钢筋工程");
        photo.setSecondScoreId(385);
        photo.setLastConfigId(385);
        photo.setPicType("普通照片");
        photo.setPicTitle("钢筋" + millis);
        photo.setEditFlag(1);
        ((MainApplication) app).getDaoSession().getPhotoDetailEntityDao().insert(photo);
        return photo;
    }
}
