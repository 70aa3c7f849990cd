/*
 * Write-only record of six string fields: each has a setter and none has a getter. Outside code
 * can therefore read them only by reflection, which makes the field names part of whatever form
 * the object is serialized into.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 考试总分，提交时由 NI.Examend 序列化
 */
public class ExamZfBean implements Serializable {

    private String recid;
    private String kscj;
    private String kstg;
    private String hfsj;
    private String kszt;
    private String pfbz;

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public void setKscj(String kscj) {
        this.kscj = kscj;
    }

    public void setKstg(String kstg) {
        this.kstg = kstg;
    }

    public void setHfsj(String hfsj) {
        this.hfsj = hfsj;
    }

    public void setKszt(String kszt) {
        this.kszt = kszt;
    }

    public void setPfbz(String pfbz) {
        this.pfbz = pfbz;
    }
}
