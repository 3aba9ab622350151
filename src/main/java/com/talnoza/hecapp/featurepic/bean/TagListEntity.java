/*
 * Models a response made of a code, a message and a data object holding a list of scenery
 * configuration entries, each with an id, a title and a type. Only the innermost entry has logic:
 * equals and hashCode compare entries by all three fields, so collections can match or deduplicate
 * them by value.
 */
package com.talnoza.hecapp.featurepic.bean;

import android.text.TextUtils;

import java.util.List;

public class TagListEntity {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {


        /**
         * Null until set; there is no empty-list default.
         */
        private List<SceneryConfigListBean> sceneryConfigList;


        public List<SceneryConfigListBean> getSceneryConfigList() {
            return sceneryConfigList;
        }

        public void setSceneryConfigList(List<SceneryConfigListBean> sceneryConfigList) {
            this.sceneryConfigList = sceneryConfigList;
        }

        public static class SceneryConfigListBean {

            private int sceneryId;
            private String sceneryTitle;
            private int sceneryType;

            public int getSceneryId() {
                return sceneryId;
            }

            public void setSceneryId(int sceneryId) {
                this.sceneryId = sceneryId;
            }

            public String getSceneryTitle() {
                return sceneryTitle;
            }

            public void setSceneryTitle(String sceneryTitle) {
                this.sceneryTitle = sceneryTitle;
            }

            public int getSceneryType() {
                return sceneryType;
            }

            public void setSceneryType(int sceneryType) {
                this.sceneryType = sceneryType;
            }

            @Override
            public boolean equals(Object obj) {
                // A null argument, or an object of another type, fails this check and yields
                // false.
                if (!(obj instanceof SceneryConfigListBean))
                    return false;
                SceneryConfigListBean objec = (SceneryConfigListBean) obj;
                // Equal only when id, title and type all match; TextUtils.equals treats two null
                // titles as equal.
                if(this.sceneryId==objec.getSceneryId() && TextUtils.equals(this.sceneryTitle, objec.getSceneryTitle())&&this.sceneryType==objec.getSceneryType())
                    return true;
                else
                    return false;
            }

            @Override
            public int hashCode() {
                // Concatenates the three fields and hashes the string, so equal entries always
                // hash alike; for example, id 3, title "Gate" and type 1 give "3Gate1". A null
                // title becomes the text "null", and different entries can share a string, such as
                // id 1, title "2", type 3 and id 12, title "", type 3.
                String sum = sceneryId+sceneryTitle+sceneryType;
                return sum.hashCode();
            }
        }
    }
}
