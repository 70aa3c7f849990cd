/*
 * Mutable record of the answer to one question, filled through setters. kstID and ksda are strings
 * and ksdf is a double, which stays 0.0 until it is set.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 一道题的作答，提交时由 NI.Examsczf 序列化
 */
public class ExamResultBean implements Serializable {

    private String kstID;
    private String ksda;
    private double ksdf;

    public String getKstID() {
        return kstID;
    }

    public void setKstID(String kstID) {
        this.kstID = kstID;
    }

    public String getKsda() {
        return ksda;
    }

    public void setKsda(String ksda) {
        this.ksda = ksda;
    }

    public double getKsdf() {
        return ksdf;
    }

    public void setKsdf(double ksdf) {
        this.ksdf = ksdf;
    }
}
