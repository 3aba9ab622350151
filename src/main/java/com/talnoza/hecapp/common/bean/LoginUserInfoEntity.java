/*
 * Holds a login response: a code and message plus a data object with the token, user id, user and
 * nick names and company name. There are no setters or constructors, so the fields can only be
 * filled reflectively, for example by a JSON parser; fields missing from the response stay null.
 */
package com.talnoza.hecapp.common.bean;

public class LoginUserInfoEntity {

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

        private String token;
        private String userId;
        private String userName;
        private String nickName;
        private String companyName;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
