/*
 * Carries one detailed record: an int code and a detail string wrapping a single MessagemodelBean,
 * which holds String fields plus two lists, one of ChapterDateBean entries and one of VersionBean
 * entries. Every class in the nesting implements Serializable, so a whole instance can be written
 * with Java serialization as long as the list objects assigned are serializable too. None of the
 * classes declares a serialVersionUID, so the JVM derives one from each class's shape; adding,
 * removing or renaming a member changes it, and previously serialized instances then fail to
 * deserialize.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

public class TASDetailData implements Serializable {

        private int message;
        private String messageDetail;
        /**
         * A single object here, unlike the list in SystemMessageData and TASListData; it is null
         * until set.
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
         * All scalar fields are Strings, including times and dates, so callers must parse them
         * before comparing or computing; null means the value was never set.
         */
        public static class MessagemodelBean implements Serializable {

            private String COURSE_CNAME;
            private String COURSE_CODE;
            private String COURSE_ENAME;
            private String COURSE_ID;
            private String LearningStatus;
            /**
             * Stored as a String here, while ChapterDateBean keeps its LearningTime as an int, so
             * comparing this with a chapter's value needs a conversion.
             */
            private String LearningTime;
            private String PRIMARY_REFRESHER;
            /**
             * Kept apart from PRIMARY_REFRESHER; no setter copies one into the other.
             */
            private String PRIMARY_REFRESHER1;
            private String REFR_END_DATE;
            private String TEA_MAT_ID;
            private String TEA_MAT_VER;
            private String THEORY_EXAM;
            /**
             * Null until set, so callers that iterate it must check first; the element type must
             * stay Serializable or writing the enclosing object fails.
             */
            private List<ChapterDateBean> ChapterDate;
            /**
             * Its accessors are named VersionDate to match the field, though the setter's
             * parameter is called Version; the element type is VersionBean.
             */
            private List<VersionBean> VersionDate;

            /**
             * A String, not a number, so any hour arithmetic needs parsing, and Integer.parseInt
             * would throw NumberFormatException on a blank value.
             */
            private String THEORY_HOURS;

            public String getTHEORY_HOURS() {
                return THEORY_HOURS;
            }

            public void setTHEORY_HOURS(String THEORY_HOURS) {
                this.THEORY_HOURS = THEORY_HOURS;
            }

            public String getCOURSE_CNAME() {
                return COURSE_CNAME;
            }

            public void setCOURSE_CNAME(String COURSE_CNAME) {
                this.COURSE_CNAME = COURSE_CNAME;
            }

            public String getCOURSE_CODE() {
                return COURSE_CODE;
            }

            public void setCOURSE_CODE(String COURSE_CODE) {
                this.COURSE_CODE = COURSE_CODE;
            }

            public String getCOURSE_ENAME() {
                return COURSE_ENAME;
            }

            public void setCOURSE_ENAME(String COURSE_ENAME) {
                this.COURSE_ENAME = COURSE_ENAME;
            }

            public String getCOURSE_ID() {
                return COURSE_ID;
            }

            public void setCOURSE_ID(String COURSE_ID) {
                this.COURSE_ID = COURSE_ID;
            }

            public String getLearningStatus() {
                return LearningStatus;
            }

            public void setLearningStatus(String LearningStatus) {
                this.LearningStatus = LearningStatus;
            }

            public String getLearningTime() {
                return LearningTime;
            }

            public void setLearningTime(String LearningTime) {
                this.LearningTime = LearningTime;
            }

            public String getPRIMARY_REFRESHER() {
                return PRIMARY_REFRESHER;
            }

            public void setPRIMARY_REFRESHER(String PRIMARY_REFRESHER) {
                this.PRIMARY_REFRESHER = PRIMARY_REFRESHER;
            }

            public String getPRIMARY_REFRESHER1() {
                return PRIMARY_REFRESHER1;
            }

            public void setPRIMARY_REFRESHER1(String PRIMARY_REFRESHER1) {
                this.PRIMARY_REFRESHER1 = PRIMARY_REFRESHER1;
            }

            public String getREFR_END_DATE() {
                return REFR_END_DATE;
            }

            public void setREFR_END_DATE(String REFR_END_DATE) {
                this.REFR_END_DATE = REFR_END_DATE;
            }

            public String getTEA_MAT_ID() {
                return TEA_MAT_ID;
            }

            public void setTEA_MAT_ID(String TEA_MAT_ID) {
                this.TEA_MAT_ID = TEA_MAT_ID;
            }

            public String getTEA_MAT_VER() {
                return TEA_MAT_VER;
            }

            public void setTEA_MAT_VER(String TEA_MAT_VER) {
                this.TEA_MAT_VER = TEA_MAT_VER;
            }

            public String getTHEORY_EXAM() {
                return THEORY_EXAM;
            }

            public void setTHEORY_EXAM(String THEORY_EXAM) {
                this.THEORY_EXAM = THEORY_EXAM;
            }

            public List<ChapterDateBean> getChapterDate() {
                return ChapterDate;
            }

            public void setChapterDate(List<ChapterDateBean> ChapterDate) {
                this.ChapterDate = ChapterDate;
            }

            public List<VersionBean> getVersionDate() {
                return VersionDate;
            }

            /**
             * Stores the given list itself, not a copy, so later changes made through the caller's
             * reference show up here.
             */
            public void setVersionDate(List<VersionBean> Version) {
                this.VersionDate = Version;
            }

            /**
             * One chapter entry; its two int fields default to 0 when never set, which cannot be
             * told apart from a real 0, and its String fields default to null.
             */
            public static class ChapterDateBean implements Serializable {

                /**
                 * An int, like LearningTime below, so the two can be compared or summed directly;
                 * this class fixes no unit for either.
                 */
                private int COURSEWARE_DURATION;
                private String COURSE_CODE;
                private String FILEPKID;
                private String FILE_NAME;
                private String LearningStatus;
                private int LearningTime;
                private String OSS_FILE_NAME;
                /**
                 * Stored as a plain string with no check that it is a well-formed URL.
                 */
                private String OSS_FILE_URL;
                /**
                 * Separate from FILEPKID; both are Strings and the class keeps no link between
                 * them.
                 */
                private String PKID;
                /**
                 * Repeats a field name of the enclosing MessagemodelBean; the two are independent
                 * values with nothing keeping them equal.
                 */
                private String TEA_MAT_VER;

                public int getCOURSEWARE_DURATION() {
                    return COURSEWARE_DURATION;
                }

                public void setCOURSEWARE_DURATION(int COURSEWARE_DURATION) {
                    this.COURSEWARE_DURATION = COURSEWARE_DURATION;
                }

                public String getCOURSE_CODE() {
                    return COURSE_CODE;
                }

                public void setCOURSE_CODE(String COURSE_CODE) {
                    this.COURSE_CODE = COURSE_CODE;
                }

                public String getFILEPKID() {
                    return FILEPKID;
                }

                public void setFILEPKID(String FILEPKID) {
                    this.FILEPKID = FILEPKID;
                }

                public String getFILE_NAME() {
                    return FILE_NAME;
                }

                public void setFILE_NAME(String FILE_NAME) {
                    this.FILE_NAME = FILE_NAME;
                }

                public String getLearningStatus() {
                    return LearningStatus;
                }

                public void setLearningStatus(String LearningStatus) {
                    this.LearningStatus = LearningStatus;
                }

                public int getLearningTime() {
                    return LearningTime;
                }

                public void setLearningTime(int LearningTime) {
                    this.LearningTime = LearningTime;
                }

                public String getOSS_FILE_NAME() {
                    return OSS_FILE_NAME;
                }

                public void setOSS_FILE_NAME(String OSS_FILE_NAME) {
                    this.OSS_FILE_NAME = OSS_FILE_NAME;
                }

                public String getOSS_FILE_URL() {
                    return OSS_FILE_URL;
                }

                public void setOSS_FILE_URL(String OSS_FILE_URL) {
                    this.OSS_FILE_URL = OSS_FILE_URL;
                }

                public String getPKID() {
                    return PKID;
                }

                public void setPKID(String PKID) {
                    this.PKID = PKID;
                }

                public String getTEA_MAT_VER() {
                    return TEA_MAT_VER;
                }

                public void setTEA_MAT_VER(String TEA_MAT_VER) {
                    this.TEA_MAT_VER = TEA_MAT_VER;
                }
            }

            /**
             * One version entry with String fields only; its COURSE_* and TEA_MAT_VER names mirror
             * those of the enclosing bean, but values are neither shared with it nor checked
             * against it.
             */
            public static class VersionBean implements Serializable {

                /**
                 * A String here, while SystemMessageData's Id is an int.
                 */
                private String Id;
                private String COURSE_CNAME;
                private String COURSE_ENAME;
                private String COURSE_ID;
                private String TEA_MAT_VER;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public String getCOURSE_CNAME() {
                    return COURSE_CNAME;
                }

                public void setCOURSE_CNAME(String COURSE_CNAME) {
                    this.COURSE_CNAME = COURSE_CNAME;
                }

                public String getCOURSE_ENAME() {
                    return COURSE_ENAME;
                }

                public void setCOURSE_ENAME(String COURSE_ENAME) {
                    this.COURSE_ENAME = COURSE_ENAME;
                }

                public String getCOURSE_ID() {
                    return COURSE_ID;
                }

                public void setCOURSE_ID(String COURSE_ID) {
                    this.COURSE_ID = COURSE_ID;
                }

                public String getTEA_MAT_VER() {
                    return TEA_MAT_VER;
                }

                public void setTEA_MAT_VER(String TEA_MAT_VER) {
                    this.TEA_MAT_VER = TEA_MAT_VER;
                }
            }
        }
    }
