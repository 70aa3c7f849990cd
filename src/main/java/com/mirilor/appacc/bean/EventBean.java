/*
 * Immutable event whose only content is its name string, set when it is constructed.
 */
package com.mirilor.appacc.bean;

/**
 * EventBus 事件：name 说明发生了什么
 */
public class EventBean {

    private String name;

    public EventBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
