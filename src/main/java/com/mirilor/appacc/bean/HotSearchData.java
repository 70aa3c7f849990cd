/*
 * Holds a result envelope of an integer status code, a detail string and a list of entries, each
 * entry a MessagemodelBean with a count, keyword, id and title. All members are plain fields with
 * getters and setters and no checks. Numbers default to 0, and the strings and the list default to
 * null until set.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class HotSearchData {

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
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getMessagemodel.
        this.messagemodel = messagemodel;
    }

    public static class MessagemodelBean {

        private int Num;
        private String Keyword;
        private int Id;
        private String Title;

        public int getNum() {
            return Num;
        }

        public void setNum(int Num) {
            this.Num = Num;
        }

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String Keyword) {
            this.Keyword = Keyword;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
