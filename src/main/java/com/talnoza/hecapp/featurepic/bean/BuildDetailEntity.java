/*
 * Models a response made of a code, a message and a data object whose buildingList holds
 * BuildingListBean entries. Each entry gives a resource's id, name, photo counts, data type and
 * photo URL. All three classes implement Serializable, and every field is exposed only through
 * getters.
 */
package com.talnoza.hecapp.featurepic.bean;

import java.io.Serializable;
import java.util.List;

public class BuildDetailEntity implements Serializable {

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

    /**
     * Must stay Serializable, as must BuildingListBean. Java serialization of the outer entity
     * fails on any nested object that is not.
     */
    public static class DataBean implements Serializable {

        private List<BuildingListBean> buildingList;

        public List<BuildingListBean> getBuildingList() {
            return buildingList;
        }

        public static class BuildingListBean implements Serializable {

            private int resourceId;
            private String resourceName;
            private int photoCount;
            private int photoMonthCount;
            private String dataType;
            private String photoUrl;

            public int getResourceId() {
                return resourceId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public int getPhotoCount() {
                return photoCount;
            }

            public int getPhotoMonthCount() {
                return photoMonthCount;
            }

            public String getDataType() {
                return dataType;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
