/*
 * Serializable holder of three Strings, rate_type, recv_type and status, read and written through
 * plain accessors with no checks.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

public class LiveStatessingleBean implements Serializable{

    private String rate_type;
    private String recv_type;
    /**
     * Null until setStatus is called; being a String, it is compared with equals rather than ==.
     */
    private String status;

    public String getRate_type() {
        return rate_type;
    }

    public void setRate_type(String rate_type) {
        this.rate_type = rate_type;
    }

    public String getRecv_type() {
        return recv_type;
    }

    public void setRecv_type(String recv_type) {
        this.recv_type = recv_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
