/*
 * Holds the upload history as a three-level tree. There is a list of date groups; each group has a
 * date text and a list of build entries; each build entry has a name and its PhotoDetailEntity
 * list. The adapters walk this tree from the top down. No getter substitutes an empty list, so a
 * list that was never set comes back null.
 */
package com.talnoza.hecapp.featuremine.bean;

import com.talnoza.hecapp.featurepic.bean.PhotoDetailEntity;

import java.util.List;

public class UploadRecordBean {

    private List<UploadListBean> uploadList;

    public List<UploadListBean> getUploadList() {
        return uploadList;
    }

    public void setUploadList(List<UploadListBean> uploadList) {
        this.uploadList = uploadList;
    }

    public static class UploadListBean {

        private String outerTime;
        private List<BuildListBean> buildList;

        public String getOuterTime() {
            return outerTime;
        }

        public void setOuterTime(String outerTime) {
            this.outerTime = outerTime;
        }

        public List<BuildListBean> getBuildList() {
            return buildList;
        }

        public void setBuildList(List<BuildListBean> buildList) {
            this.buildList = buildList;
        }

        /**
         * Holds one build entry's photos. BuildDetailAdapter expects dataList to be non-empty,
         * because it reads the first photo's upload time.
         */
        public static class BuildListBean {

            private String buildName;
            private List<PhotoDetailEntity> dataList;

            public String getBuildName() {
                return buildName;
            }

            public void setBuildName(String buildName) {
                this.buildName = buildName;
            }

            public List<PhotoDetailEntity> getDataList() {
                return dataList;
            }

            public void setDataList(List<PhotoDetailEntity> dataList) {
                this.dataList = dataList;
            }

        }
    }
}
