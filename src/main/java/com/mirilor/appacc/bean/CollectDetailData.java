/*
 * Maps the favourites-detail reply. The outer level holds message and messageDetail, and
 * messagemodel is one object with ID, Range, Title and a CourseList of CollectListBean entries, as
 * in the nested samples in the doc comments. Field names spell the sample's keys letter for
 * letter, capitals included. Each CollectListBean also carries two flags that the sample lacks;
 * both start as false and are commented as style and checkbox state. Nothing here validates input:
 * a missing number stays 0, and a missing text or list stays null.
 */
package com.mirilor.appacc.bean;

import java.util.List;

/**
 * 我的收藏详情
 */
public class CollectDetailData {

    /**
     * message : 0
     * messageDetail :
     * messagemodel : {"ID":1,"Range":"北京","Title":"北京欢迎你","CourseList":[{"CourseId":93,"CourseName":"上海欢迎你","CourseCover":"","CourseUrl":"OSP202107060016","FavoriteID":23,"CollectionType":1,"IsOpen":0,"CourseHour":0,"CourseCredit":0,"IsCollection":1,"StudyCount":0,"WatchTotal":16,"CourseCatalog":"","CourseLable":"","ReleaseTime":"22-05-20 13:55:47","LecturerImg":"","LecturerName":""}]}
     */

    private int message;
    /**
     * The sample leaves messageDetail empty, so it can be "" as well as null.
     */
    private String messageDetail;
    /**
     * Here messagemodel is a single object, whereas in CourFedbackData it is a list.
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
     * One favourites folder: ID and Title identify and label it, Range is text, and CourseList
     * holds its courses.
     */
    public static class MessagemodelBean {
        /**
         * ID : 1
         * Range : 北京
         * Title : 北京欢迎你
         * CourseList : [{"CourseId":93,"CourseName":"上海欢迎你","CourseCover":"","CourseUrl":"OSP202107060016","FavoriteID":23,"CollectionType":1,"IsOpen":0,"CourseHour":0,"CourseCredit":0,"IsCollection":1,"StudyCount":0,"WatchTotal":16,"CourseCatalog":"","CourseLable":"","ReleaseTime":"22-05-20 13:55:47","LecturerImg":"","LecturerName":""}]
         */

        private int ID;
        private String Range;
        private String Title;
        /**
         * Null when the reply omits CourseList and empty when it sends an empty array, so code
         * that iterates it has to handle both.
         */
        private List<CollectListBean> CourseList;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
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

        public List<CollectListBean> getCourseList() {
            return CourseList;
        }

        public void setCourseList(List<CollectListBean> CourseList) {
            this.CourseList = CourseList;
        }

        /**
         * One course inside the folder. A field is an int where the sample sends a number and text
         * otherwise; ReleaseTime stays an unparsed string in the two-digit-year form shown.
         */
        public static class CollectListBean {
            /**
             * CourseId : 93
             * CourseName : 上海欢迎你
             * CourseCover : 课程封面图片地址
             * CourseUrl : OSP202107060016
             * FavoriteID : 23
             * CollectionType : 1
             * IsOpen : 0
             * CourseHour : 0
             * CourseCredit : 0
             * IsCollection : 1
             * StudyCount : 0
             * WatchTotal : 16
             * CourseCatalog :
             * CourseLable :
             * ReleaseTime : 22-05-20 13:55:47
             * LecturerImg :
             * LecturerName :
             */

            private int CourseId;
            private String CourseName;
            private String CourseCover;
            private String CourseUrl;
            /**
             * FavoriteID and CourseId are separate numbers (23 and 93 in the sample), so one
             * cannot stand in for the other.
             */
            private int FavoriteID;
            private int CollectionType;
            private int IsOpen;
            private int CourseHour;
            private int CourseCredit;
            /**
             * IsCollection and IsOpen arrive as 1 and 0 in the sample: int flags, not booleans.
             */
            private int IsCollection;
            private int StudyCount;
            private int WatchTotal;
            private String CourseCatalog;
            private String CourseLable;
            private String ReleaseTime;
            private String LecturerImg;
            private String LecturerName;

            /**
             * Boxed Boolean that starts as false; setCollectDele(null) would store null, and
             * unboxing that into a boolean throws NullPointerException.
             */
            private Boolean collectDele = false;//收藏改变样式

            private Boolean isSelected = false;//多选框选择

            public Boolean getCollectDele() {
                return collectDele;
            }

            public void setCollectDele(Boolean collectDele) {
                this.collectDele = collectDele;
            }

            /**
             * The accessor pair for isSelected is named getSelected and setSelected, not
             * isSelected or getIsSelected.
             */
            public Boolean getSelected() {
                return isSelected;
            }

            /**
             * The parameter is named selected, not isSelected, so the field can be assigned
             * without this.
             */
            public void setSelected(Boolean selected) {
                isSelected = selected;
            }

            public int getCollectionType() {
                return CollectionType;
            }

            /**
             * These setters take lower-case parameters and assign the capitalized field directly;
             * the two names differ by case, so no this. is needed.
             */
            public void setCollectionType(int collectionType) {
                CollectionType = collectionType;
            }

            public String getCourseCatalog() {
                return CourseCatalog;
            }

            public void setCourseCatalog(String courseCatalog) {
                CourseCatalog = courseCatalog;
            }

            public String getCourseCover() {
                return CourseCover;
            }

            public void setCourseCover(String courseCover) {
                CourseCover = courseCover;
            }

            public int getCourseCredit() {
                return CourseCredit;
            }

            public void setCourseCredit(int courseCredit) {
                CourseCredit = courseCredit;
            }

            public int getCourseHour() {
                return CourseHour;
            }

            public void setCourseHour(int courseHour) {
                CourseHour = courseHour;
            }

            public int getCourseId() {
                return CourseId;
            }

            public void setCourseId(int courseId) {
                CourseId = courseId;
            }

            public String getCourseLable() {
                return CourseLable;
            }

            public void setCourseLable(String courseLable) {
                CourseLable = courseLable;
            }

            public String getCourseName() {
                return CourseName;
            }

            public void setCourseName(String courseName) {
                CourseName = courseName;
            }

            public String getCourseUrl() {
                return CourseUrl;
            }

            public void setCourseUrl(String courseUrl) {
                CourseUrl = courseUrl;
            }

            public int getFavoriteID() {
                return FavoriteID;
            }

            public void setFavoriteID(int favoriteID) {
                FavoriteID = favoriteID;
            }

            public int getIsCollection() {
                return IsCollection;
            }

            public void setIsCollection(int isCollection) {
                IsCollection = isCollection;
            }

            public int getIsOpen() {
                return IsOpen;
            }

            public void setIsOpen(int isOpen) {
                IsOpen = isOpen;
            }

            public String getLecturerImg() {
                return LecturerImg;
            }

            public void setLecturerImg(String lecturerImg) {
                LecturerImg = lecturerImg;
            }

            public String getLecturerName() {
                return LecturerName;
            }

            public void setLecturerName(String lecturerName) {
                LecturerName = lecturerName;
            }

            public String getReleaseTime() {
                return ReleaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                ReleaseTime = releaseTime;
            }

            public int getStudyCount() {
                return StudyCount;
            }

            public void setStudyCount(int studyCount) {
                StudyCount = studyCount;
            }

            /**
             * WatchTotal and StudyCount are independent counters; the sample shows 16 and 0.
             */
            public int getWatchTotal() {
                return WatchTotal;
            }

            public void setWatchTotal(int watchTotal) {
                WatchTotal = watchTotal;
            }
        }
    }
}
