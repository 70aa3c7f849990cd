/*
 * Course list response: messagemodel is a list of read-only entries holding cid, name,
 * coursenumnber, endTime, a lecturer photo, a status name and progress. All of them are strings
 * apart from isTop, and nothing here formats or parses them.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习课程列表
 */
public class StudyListData implements Serializable {

    private List<MessagemodelBean> messagemodel;

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public static class MessagemodelBean implements Serializable {

        private String cid;
        private String name;
        private String coursenumnber;
        private String endTime;
        private String lecturer_photo;
        /**
         * isTop is an int, not a boolean, and reads 0 when unset. Progress is a string, so any
         * arithmetic on it needs parsing first.
         */
        private int isTop;
        private String courseStudyStatusName;
        private String progress;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getCoursenumnber() {
            return coursenumnber;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getLecturer_photo() {
            return lecturer_photo;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getCourseStudyStatusName() {
            return courseStudyStatusName;
        }

        public String getProgress() {
            return progress;
        }
    }
}
