package com.mirilor.appacc.bean;

/**
 * 案例图片格：path is a drawable id (the add button) or the picked File.
 */
public class ExampleImageData {

    private int number;
    private Object path;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Object getPath() {
        return path;
    }

    public void setPath(Object path) {
        this.path = path;
    }
}
