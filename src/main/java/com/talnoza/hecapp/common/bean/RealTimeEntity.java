/*
 * Response holding a code and a data object that carries sysTime, which reads 0 when the response
 * lacks it.
 */
package com.talnoza.hecapp.common.bean;

public class RealTimeEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long sysTime;

        public long getSysTime() {
            return sysTime;
        }
    }
}
