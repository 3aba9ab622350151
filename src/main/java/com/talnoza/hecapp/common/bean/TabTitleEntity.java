/*
 * Response that lists tab resources under data, each with an id, a name and a configuration id.
 */
package com.talnoza.hecapp.common.bean;

import java.util.List;

public class TabTitleEntity {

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

        private List<ResourceListBean> resourceList;

        /**
         * Returns null, not an empty list, when the response has no resourceList, so check it
         * before iterating.
         */
        public List<ResourceListBean> getResourceList() {
            return resourceList;
        }

        public static class ResourceListBean {

            /**
             * The int fields read 0 when they are missing from the response.
             */
            private int resourceId;
            private String resourceName;
            private int configId;

            public int getResourceId() {
                return resourceId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public int getConfigId() {
                return configId;
            }
        }
    }
}
