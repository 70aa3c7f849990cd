/*
 * Product list response wrapping a list of entries, each with an m_code string and an m_name
 * string. Unlike the model list, these entries are mutable through setters, so code can build or
 * adjust product entries locally as well as read them.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品列表
 */
public class KnowProductData implements Serializable {

    private List<MessagemodelBean> messagemodel;

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public static class MessagemodelBean implements Serializable {

        private String m_code;
        private String m_name;

        public String getM_code() {
            return m_code;
        }

        public void setM_code(String m_code) {
            this.m_code = m_code;
        }

        public String getM_name() {
            return m_name;
        }

        public void setM_name(String m_name) {
            this.m_name = m_name;
        }
    }
}
