/*
 * Holds a response of an integer message, a text messageDetail and a list of catalog entries, each
 * a TId number with a Name. The accessors only store and return values, and the list is kept and
 * handed back by reference, so changes made through the getter affect this object.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class OnResCatalogData {

    private int message;
    private String messageDetail;
    private List<MessagemodelBean> messagemodel;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(String messageDetail) {
        this.messageDetail = messageDetail;
    }

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(List<MessagemodelBean> messagemodel) {
        this.messagemodel = messagemodel;
    }

    public static class MessagemodelBean {

        /**
         * TId defaults to 0 when unset, and Name starts null.
         */
        private int TId;
        private String Name;

        public int getTId() {
            return TId;
        }

        public void setTId(int TId) {
            this.TId = TId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
