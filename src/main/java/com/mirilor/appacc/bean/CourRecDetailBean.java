/*
 * Read-only holder for one recorded course's details: cover, name, recorder user name and type,
 * description, and start and end times. All are strings with only getters, so their values come
 * from deserialization and do not change afterwards.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 录播课详情
 */
public class CourRecDetailBean implements Serializable {

    private String FCover;
    private String FName;
    private String FRecorderUserName;
    private String FRecorderUserType;
    private String FDescription;
    private String FStartTime;
    private String FEndTime;

    public String getFCover() {
        return FCover;
    }

    public String getFName() {
        return FName;
    }

    public String getFRecorderUserName() {
        return FRecorderUserName;
    }

    public String getFRecorderUserType() {
        return FRecorderUserType;
    }

    public String getFDescription() {
        return FDescription;
    }

    public String getFStartTime() {
        return FStartTime;
    }

    public String getFEndTime() {
        return FEndTime;
    }
}
