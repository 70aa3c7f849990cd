package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List envelope: messagemodel is a list of T (parse with a TypeToken).
 */
public class BaseListBean<T> implements Serializable {

    private ArrayList<T> messagemodel;

    public ArrayList<T> getMessagemodel() {
        return messagemodel;
    }
}
