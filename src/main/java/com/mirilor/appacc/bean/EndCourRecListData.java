package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程播完后的推荐课程
 */
public class EndCourRecListData implements Serializable {

    private List<MessagemodelBean> messagemodel;

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public static class MessagemodelBean implements Serializable {

        private String courseId;
        private String courseItme;
        private String courseName;
        private String courseCover;
        private String courseUrl;
        private String endTime;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseItme() {
            return courseItme;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
