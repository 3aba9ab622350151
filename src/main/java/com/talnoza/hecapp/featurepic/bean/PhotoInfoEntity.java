/*
 * Response wrapper with a code, a message and a DataBean of five photo description strings. There
 * are only getters and no setters or constructors, so the values are filled from outside these
 * methods, and any field, including data, may be null.
 */
package com.talnoza.hecapp.featurepic.bean;

public class PhotoInfoEntity {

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
         * All five descriptors are free strings; this class neither validates them nor restricts
         * them to a fixed set.
         */
        private String photoPeriods;
        private String photoType;
        private String photoClassify;
        private String photoPosition;
        private String photoDesc;

        public String getPhotoPeriods() {
            return photoPeriods;
        }

        public String getPhotoType() {
            return photoType;
        }

        public String getPhotoClassify() {
            return photoClassify;
        }

        public String getPhotoPosition() {
            return photoPosition;
        }

        public String getPhotoDesc() {
            return photoDesc;
        }
    }
}
