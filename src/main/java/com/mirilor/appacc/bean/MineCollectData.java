/*
 * Holds a list result of collected items: an int status in message, a text in messageDetail, and a
 * List of MessagemodelBean entries. Each entry describes one collected item: its ID, collection
 * count, cover photo, title, and who added it and when. The list reference is stored and returned
 * as given, so it may be null or empty, and changes made through it are seen by every holder of
 * that same list. All accessors are plain reads and writes.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class MineCollectData {

    private int message;
    private String messageDetail;
    /**
     * A List here, while LoginData holds a single object under the same name, so reading code must
     * loop and handle both null and empty.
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
     * Static nested class, so entries can be built on their own and then added to the list.
     */
    public static class MessagemodelBean {

        private int ID;
        /**
         * An int that reads 0 until set; no range is enforced.
         */
        private int CollectionCount;
        private String CoursePhoto;
        /**
         * Kept as text and never parsed into a date, so any ordering by time is done by the
         * caller.
         */
        private String FAddDateTime;
        private String FAddUserID;
        private String FAddUserName;
        private String FAddUsn;
        private String Range;
        private String Title;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getCollectionCount() {
            return CollectionCount;
        }

        public void setCollectionCount(int CollectionCount) {
            this.CollectionCount = CollectionCount;
        }

        public String getCoursePhoto() {
            return CoursePhoto;
        }

        public void setCoursePhoto(String CoursePhoto) {
            this.CoursePhoto = CoursePhoto;
        }

        public String getFAddDateTime() {
            return FAddDateTime;
        }

        public void setFAddDateTime(String FAddDateTime) {
            this.FAddDateTime = FAddDateTime;
        }

        public String getFAddUserID() {
            return FAddUserID;
        }

        public void setFAddUserID(String FAddUserID) {
            this.FAddUserID = FAddUserID;
        }

        public String getFAddUserName() {
            return FAddUserName;
        }

        public void setFAddUserName(String FAddUserName) {
            this.FAddUserName = FAddUserName;
        }

        public String getFAddUsn() {
            return FAddUsn;
        }

        public void setFAddUsn(String FAddUsn) {
            this.FAddUsn = FAddUsn;
        }

        public String getRange() {
            return Range;
        }

        public void setRange(String Range) {
            this.Range = Range;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
