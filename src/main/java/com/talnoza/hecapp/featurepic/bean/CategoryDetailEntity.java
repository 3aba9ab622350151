/*
 * Models a response of a code, a message and a data object with two lists. auditorList is a flat
 * list of photos. photoList is a list of groups keyed by a photoTime string, each holding
 * PhotoTimeListBean entries. The two photo leaf classes carry the same three fields and implement
 * Parcelable, so single photos can be passed through an Android Parcel. The wrapper classes are
 * not Parcelable.
 */
package com.talnoza.hecapp.featurepic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryDetailEntity {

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

        private List<AuditorListBean> auditorList;
        private List<PhotoListBean> photoList;

        public List<AuditorListBean> getAuditorList() {
            return auditorList;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public static class AuditorListBean implements Parcelable {

            private int photoId;
            private String dataType;
            private String photoUrl;

            /**
             * Reads fields in the order writeToParcel wrote them: an int, then two strings. If
             * only one side changes order, photoId, dataType and photoUrl come back wrong.
             */
            protected AuditorListBean(Parcel in) {
                photoId = in.readInt();
                dataType = in.readString();
                photoUrl = in.readString();
            }

            /**
             * Android locates this field by the name CREATOR to rebuild instances from a Parcel.
             * newArray returns an array of size null slots for typed-array reads.
             */
            public static final Creator<AuditorListBean> CREATOR = new Creator<AuditorListBean>() {
                @Override
                public AuditorListBean createFromParcel(Parcel in) {
                    return new AuditorListBean(in);
                }

                @Override
                public AuditorListBean[] newArray(int size) {
                    return new AuditorListBean[size];
                }
            };

            public int getPhotoId() {
                return photoId;
            }

            public String getDataType() {
                return dataType;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            /**
             * 0 declares that the parcelled data contains no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * flags is not used. The three fields are written as int, string, string, the order
             * the Parcel constructor reads them back.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(photoId);
                dest.writeString(dataType);
                dest.writeString(photoUrl);
            }
        }

        /**
         * One group of photos sharing a photoTime value. It is not Parcelable, so only its
         * PhotoTimeListBean entries can go into a Parcel.
         */
        public static class PhotoListBean {

            private String photoTime;
            private List<PhotoTimeListBean> photoTimeList;

            public String getPhotoTime() {
                return photoTime;
            }

            public List<PhotoTimeListBean> getPhotoTimeList() {
                return photoTimeList;
            }

            public static class PhotoTimeListBean implements Parcelable {

                private int photoId;
                private String dataType;
                private String photoUrl;

                /**
                 * Mirrors writeToParcel's order, photoId then dataType then photoUrl, so both
                 * sides must change together.
                 */
                protected PhotoTimeListBean(Parcel in) {
                    photoId = in.readInt();
                    dataType = in.readString();
                    photoUrl = in.readString();
                }

                /**
                 * Needed by name for unparcelling, as in AuditorListBean. newArray sizes the typed
                 * array.
                 */
                public static final Creator<PhotoTimeListBean> CREATOR = new Creator<PhotoTimeListBean>() {
                    @Override
                    public PhotoTimeListBean createFromParcel(Parcel in) {
                        return new PhotoTimeListBean(in);
                    }

                    @Override
                    public PhotoTimeListBean[] newArray(int size) {
                        return new PhotoTimeListBean[size];
                    }
                };

                public int getPhotoId() {
                    return photoId;
                }

                public String getDataType() {
                    return dataType;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(photoId);
                    dest.writeString(dataType);
                    dest.writeString(photoUrl);
                }
            }
        }
    }
}
