/*
 * Response to a password reset, carrying only a result code and message.
 */
package com.talnoza.hecapp.common.bean;

public class ResetPwdEntity {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
