/*
 * Response carrying a code and a data object with one token string, qiNiuToken; data is null when
 * the response lacks it.
 */
package com.talnoza.hecapp.common.bean;

public class TokenBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String qiNiuToken;

        public String getQiNiuToken() {
            return qiNiuToken;
        }
    }
}
