/*
 * Models a response of a code and a data object whose taskList holds TaskListBean records, one per
 * building, with its ids, name, number, status, picture and photo counts. The outer classes expose
 * only getters. TaskListBean has a public no-argument constructor and a setter for every field, so
 * its records can be built and changed field by field.
 */
package com.talnoza.hecapp.featurepic.bean;

import java.util.List;

public class BuildInfoEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TaskListBean> taskList;

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        /**
         * Not Serializable, unlike the beans in BuildDetailEntity, so these records cannot go
         * through Java serialization as they stand.
         */
        public static class TaskListBean {

            private int buildingId;
            private String buildingName;
            private String buildingNumber;
            private int buildingStatus;
            private int cityId;
            private int areaId;
            /**
             * isHouse, photoCount and photoMonthAdd are boxed Integer, so they are null when
             * unset, while the int fields default to 0.
             */
            private Integer isHouse;
            private String buildingPic;
            private Integer photoCount;
            private Integer photoMonthAdd;

            /**
             * Leaves every int at 0 and every String and Integer null until a setter runs.
             */
            public TaskListBean() {
            }

            public int getBuildingId() {
                return buildingId;
            }

            public void setBuildingId(int buildingId) {
                this.buildingId = buildingId;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public String getBuildingNumber() {
                return buildingNumber;
            }

            public void setBuildingNumber(String buildingNumber) {
                this.buildingNumber = buildingNumber;
            }

            public int getBuildingStatus() {
                return buildingStatus;
            }

            public void setBuildingStatus(int buildingStatus) {
                this.buildingStatus = buildingStatus;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            /**
             * Returns the boxed value as stored. Unboxing it to int when it is null throws
             * NullPointerException, and the same holds for getPhotoCount and getPhotoMonthAdd.
             */
            public Integer getIsHouse() {
                return isHouse;
            }

            public void setIsHouse(Integer isHouse) {
                this.isHouse = isHouse;
            }

            public String getBuildingPic() {
                return buildingPic;
            }

            public void setBuildingPic(String buildingPic) {
                this.buildingPic = buildingPic;
            }

            public Integer getPhotoCount() {
                return photoCount;
            }

            public void setPhotoCount(Integer photoCount) {
                this.photoCount = photoCount;
            }

            public Integer getPhotoMonthAdd() {
                return photoMonthAdd;
            }

            public void setPhotoMonthAdd(Integer photoMonthAdd) {
                this.photoMonthAdd = photoMonthAdd;
            }
        }
    }
}
