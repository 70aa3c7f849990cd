/*
 * Wraps a response made of an integer message, a text messageDetail and one nested
 * MessagemodelBean that describes a single notice. Neither the outer class nor the nested one
 * implements Serializable, unlike several of the surrounding beans, so instances cannot go through
 * Java serialization as they are.
 */
package com.mirilor.appacc.bean;

public class NoticeDetailData {

    /**
     * Defaults to 0 when never set; this class attaches no meaning to any value.
     */
    private int message;
    private String messageDetail;
    /**
     * Null until set, so callers must check it before reading any notice field.
     */
    private MessagemodelBean messagemodel;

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

    public MessagemodelBean getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(MessagemodelBean messagemodel) {
        this.messagemodel = messagemodel;
    }

    public static class MessagemodelBean {

        private String title;
        private int Id;
        private String pub_time;
        private String detailed;
        /**
         * CheckNotice is an int whose values this class does not define; 0 is also what an unset
         * bean reports.
         */
        private int CheckNotice;
        private String URL;
        private String UserName;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            this.Id = id;
        }

        public String getPub_time() {
            return pub_time;
        }

        public void setPub_time(String pub_time) {
            this.pub_time = pub_time;
        }

        public String getDetailed() {
            return detailed;
        }

        public void setDetailed(String detailed) {
            this.detailed = detailed;
        }

        public int getCheckNotice() {
            return CheckNotice;
        }

        public void setCheckNotice(int checkNotice) {
            this.CheckNotice = checkNotice;
        }

        public String getURL() {
            return URL;
        }

        /**
         * The parameter shadows the field, so the this. prefix is what makes the line write the
         * field; without it the parameter would be assigned to itself.
         */
        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }
}
