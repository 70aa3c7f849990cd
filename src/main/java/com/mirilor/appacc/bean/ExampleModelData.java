/*
 * Mutable option for a case template: a content and code string pair plus a boolean flag and an
 * int flag. record_boo has both a getter and a setter, while record_int can be set but is never
 * read back by this class.
 */
package com.mirilor.appacc.bean;

/**
 * 案例模板选项
 */
public class ExampleModelData {

    private String content;
    private String code;
    private boolean record_boo;
    private int record_int;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean getRecord_boo() {
        return record_boo;
    }

    public void setRecord_boo(boolean record_boo) {
        this.record_boo = record_boo;
    }

    public void setRecord_int(int record_int) {
        this.record_int = record_int;
    }
}
