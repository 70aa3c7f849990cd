/*
 * Read-only carousel item of four strings. The imageName getter is spelled getimageName with a
 * lowercase i, so callers must use that exact name.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class HomePicBean implements Serializable {

    private String title;
    private String imageName;
    private String imageType;
    private String relationId;

    public String getTitle() {
        return title;
    }

    public String getimageName() {
        return imageName;
    }

    public String getImageType() {
        return imageType;
    }

    public String getRelationId() {
        return relationId;
    }
}
