/*
 * Holds one code string, exposed read-only. Nothing in the class assigns it.
 */
package com.talnoza.hecapp.featuremine.bean;

public class ResultBean {

    private String code;

    public String getCode() {
        return code;
    }
}
