/*
 * Response wrapper for submitted photos: a code, a message, and data with a photo count plus a
 * list of photo entries. Only PhotoListBean is Parcelable, so single entries can travel through
 * Android Parcels while the outer objects cannot. Its Parcel constructor and writeToParcel must
 * handle the seven strings in the same order.
 */
package com.talnoza.hecapp.featurepic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SubmitedPhotoEntity {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        /**
         * photoCount is a separate int and is not checked against photoList's size, so the two can
         * differ.
         */
        private int photoCount;
        private List<PhotoListBean> photoList;

        public int getPhotoCount() {
            return photoCount;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        /**
         * Besides the CREATOR, the only way to build this class is from a Parcel, since its
         * constructor is protected and reads every field from the Parcel.
         */
        public static class PhotoListBean implements Parcelable {

            private String photoUrl;
            private String dataType;
            private String photoClassify;
            private String photoPeriods;
            private String photoType;
            private String photoPosition;
            private String photoDesc;

            /**
             * Reads the strings in exactly the order writeToParcel writes them. Reordering or
             * adding a field on one side only would shift every later value into the wrong field.
             */
            protected PhotoListBean(Parcel in) {
                photoUrl = in.readString();
                dataType = in.readString();
                photoClassify = in.readString();
                photoPeriods = in.readString();
                photoType = in.readString();
                photoPosition = in.readString();
                photoDesc = in.readString();
            }

            /**
             * Parcelable requires this public static CREATOR field; Android calls it to rebuild
             * entries from a Parcel and to allocate typed arrays.
             */
            public static final Creator<PhotoListBean> CREATOR = new Creator<PhotoListBean>() {
                @Override
                public PhotoListBean createFromParcel(Parcel in) {
                    return new PhotoListBean(in);
                }

                @Override
                public PhotoListBean[] newArray(int size) {
                    return new PhotoListBean[size];
                }
            };

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getDataType() {
                return dataType;
            }

            public String getPhotoClassify() {
                return photoClassify;
            }

            public String getPhotoPeriods() {
                return photoPeriods;
            }

            public String getPhotoType() {
                return photoType;
            }

            public String getPhotoPosition() {
                return photoPosition;
            }

            public String getPhotoDesc() {
                return photoDesc;
            }

            @Override
            public int describeContents() {
                // 0 because the object holds only strings and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Parcel.writeString accepts null and readString returns it as null, so null
                // fields survive the round trip.
                dest.writeString(photoUrl);
                dest.writeString(dataType);
                dest.writeString(photoClassify);
                dest.writeString(photoPeriods);
                dest.writeString(photoType);
                dest.writeString(photoPosition);
                dest.writeString(photoDesc);
            }
        }
    }
}
