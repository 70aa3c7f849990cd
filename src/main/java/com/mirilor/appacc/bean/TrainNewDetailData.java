/*
 * Holds the full detail of one training as plain data. The wrapper has an integer status, a text
 * detail and a single MessagemodelBean. That bean carries the training's id, type, number, name,
 * object, times, address and unit, two int flags, and three lists of nested beans for courses,
 * experience entries and exams. Every value passes through setters and getters unchanged. Ints
 * default to 0, and Strings and all three lists default to null until set. The list getters return
 * the stored references, so edits through them change the bean.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class TrainNewDetailData {

    private int message;
    private String messageDetail;
    /**
     * A single object here, not a list as in TrainNewData; null until set, so callers must check
     * before reading its fields.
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

    public static class MessagemodelBean {

        private int Id;
        /**
         * Type is a String here, while TrainNewData stores it as an int.
         */
        private String Type;
        private String TrainNumber;
        private String TrainName;
        private String TrainObject;
        private String TrainStartTime;
        private String TrainEndTime;
        private String TrainAddress;
        private String TrainUnit;
        /**
         * The two int flags are kept apart from the lists. Nothing checks that a nonzero
         * IsTrainExam comes with exam rows or that IsExperience agrees with
         * TrainClassExperienceData.
         */
        private int IsTrainExam;
        private int IsExperience;
        /**
         * The three lists are independent and may each be null or empty; their element types are
         * the nested beans declared below in this class.
         */
        private List<TrainCourBean> TrainClassCourseData;
        private List<TrainEXPBean> TrainClassExperienceData;
        private List<TrainExamBean> TrainClassExamData;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getIsExperience() {
            return IsExperience;
        }

        public void setIsExperience(int IsExperience) {
            this.IsExperience = IsExperience;
        }

        public int getIsTrainExam() {
            return IsTrainExam;
        }

        public void setIsTrainExam(int IsTrainExam) {
            this.IsTrainExam = IsTrainExam;
        }

        public String getTrainAddress() {
            return TrainAddress;
        }

        public void setTrainAddress(String TrainAddress) {
            this.TrainAddress = TrainAddress;
        }

        /**
         * Returns the stored list, not a copy, so a caller that adds or removes rows changes this
         * bean; the exam and experience getters behave the same way.
         */
        public List<TrainCourBean> getTrainClassCourseData() {
            return TrainClassCourseData;
        }

        public void setTrainClassCourseData(List<TrainCourBean> TrainClassCourseData) {
            this.TrainClassCourseData = TrainClassCourseData;
        }

        public List<TrainExamBean> getTrainClassExamData() {
            return TrainClassExamData;
        }

        public void setTrainClassExamData(List<TrainExamBean> TrainClassExamData) {
            this.TrainClassExamData = TrainClassExamData;
        }

        public List<TrainEXPBean> getTrainClassExperienceData() {
            return TrainClassExperienceData;
        }

        public void setTrainClassExperienceData(List<TrainEXPBean> TrainClassExperienceData) {
            this.TrainClassExperienceData = TrainClassExperienceData;
        }

        public String getTrainEndTime() {
            return TrainEndTime;
        }

        public void setTrainEndTime(String TrainEndTime) {
            this.TrainEndTime = TrainEndTime;
        }

        public String getTrainName() {
            return TrainName;
        }

        public void setTrainName(String TrainName) {
            this.TrainName = TrainName;
        }

        public String getTrainNumber() {
            return TrainNumber;
        }

        public void setTrainNumber(String TrainNumber) {
            this.TrainNumber = TrainNumber;
        }

        public String getTrainObject() {
            return TrainObject;
        }

        public void setTrainObject(String TrainObject) {
            this.TrainObject = TrainObject;
        }

        public String getTrainStartTime() {
            return TrainStartTime;
        }

        public void setTrainStartTime(String TrainStartTime) {
            this.TrainStartTime = TrainStartTime;
        }

        public String getTrainUnit() {
            return TrainUnit;
        }

        public void setTrainUnit(String TrainUnit) {
            this.TrainUnit = TrainUnit;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        /**
         * One experience entry: the name and submitted content, a comment and a score, the
         * IsAnswer and IsGrade int flags, and the grader's name.
         */
        public static class TrainEXPBean {
            private int ExperienceId;
            private String ExperienceName;
            private String ExperienceContent;
            private String ExperienceComment;
            /**
             * Score is a String, so it may hold any text and must be parsed before any arithmetic.
             */
            private String ExperienceScore;
            /**
             * IsAnswer and IsGrade are raw ints with no values defined here; an unset flag reads
             * 0.
             */
            private int IsAnswer;
            private int IsGrade;
            private String GradingUserName;

            public int getExperienceId() {
                return ExperienceId;
            }

            public void setExperienceId(int ExperienceId) {
                this.ExperienceId = ExperienceId;
            }

            public String getExperienceComment() {
                return ExperienceComment;
            }

            public void setExperienceComment(String ExperienceComment) {
                this.ExperienceComment = ExperienceComment;
            }

            public String getExperienceContent() {
                return ExperienceContent;
            }

            public void setExperienceContent(String ExperienceContent) {
                this.ExperienceContent = ExperienceContent;
            }

            public String getExperienceName() {
                return ExperienceName;
            }

            public void setExperienceName(String ExperienceName) {
                this.ExperienceName = ExperienceName;
            }

            public String getExperienceScore() {
                return ExperienceScore;
            }

            public void setExperienceScore(String ExperienceScore) {
                this.ExperienceScore = ExperienceScore;
            }

            public String getGradingUserName() {
                return GradingUserName;
            }

            public void setGradingUserName(String GradingUserName) {
                this.GradingUserName = GradingUserName;
            }

            public int getIsAnswer() {
                return IsAnswer;
            }

            public void setIsAnswer(int IsAnswer) {
                this.IsAnswer = IsAnswer;
            }

            public int getIsGrade() {
                return IsGrade;
            }

            public void setIsGrade(int IsGrade) {
                this.IsGrade = IsGrade;
            }
        }

        /**
         * One exam row; ExamType is free text, not a checked code.
         */
        public static class TrainExamBean {
            private int ExamId;
            private String ExamName;
            private String ExamType;

            public int getExamId() {
                return ExamId;
            }

            public void setExamId(int ExamId) {
                this.ExamId = ExamId;
            }

            public String getExamName() {
                return ExamName;
            }

            public void setExamName(String ExamName) {
                this.ExamName = ExamName;
            }

            public String getExamType() {
                return ExamType;
            }

            public void setExamType(String ExamType) {
                this.ExamType = ExamType;
            }
        }

        /**
         * One course row; CourseStudyNum is a String, so a count must be parsed before any
         * arithmetic, and a null means it was never set.
         */
        public static class TrainCourBean {
            private int CourseId;
            private String CourseName;
            private String CourseStudyNum;
            private String CourseTeacher;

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

            public String getCourseStudyNum() {
                return CourseStudyNum;
            }

            public void setCourseStudyNum(String CourseStudyNum) {
                this.CourseStudyNum = CourseStudyNum;
            }

            public String getCourseTeacher() {
                return CourseTeacher;
            }

            public void setCourseTeacher(String CourseTeacher) {
                this.CourseTeacher = CourseTeacher;
            }
        }
    }
}
