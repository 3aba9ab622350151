/*
 * Response wrapper holding a list of score configuration entries. Each entry has an id, a name, a
 * parentId, a level and a status, all read through getters only. The int fields default to 0, and
 * data, configList or genreName may be null.
 */
package com.talnoza.hecapp.featurepic.bean;

import java.util.List;

public class ScorePointsEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ConfigListBean> configList;

        public List<ConfigListBean> getConfigList() {
            return configList;
        }

        public static class ConfigListBean {

            /**
             * These are primitives, so an absent id, parentId, genreLevel or genreStatus cannot be
             * told apart from an explicit 0.
             */
            private int id;
            private String genreName;
            private int parentId;
            private int genreLevel;
            private int genreStatus;

            public int getId() {
                return id;
            }

            public String getGenreName() {
                return genreName;
            }

            public int getParentId() {
                return parentId;
            }

            public int getGenreLevel() {
                return genreLevel;
            }

            public int getGenreStatus() {
                return genreStatus;
            }
        }
    }
}
