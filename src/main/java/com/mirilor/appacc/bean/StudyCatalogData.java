/*
 * Category list response: messagemodel holds category beans, each with a name, a numeric type_id
 * and two further ints. Name and type_id can be read and written, while PId and CHILDNODECOUNT
 * have setters only, so this class never reads them back.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习分类
 */
public class StudyCatalogData implements Serializable {

    private List<MessagemodelBean> messagemodel;

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public static class MessagemodelBean implements Serializable {

        private String name;
        /**
         * As an int, type_id reads 0 when unset, so 0 cannot mark a missing category.
         */
        private int type_id;
        private int PId;
        private int CHILDNODECOUNT;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public void setPId(int PId) {
            this.PId = PId;
        }

        public void setCHILDNODECOUNT(int CHILDNODECOUNT) {
            this.CHILDNODECOUNT = CHILDNODECOUNT;
        }
    }
}
