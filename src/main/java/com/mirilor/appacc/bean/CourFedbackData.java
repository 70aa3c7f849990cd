/*
 * Maps the course-feedback reply: message and messageDetail, plus a messagemodel list that holds
 * one MessagemodelBean per feedback entry. Each entry holds what the user sent (FeedbackContent
 * and FeedbackTime), an int State and three Handle fields. Times stay as the text the server
 * sends, in year-month-day hour:minute:second form.
 */
package com.mirilor.appacc.bean;

import java.util.List;

/**
 * 获取课程反馈数据
 */
public class CourFedbackData {


    /**
     * message : 1
     * messageDetail :
     * messagemodel : [{"FeedbackContent":"测试反馈","FeedbackTime":"2022-07-05 15:43:11","State":0,"HandleContent":"","HandleTime":"","HandleUser":""},{"FeedbackContent":"teste","FeedbackTime":"2022-07-05 15:41:44","State":0,"HandleContent":"","HandleTime":"","HandleUser":""}]
     */

    private int message;
    private String messageDetail;
    /**
     * A list here, unlike the single object in CollectDetailData. It is null if the key is
     * missing, and in the sample the newer entry comes first.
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
        /**
         * FeedbackContent : 测试反馈
         * FeedbackTime : 2022-07-05 15:43:11
         * State : 0
         * HandleContent :
         * HandleTime :
         * HandleUser :
         */

        private String FeedbackContent;
        private String FeedbackTime;
        /**
         * State is 0 in both sample entries, and in both the Handle fields arrive as empty
         * strings, not absent.
         */
        private int State;
        private String HandleContent;
        private String HandleTime;
        private String HandleUser;

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getFeedbackContent() {
            return FeedbackContent;
        }

        public void setFeedbackContent(String FeedbackContent) {
            this.FeedbackContent = FeedbackContent;
        }

        public String getFeedbackTime() {
            return FeedbackTime;
        }

        public void setFeedbackTime(String FeedbackTime) {
            this.FeedbackTime = FeedbackTime;
        }

        /**
         * HandleContent, HandleTime and HandleUser are all plain text. HandleTime is not parsed,
         * and the sample shows it can be an empty string.
         */
        public String getHandleContent() {
            return HandleContent;
        }

        public void setHandleContent(String HandleContent) {
            this.HandleContent = HandleContent;
        }

        public String getHandleTime() {
            return HandleTime;
        }

        public void setHandleTime(String HandleTime) {
            this.HandleTime = HandleTime;
        }

        public String getHandleUser() {
            return HandleUser;
        }

        public void setHandleUser(String HandleUser) {
            this.HandleUser = HandleUser;
        }
    }
}
