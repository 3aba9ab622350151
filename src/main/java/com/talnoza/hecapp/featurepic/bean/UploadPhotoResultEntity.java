/*
 * Holds only a result code string, which stays null until filled and is read through getCode.
 */
package com.talnoza.hecapp.featurepic.bean;

public class UploadPhotoResultEntity {

    private String code;

    public String getCode() {
        return code;
    }
}
