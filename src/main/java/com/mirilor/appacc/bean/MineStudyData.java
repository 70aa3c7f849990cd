/*
 * Holds a list result of courses tied to the user: an int status in message, a text in
 * messageDetail, and a List of MessagemodelBean entries, one per course. Each entry carries
 * overlapping groups of fields, such as ID and CourseId, name and CourseName, image and
 * CourseCover, and teacherName/teacherPhoto beside LecturerName/LecturerImg. Each field in these
 * pairs is stored separately, and nothing keeps them in sync. The list is kept and returned by
 * reference with no copy, and every accessor reads or writes one field without checks.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class MineStudyData {

    private int message;
    private String messageDetail;
    /**
     * Null until set; null and an empty list are different states that callers must both handle.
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
     * Static nested class, so entries are created without an outer MineStudyData instance.
     */
    public static class MessagemodelBean {

        /**
         * Progress is held as a String, not a number. A caller that needs a numeric percent must
         * convert it and handle null or text that is not a number.
         */
        private String coursepercent;
        private String CourseCatalog;
        /**
         * ID and CourseId are two separate ints: setting one leaves the other at its own value,
         * which is 0 if it was never set.
         */
        private int ID;
        private int courseType;
        private int courseGrade;
        /**
         * name and CourseName are independent Strings, as are image and CourseCover; nothing here
         * copies one into the other.
         */
        private String name;
        private String image;
        /**
         * teacherPhoto and teacherName sit beside LecturerImg and LecturerName with no link
         * between them; each pair is set through its own setters.
         */
        private String teacherPhoto;
        private String teacherName;
        /**
         * StudyCount, WatchCount and WatchTotal are separate ints with no relation enforced; for
         * example, WatchCount may exceed WatchTotal if set that way.
         */
        private int StudyCount;
        private int WatchCount;
        private int CourseId;
        private String CourseName;
        private String CourseCover;
        private String CourseUrl;
        private String LecturerName;
        private String LecturerImg;
        /**
         * CourseHour is an int while CourseCredit is a String, so the credit may hold non-numeric
         * text and is never checked.
         */
        private int CourseHour;
        private String CourseCredit;
        private String CourseLable;
        private int WatchTotal;
        /**
         * FavoriteID, IsCollection and IsOpen are int codes that read 0 until set; this class
         * gives no meaning to 0 or any other value.
         */
        private int FavoriteID;
        private int IsCollection;
        /**
         * Kept as text and never parsed, so its format is whatever the setter received.
         */
        private String ReleaseTime;
        private int IsOpen;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCoursepercent() {
            return coursepercent;
        }

        public void setCoursepercent(String coursepercent) {
            this.coursepercent = coursepercent;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getCourseGrade() {
            return courseGrade;
        }

        public void setCourseGrade(int courseGrade) {
            this.courseGrade = courseGrade;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getTeacherPhoto() {
            return teacherPhoto;
        }

        public void setTeacherPhoto(String teacherPhoto) {
            this.teacherPhoto = teacherPhoto;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getCourseCatalog() {
            return CourseCatalog;
        }

        public void setCourseCatalog(String CourseCatalog) {
            this.CourseCatalog = CourseCatalog;
        }

        public int getStudyCount() {
            return StudyCount;
        }

        public void setStudyCount(int StudyCount) {
            this.StudyCount = StudyCount;
        }

        public int getWatchCount() {
            return WatchCount;
        }

        public void setWatchCount(int WatchCount) {
            this.WatchCount = WatchCount;
        }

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

        public void setIsCollection(int IsCollection) {
            this.IsCollection = IsCollection;
        }
    }
}
