/*
 * Serializable response envelope for one detail record: a numeric message code, a detail text, and
 * a single nested record with its own fields and a list of course entries. Every nested class
 * implements Serializable, so Java serialization can write the whole tree as one object graph. All
 * classes are plain getter and setter holders with no checks or conversions. Their only defaults
 * are Java's zero, false and null.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

public class BaikeDetailData implements Serializable{

    /**
     * Primitive int, so a payload without it leaves 0 rather than null, and callers cannot tell a
     * missing code from a real 0.
     */
    private int message;
    private String messageDetail;
    /**
     * A single object here, not a list. It is null until set, so check it before reading its
     * fields.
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

    /**
     * Must be Serializable because the envelope holds it in a field. Java serialization walks that
     * field and throws NotSerializableException on a value that is not serializable.
     */
    public static class MessagemodelBean implements Serializable{

        private int id;
        private String title;
        private String groupName;
        private String addUserName;
        /**
         * The date is kept as raw text; no format is parsed or checked.
         */
        private String addDateTime;
        private String definition;
        private String userPhoto;
        private String companyName;
        /**
         * courseCount is a separate int, and nothing ties it to courseList.size(). A count of 3
         * with two entries is accepted as is.
         */
        private int courseCount;
        private String contents;
        /**
         * Null until set. The getter returns the stored list itself, so callers must handle null,
         * and their edits change this bean.
         */
        private List<CourseListBean> courseList;

        public String getAddDateTime() {
            return addDateTime;
        }

        public void setAddDateTime(String addDateTime) {
            this.addDateTime = addDateTime;
        }

        public String getAddUserName() {
            return addUserName;
        }

        public void setAddUserName(String addUserName) {
            this.addUserName = addUserName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * Serializable for the same reason as its enclosing class: it sits inside courseList,
         * which is serialized with the record. The List implementation must be serializable too,
         * as ArrayList is.
         */
        public static class CourseListBean implements Serializable{

            /**
             * Fields use capitalized names with matching accessors such as getCourseId, unlike the
             * camelCase fields of the enclosing class.
             */
            private int CourseId;
            private String CourseName;
            private String CourseCover;
            private String CourseUrl;
            private String LecturerName;
            private String LecturerImg;
            /**
             * Hours are an int while CourseCredit is a string, so credit values with fractions or
             * text are kept exactly as given.
             */
            private int CourseHour;
            private String CourseCredit;
            private String CourseCatalog;
            private String CourseLable;
            /**
             * The release time is raw text, not a date type.
             */
            private String ReleaseTime;
            /**
             * IsOpen, IsCollection and IsSee are ints, not booleans. Any int is accepted, and an
             * absent value reads 0.
             */
            private int IsOpen;
            /**
             * The counters are 32-bit ints, so they cannot hold values above 2147483647.
             */
            private int StudyCount;
            private int WatchTotal;
            /**
             * The id is stored as an int. An unset id reads 0, so it cannot be told apart from an
             * id of 0.
             */
            private int FavoriteID;
            private int IsCollection;
            private int IsSee;

            public int getCourseId() {
                return CourseId;
            }

            public void setCourseId(int CourseId) {
                this.CourseId = CourseId;
            }

            public String getCourseName() {
                return CourseName;
            }

            public void setCourseName(String CourseName) {
                this.CourseName = CourseName;
            }

            public String getCourseCover() {
                return CourseCover;
            }

            public void setCourseCover(String CourseCover) {
                this.CourseCover = CourseCover;
            }

            public String getCourseUrl() {
                return CourseUrl;
            }

            public void setCourseUrl(String CourseUrl) {
                this.CourseUrl = CourseUrl;
            }

            public String getLecturerName() {
                return LecturerName;
            }

            public void setLecturerName(String LecturerName) {
                this.LecturerName = LecturerName;
            }

            public String getLecturerImg() {
                return LecturerImg;
            }

            public void setLecturerImg(String LecturerImg) {
                this.LecturerImg = LecturerImg;
            }

            public int getCourseHour() {
                return CourseHour;
            }

            public void setCourseHour(int CourseHour) {
                this.CourseHour = CourseHour;
            }

            public String getCourseCredit() {
                return CourseCredit;
            }

            public void setCourseCredit(String CourseCredit) {
                this.CourseCredit = CourseCredit;
            }

            public String getCourseCatalog() {
                return CourseCatalog;
            }

            public void setCourseCatalog(String CourseCatalog) {
                this.CourseCatalog = CourseCatalog;
            }

            public String getCourseLable() {
                return CourseLable;
            }

            public void setCourseLable(String CourseLable) {
                this.CourseLable = CourseLable;
            }

            public String getReleaseTime() {
                return ReleaseTime;
            }

            public void setReleaseTime(String ReleaseTime) {
                this.ReleaseTime = ReleaseTime;
            }

            public int getIsOpen() {
                return IsOpen;
            }

            public void setIsOpen(int IsOpen) {
                this.IsOpen = IsOpen;
            }

            public int getStudyCount() {
                return StudyCount;
            }

            public void setStudyCount(int StudyCount) {
                this.StudyCount = StudyCount;
            }

            public int getWatchTotal() {
                return WatchTotal;
            }

            public void setWatchTotal(int WatchTotal) {
                this.WatchTotal = WatchTotal;
            }

            public int getFavoriteID() {
                return FavoriteID;
            }

            public void setFavoriteID(int FavoriteID) {
                this.FavoriteID = FavoriteID;
            }

            public int getIsCollection() {
                return IsCollection;
            }

            /**
             * The setter stores any int; nothing here maps it to true or false.
             */
            public void setIsCollection(int IsCollection) {
                this.IsCollection = IsCollection;
            }

            public int getIsSee() {
                return IsSee;
            }

            /**
             * Like the other setters, it assigns the field directly with no side effects.
             */
            public void setIsSee(int IsSee) {
                this.IsSee = IsSee;
            }
        }
    }
}
