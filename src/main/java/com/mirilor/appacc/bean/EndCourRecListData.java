/*
 * Holds the courses recommended after a course ends. Each entry has CourseId, CourseItme, name,
 * cover, CourseUrl and EndTime, all strings with only getters. CourseItme is spelled as it stands
 * in both the field and its getter.
 */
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

        private String CourseId;
        private String CourseItme;
        private String CourseName;
        private String CourseCover;
        private String CourseUrl;
        private String EndTime;

        public String getCourseId() {
            return CourseId;
        }

        public String getCourseItme() {
            return CourseItme;
        }

        public String getCourseName() {
            return CourseName;
        }

        public String getCourseCover() {
            return CourseCover;
        }

        public String getCourseUrl() {
            return CourseUrl;
        }

        public String getEndTime() {
            return EndTime;
        }
    }
}
