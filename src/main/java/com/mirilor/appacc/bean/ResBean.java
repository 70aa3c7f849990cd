/*
 * Read-only item of three strings, name, image and regdate, exposed through getters only, with no
 * parsing or defaulting.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 资料列表项
 */
public class ResBean implements Serializable {

    private String name;
    private String image;
    private String regdate;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getRegdate() {
        return regdate;
    }
}
