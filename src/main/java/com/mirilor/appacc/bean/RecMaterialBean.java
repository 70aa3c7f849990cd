/*
 * Serializable holder for a single material URL string, whose getter and setter store and return
 * it unchanged.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 考试后返回的考试资料
 */
public class RecMaterialBean implements Serializable {
    private String FMaterialURL;
    public String getFMaterialURL() {
        return FMaterialURL;
    }

    public void setFMaterialURL(String FMaterialURL) {
        this.FMaterialURL = FMaterialURL;
    }
}
