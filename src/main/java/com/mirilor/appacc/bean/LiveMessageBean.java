/*
 * Stores one chat line as four Strings: sender id, sender name, text and time.
 */
package com.mirilor.appacc.bean;

public class LiveMessageBean {
    //发言者的号码
    private String UserId;
    //发言者的名字
    private String name;
    //聊天信息
    private String text;
    //发送信息的时间
    private String time;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public LiveMessageBean() {
    }

    /**
     * Arguments go in the order id, name, text, time; all are Strings, so swapping two still
     * compiles and stores them in the wrong fields.
     */
    public LiveMessageBean( String UserId, String name, String text, String time) {
        this.UserId = UserId;
        this.name = name;
        this.text = text;
        this.time = time;
    }

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public void setUserId(String nid) {
        this.UserId = nid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
