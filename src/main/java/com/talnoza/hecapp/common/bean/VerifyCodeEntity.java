/*
 * Response to a verification-code request, carrying a result code and message.
 */
package com.talnoza.hecapp.common.bean;

public class VerifyCodeEntity {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
