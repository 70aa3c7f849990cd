/*
 * Has the same shape as OnResCatalogData: an integer message, a text messageDetail and a list of
 * entries, each holding a TId and a name, with the list kept and returned by reference.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class ResCatalogData {

    private int message;
    private String messageDetail;
    /**
     * Null until set; the getter returns this list itself, not a copy.
     */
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

        private int TId;
        /**
         * This field is the lowercase name, while OnResCatalogData's is Name; both classes still
         * expose getName and setName.
         */
        private String name;

        public int getTId() {
            return TId;
        }

        public void setTId(int TId) {
            this.TId = TId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
