/*
 * Same shape as PositionInfoEntity, with data, positionList, buildingId and configList. The
 * difference is that positionId and scoreConfigId are strings, so they are compared with equals,
 * may be null, and need parsing before use as numbers. There are only getters, and any level may
 * be null.
 */
package com.talnoza.hecapp.featurepic.bean;

import java.util.List;

public class PositionInfoHufEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PositionListBean> positionList;

        public List<PositionListBean> getPositionList() {
            return positionList;
        }

        public static class PositionListBean {

            private Integer buildingId;
            private List<ConfigListBean> configList;

            public Integer getBuildingId() {
                return buildingId;
            }

            public List<ConfigListBean> getConfigList() {
                return configList;
            }

            public static class ConfigListBean {

                /**
                 * String ids: a missing value reads as null here, whereas the int version in
                 * PositionInfoEntity reads as 0.
                 */
                private String positionId;
                private String positionTitle;
                /**
                 * positionType stays an int in both variants, with 0 when absent.
                 */
                private int positionType;
                private String scoreConfigId;

                public String getPositionId() {
                    return positionId;
                }

                public String getPositionTitle() {
                    return positionTitle;
                }

                public int getPositionType() {
                    return positionType;
                }

                public String getScoreConfigId() {
                    return scoreConfigId;
                }
            }
        }
    }
}
