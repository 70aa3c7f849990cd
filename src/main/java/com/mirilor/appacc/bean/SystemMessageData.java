/*
 * Holds a message-list response: an int code, a detail string and a list of MessagemodelBean
 * entries, each a flat record of strings and ints reached only through getters and setters.
 * Nothing here validates or links the values; unset ints read 0 and unset references read null.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class SystemMessageData {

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

    /**
     * Shares its simple name with the nested payload types of the other bean classes, so code that
     * uses more than one must qualify it by its outer class.
     */
    public static class MessagemodelBean {

        private String Content;
        private int Id;
        /**
         * Held as an int, not a boolean, so it can store any value, not just two.
         */
        private int IsRead;
        private String Pubtime;
        private String Title;
        private int Type;
        private int Tid;

        public int getTid() {
            return Tid;
        }

        /**
         * Assigns without this. because the parameter differs from the field in case; the other
         * setters reuse the field name and need this. so they do not assign the parameter to
         * itself.
         */
        public void setTid(int tid) {
            Tid = tid;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int IsRead) {
            this.IsRead = IsRead;
        }

        public String getPubtime() {
            return Pubtime;
        }

        public void setPubtime(String Pubtime) {
            this.Pubtime = Pubtime;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
