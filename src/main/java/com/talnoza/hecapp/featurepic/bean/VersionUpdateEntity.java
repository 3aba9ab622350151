/*
 * Response wrapper for an app version check: a code plus data holding the version number, size,
 * update text, a must-update flag and a download URL. Every field has only a getter, and data may
 * be null.
 */
package com.talnoza.hecapp.featurepic.bean;

public class VersionUpdateEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appVersionNumber;
        private String appSize;
        private String updateContents;
        /**
         * isMustUpdate is an int rather than a boolean, so callers compare it against specific
         * values, and it reads 0 when absent.
         */
        private int isMustUpdate;
        private String appDownloadUrl;

        public String getAppVersionNumber() {
            return appVersionNumber;
        }

        public String getAppSize() {
            return appSize;
        }

        public String getUpdateContents() {
            return updateContents;
        }

        public int getIsMustUpdate() {
            return isMustUpdate;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }
    }
}
