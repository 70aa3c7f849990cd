/*
 * Holds a list response of resource entries: an integer message, a text messageDetail and a list
 * of nested beans carrying id, title, description, catalog, type, URL and dates. The nested bean
 * adds newequals, which matches two entries field by field while ignoring PubDate, and same
 * supplies the null-tolerant string comparison it relies on. Only the nested bean is Serializable;
 * the outer wrapper is not.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文档类型
 */
public class ResourceListData {
    private int message;
    private String messageDetail;
    /**
     * Null until set; the getter returns this list object itself.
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

    /**
     * Static, so one value is shared by every instance and is not part of any instance's
     * serialized state; it starts null. It has the same name as the nested class, and where a
     * simple name could mean either, Java resolves it to this field rather than to the class.
     */
    public static MessagemodelBean MessagemodelBean;

    /**
     * Serializable with no serialVersionUID, so the runtime derives one from the class structure.
     */
    public static class MessagemodelBean implements  Serializable{

        private String Description;
        private String Catalog;
        private String EndDate;
        private String PubDate;
        /**
         * newequals compares Rid with ==, which is an exact comparison for int.
         */
        private int Rid;
        private String StartDate;
        private String Title;
        private String Type;
        private String Url;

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

        public int getRid() {
            return Rid;
        }

        public void setRid(int Rid) {
            this.Rid = Rid;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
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

        public void setUrl(String Url) {
            this.Url = Url;
        }

        //逐字段比较（不含PubDate）
        public boolean newequals(MessagemodelBean o) {

            // Items that differ only in PubDate count as equal. A null o throws
            // NullPointerException, while a null compared String matches only another null.
            // This does not override equals, so collections still compare items by
            // identity.
            return this.getRid()==o.getRid()&&same(this.getTitle(), o.getTitle()) &&  same(this.getUrl(), o.getUrl())  && same(this.getStartDate(), o.getStartDate()) &&
                    same(this.getEndDate(), o.getEndDate()) && same(this.getDescription(), o.getDescription()) && same(this.getType(), o.getType()) && same(this.getCatalog(), o.getCatalog());
        }

        /**
         * Returns true for two nulls or for two strings with equal content. a.equals(b) compares
         * characters, not references, so two separately built strings with the same text count as
         * the same.
         */
        private static boolean same(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }

    }
}
