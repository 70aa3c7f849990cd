/*
 * Generic holder whose output list element type T is chosen by the caller when parsing.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播流状态
 */
public class CourLiveStatesBean<T> implements Serializable {

    private List<T> output;

    public List<T> getOutput() {
        return output;
    }
}
