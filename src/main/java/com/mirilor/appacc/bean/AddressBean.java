/*
 * Serializable holder for one address record: an id, phone, user name, address, postal code and
 * default flag. All are stored as strings behind plain getters and setters that do no checking.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {

    private String FID;
    private String FPhone;
    private String FUserName;
    private String FUserAddress;
    private String FPostalCode;
    /**
     * Kept as a string rather than a boolean, and the bean never interprets it, so callers decide
     * which values mean default.
     */
    private String FIsDefault;

    public String getFID() {
        return FID;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    public String getFPhone() {
        return FPhone;
    }

    public void setFPhone(String FPhone) {
        this.FPhone = FPhone;
    }

    public String getFUserName() {
        return FUserName;
    }

    public void setFUserName(String FUserName) {
        this.FUserName = FUserName;
    }

    public String getFUserAddress() {
        return FUserAddress;
    }

    public void setFUserAddress(String FUserAddress) {
        this.FUserAddress = FUserAddress;
    }

    public String getFPostalCode() {
        return FPostalCode;
    }

    public void setFPostalCode(String FPostalCode) {
        this.FPostalCode = FPostalCode;
    }

    public String getFIsDefault() {
        return FIsDefault;
    }

    public void setFIsDefault(String FIsDefault) {
        this.FIsDefault = FIsDefault;
    }
}
