/*
 * Holds a response for one resource: an integer message, a text messageDetail and a nested bean
 * with the resource's id, title, description, catalog, dates, publisher, type, URL and download
 * marker. The accessors store and return values unchanged, so every date and the download marker
 * stay as text.
 */
package com.mirilor.appacc.bean;

public class ResourceDetailData {

    private int message;
    private String messageDetail;
    /**
     * Null until set; callers must check it before reading any resource field.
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

        /**
         * RId defaults to 0 when unset.
         */
        private int RId;
        private String Title;
        private String Description;
        private String Catalog;
        /**
         * StartDate, EndDate and PubDate are strings with no format check. Comparing them as
         * strings orders them by characters, not by time.
         */
        private String StartDate;
        private String EndDate;
        private String PubDate;
        private String PubUser;
        /**
         * Type is free text; this class defines no fixed set of values for it.
         */
        private String Type;
        private String Url;
        /**
         * ISdownload is a string, not a boolean, and the values it may take are not defined here.
         */
        private String ISdownload;

        public int getRId() {
            return RId;
        }

        public void setRId(int RId) {
            this.RId = RId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getCatalog() {
            return Catalog;
        }

        public void setCatalog(String Catalog) {
            this.Catalog = Catalog;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getPubDate() {
            return PubDate;
        }

        public void setPubDate(String PubDate) {
            this.PubDate = PubDate;
        }

        public String getPubUser() {
            return PubUser;
        }

        public void setPubUser(String PubUser) {
            this.PubUser = PubUser;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getUrl() {
            return Url;
        }

        /**
         * The parameter shadows the field, so this.Url is required to store the value.
         */
        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getISdownload() {
            return ISdownload;
        }

        public void setISdownload(String ISdownload) {
            this.ISdownload = ISdownload;
        }
    }
}
