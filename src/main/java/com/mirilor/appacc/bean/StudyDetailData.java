/*
 * Course detail response: one messagemodel carries the course's descriptive strings, counters as
 * ints, an exam reference and a list of CourseframeListBean nodes. Readers fetch messagemodel and
 * then walk courseframeList for the chapter nodes. Each node links pid and sid with a node type
 * and a content URL. All members are reached through getters only.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详情
 */
public class StudyDetailData implements Serializable {

    private MessagemodelBean messagemodel;

    public MessagemodelBean getMessagemodel() {
        return messagemodel;
    }

    public static class MessagemodelBean implements Serializable {

        private String course_id;
        private String course_name;
        private String description;
        private String image;
        private String state;
        private String progress;
        private String classhour;
        private String score;
        private String endtime;
        private String StudyCount;
        private String teachername;
        /**
         * examid and examname pair the course with an exam. Because examid is an int, it defaults
         * to 0 when unset.
         */
        private int examid;
        private String examname;
        /**
         * IsLikes, LikesCount, IsCollection and FavoriteID are ints, so each reads 0 when unset.
         * The Is* fields are plain ints rather than booleans, so callers compare them numerically.
         */
        private int IsLikes;
        private int LikesCount;
        private int IsCollection;
        private int FavoriteID;
        /**
         * Null when never assigned. The getter hands back this same list object, so changes a
         * caller makes to it show up in this bean too.
         */
        private List<CourseframeListBean> courseframeList;

        public String getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getState() {
            return state;
        }

        public String getProgress() {
            return progress;
        }

        public String getClasshour() {
            return classhour;
        }

        public String getScore() {
            return score;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getStudyCount() {
            return StudyCount;
        }

        public String getTeachername() {
            return teachername;
        }

        public int getExamid() {
            return examid;
        }

        public String getExamname() {
            return examname;
        }

        public int getIsLikes() {
            return IsLikes;
        }

        public int getLikesCount() {
            return LikesCount;
        }

        public int getIsCollection() {
            return IsCollection;
        }

        public int getFavoriteID() {
            return FavoriteID;
        }

        public List<CourseframeListBean> getCourseframeList() {
            return courseframeList;
        }

        /**
         * 课程章节节点
         */
        public static class CourseframeListBean implements Serializable {

            /**
             * pid and sid are kept as strings, so comparisons against them must be string
             * comparisons, not numeric ones.
             */
            private String pid;
            private String sid;
            private String node_name;
            /**
             * node_type is the only int in a node, so it defaults to 0 when unset, while
             * content_url and endtime stay strings.
             */
            private int node_type;
            private String content_url;
            private String endtime;

            public String getPid() {
                return pid;
            }

            public String getSid() {
                return sid;
            }

            public String getNode_name() {
                return node_name;
            }

            public int getNode_type() {
                return node_type;
            }

            public String getContent_url() {
                return content_url;
            }

            public String getEndtime() {
                return endtime;
            }
        }
    }
}
