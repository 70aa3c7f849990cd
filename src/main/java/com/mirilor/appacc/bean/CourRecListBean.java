/*
 * One entry in the recorded course list: FID, cover, name, recorder user name, and start and end
 * times. All are strings with only getters.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 录播课列表项
 */
public class CourRecListBean implements Serializable {

    private String FID;
    private String FCover;
    private String FName;
    private String FRecorderUserName;
    private String FStartTime;
    private String FEndTime;

    public String getFID() {
        return FID;
    }

    public String getFCover() {
        return FCover;
    }

    public String getFName() {
        return FName;
    }

    public String getFRecorderUserName() {
        return FRecorderUserName;
    }

    public String getFStartTime() {
        return FStartTime;
    }

    public String getFEndTime() {
        return FEndTime;
    }
}
