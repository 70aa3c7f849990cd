/*
 * Holds the detail of one training class as plain data. The wrapper carries an integer status, a
 * text detail and a single MessagemodelBean. That bean carries class, schedule, questionnaire and
 * sign-in fields, plus a list of TrainCourselistBean course rows. Data enters only through the
 * setters and leaves through the getters. No method checks, converts or derives any value, so
 * every int starts at 0 and every String and the course list start as null until set. The getters
 * hand back the stored list itself, so changes a caller makes to that list show up in the bean.
 */
package com.mirilor.appacc.bean;

import java.util.List;

/**
 * Top-level wrapper whose messagemodel holds one object, unlike TrainDetailData, TrainListData and
 * TrainNewData, whose messagemodel is a list.
 */
public class TrainClassDetailData {

    /**
     * Integer status kept next to messageDetail; nothing in this class reads or checks it, and it
     * reads 0 when never set.
     */
    private int message;
    private String messageDetail;
    /**
     * Null until setMessagemodel is called, so callers must check it before reading any class
     * field.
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
     * Flat record of one class with no logic. Several fields start with a capital letter
     * (TrainUnit, TrainAddress, the Is and Qst fields, TrainCourselist), while their accessors use
     * the usual get or set plus a capitalised name. Renaming such a field therefore changes its
     * name but not the accessor.
     */
    public static class MessagemodelBean {

        private int trainClassId;
        private String trainClassNumber;
        private String trainClassName;
        private String trainProduct;
        private String trainProductName;
        /**
         * Stored as a raw int with no allowed-value check, unlike trainProduct and trainCategory,
         * which come as a code String paired with a name String.
         */
        private int trainType;
        private int trainProductDepth;
        private int trainDayNumber;
        private String TrainUnit;
        /**
         * trainPeopleNumber and signNumber are independent counts; nothing checks that signNumber
         * stays at or below trainPeopleNumber.
         */
        private int trainPeopleNumber;
        private String trainCategory;
        private String trainCategoryName;
        /**
         * All four schedule times are Strings, not dates, so any ordering or comparison needs
         * parsing by the caller; no format is enforced here.
         */
        private String trainSignUpBeginTime;
        private String trainSignUpEndTime;
        private String trainBeginTime;
        private String trainEndTime;
        // 培训地点
        private String TrainAddress;
        // 是否允许填写体验
        private int IsTrainClassExitCode;
        // 是否允许填写体验
        private String IsTrainClassExitName;
        // 体验问卷id
        private int QstID;
        // 是否已填写体验问卷
        private int QstIsFinish;
        //体验问卷开始时间
        private String QstStartTime;
        //体验问卷结束时间
        private String QstEndTime;
        // 培训成绩
        private int trainScore;
        // 是否签到
        private int isSign;
        //签到人数
        private int signNumber;

        /**
         * Course rows of this class; the field is null, not an empty list, when the setter was
         * never called.
         */
        private List<TrainCourselistBean> TrainCourselist;

        public String getQstStartTime() {
            return QstStartTime;
        }

        /**
         * The parameter differs from the field only in its first letter, so the plain assignment
         * reaches the field without this.
         */
        public void setQstStartTime(String qstStartTime) {
            QstStartTime = qstStartTime;
        }

        public String getQstEndTime() {
            return QstEndTime;
        }

        public void setQstEndTime(String qstEndTime) {
            QstEndTime = qstEndTime;
        }

        public int getTrainClassId() {
            return trainClassId;
        }

        public void setTrainClassId(int trainClassId) {
            this.trainClassId = trainClassId;
        }

        public String getTrainClassNumber() {
            return trainClassNumber;
        }

        public void setTrainClassNumber(String trainClassNumber) {
            this.trainClassNumber = trainClassNumber;
        }

        public String getTrainClassName() {
            return trainClassName;
        }

        public void setTrainClassName(String trainClassName) {
            this.trainClassName = trainClassName;
        }

        public String getTrainProduct() {
            return trainProduct;
        }

        public void setTrainProduct(String trainProduct) {
            this.trainProduct = trainProduct;
        }

        public String getTrainProductName() {
            return trainProductName;
        }

        public void setTrainProductName(String trainProductName) {
            this.trainProductName = trainProductName;
        }

        public int getTrainType() {
            return trainType;
        }

        public void setTrainType(int trainType) {
            this.trainType = trainType;
        }

        public int getTrainProductDepth() {
            return trainProductDepth;
        }

        public void setTrainProductDepth(int trainProductDepth) {
            this.trainProductDepth = trainProductDepth;
        }

        public int getTrainDayNumber() {
            return trainDayNumber;
        }

        public void setTrainDayNumber(int trainDayNumber) {
            this.trainDayNumber = trainDayNumber;
        }

        public String getTrainUnit() {
            return TrainUnit;
        }

        public void setTrainUnit(String TrainUnit) {
            this.TrainUnit = TrainUnit;
        }

        public String getTrainSignUpBeginTime() {
            return trainSignUpBeginTime;
        }

        public void setTrainSignUpBeginTime(String trainSignUpBeginTime) {
            this.trainSignUpBeginTime = trainSignUpBeginTime;
        }

        public String getTrainSignUpEndTime() {
            return trainSignUpEndTime;
        }

        public void setTrainSignUpEndTime(String trainSignUpEndTime) {
            this.trainSignUpEndTime = trainSignUpEndTime;
        }

        public String getTrainBeginTime() {
            return trainBeginTime;
        }

        public void setTrainBeginTime(String trainBeginTime) {
            this.trainBeginTime = trainBeginTime;
        }

        public String getTrainEndTime() {
            return trainEndTime;
        }

        public void setTrainEndTime(String trainEndTime) {
            this.trainEndTime = trainEndTime;
        }

        /**
         * Paired with IsTrainClassExitCode: the int code and its display text are stored
         * separately, and this class never keeps them in step.
         */
        public String getIsTrainClassExitName() {
            return IsTrainClassExitName;
        }

        public void setIsTrainClassExitName(String isTrainClassExitName) {
            IsTrainClassExitName = isTrainClassExitName;
        }

        public int getTrainPeopleNumber() {
            return trainPeopleNumber;
        }

        public void setTrainPeopleNumber(int trainPeopleNumber) {
            this.trainPeopleNumber = trainPeopleNumber;
        }

        public String getTrainCategory() {
            return trainCategory;
        }

        public void setTrainCategory(String trainCategory) {
            this.trainCategory = trainCategory;
        }

        public String getTrainCategoryName() {
            return trainCategoryName;
        }

        public void setTrainCategoryName(String trainCategoryName) {
            this.trainCategoryName = trainCategoryName;
        }

        public String getTrainAddress() {
            return TrainAddress;
        }

        public void setTrainAddress(String TrainAddress) {
            this.TrainAddress = TrainAddress;
        }

        public int getIsTrainClassExitCode() {
            return IsTrainClassExitCode;
        }

        public void setIsTrainClassExitCode(int IsTrainClassExitCode) {
            this.IsTrainClassExitCode = IsTrainClassExitCode;
        }

        /**
         * Reads 0 when no questionnaire id was set, since int fields start at zero.
         */
        public int getQstID() {
            return QstID;
        }

        public void setQstID(int QstID) {
            this.QstID = QstID;
        }

        public int getQstIsFinish() {
            return QstIsFinish;
        }

        public void setQstIsFinish(int QstIsFinish) {
            this.QstIsFinish = QstIsFinish;
        }

        /**
         * Returns an int, so a score with a fraction cannot be held. Because 0 is also what an
         * unset score reads as, 0 alone does not tell a real zero from a missing score.
         */
        public int getTrainScore() {
            return trainScore;
        }

        public void setTrainScore(int trainScore) {
            this.trainScore = trainScore;
        }

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public int getSignNumber() {
            return signNumber;
        }

        public void setSignNumber(int signNumber) {
            this.signNumber = signNumber;
        }

        /**
         * Returns the stored list reference, not a copy, so edits through it change this bean.
         */
        public List<TrainCourselistBean> getTrainCourselist() {
            return TrainCourselist;
        }

        public void setTrainCourselist(List<TrainCourselistBean> TrainCourselist) {
            this.TrainCourselist = TrainCourselist;
        }

        /**
         * One course inside the class. Its TrainClassID is a separate value and is never compared
         * with MessagemodelBean.trainClassId.
         */
        public static class TrainCourselistBean {
            private int courseid;
            /**
             * A double, so fractional hours such as 1.5 keep their fraction, unlike the int fields
             * around it.
             */
            private double TeachingHour;
            private int TrainClassID;
            private String coursenumber;
            private String coursename;
            private String teachingstarttime;
            private String teachingendtime;
            /**
             * Only this field uses an underscore, and its accessors getLecturer_photo and
             * setLecturer_photo keep it.
             */
            private String lecturer_photo;
            private String teacher;

            public int getCourseid() {
                return courseid;
            }

            public void setCourseid(int courseid) {
                this.courseid = courseid;
            }

            public double getTeachingHour() {
                return TeachingHour;
            }

            public void setTeachingHour(double teachingHour) {
                TeachingHour = teachingHour;
            }

            public int getTrainClassID() {
                return TrainClassID;
            }

            public void setTrainClassID(int trainClassID) {
                TrainClassID = trainClassID;
            }

            public String getCoursenumber() {
                return coursenumber;
            }

            public void setCoursenumber(String coursenumber) {
                this.coursenumber = coursenumber;
            }

            public String getCoursename() {
                return coursename;
            }

            public void setCoursename(String coursename) {
                this.coursename = coursename;
            }

            public String getTeachingstarttime() {
                return teachingstarttime;
            }

            public void setTeachingstarttime(String teachingstarttime) {
                this.teachingstarttime = teachingstarttime;
            }

            public String getTeachingendtime() {
                return teachingendtime;
            }

            public void setTeachingendtime(String teachingendtime) {
                this.teachingendtime = teachingendtime;
            }

            public String getLecturer_photo() {
                return lecturer_photo;
            }

            public void setLecturer_photo(String lecturer_photo) {
                this.lecturer_photo = lecturer_photo;
            }

            public String getTeacher() {
                return teacher;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }
        }
    }
}
