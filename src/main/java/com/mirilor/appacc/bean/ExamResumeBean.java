/*
 * Read-only entry of exam history: FName, FNumber, start and end times and kscj, all strings set
 * by parsing. kscj is kept as text rather than as a number.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 考试履历项
 */
public class ExamResumeBean implements Serializable {

    private String FName;
    private String FNumber;
    private String FStartTime;
    private String FEndTime;
    private String kscj;

    public String getFName() {
        return FName;
    }

    public String getFNumber() {
        return FNumber;
    }

    public String getFStartTime() {
        return FStartTime;
    }

    public String getFEndTime() {
        return FEndTime;
    }

    public String getKscj() {
        return kscj;
    }
}
