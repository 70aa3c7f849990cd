/*
 * Product-model list response: messagemodel is a list of beans that each expose only an m_name
 * string, and the list stays null unless something assigns it.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品型号列表
 */
public class KnowModelData implements Serializable {

    private List<MessagemodelBean> messagemodel;

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public static class MessagemodelBean implements Serializable {

        private String m_name;

        public String getM_name() {
            return m_name;
        }
    }
}
