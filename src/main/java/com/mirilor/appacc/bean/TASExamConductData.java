/*
 * Holds an exam-paper response: an int code and a detail string around one MessagemodelBean, which
 * carries paper-level values and a list of ExamQuesBean questions, each with its own list of
 * ExamOptionBean options. Each question also carries four user-answer fields with their own
 * starting values, which setters change independently of the question data. Only the question and
 * option classes implement Serializable; the outer class and MessagemodelBean do not, so a
 * question list can be serialized on its own, but writing the whole response throws
 * NotSerializableException.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TASExamConductData {

        private int message;
        private String messageDetail;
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
         * Its nested ExamQuesBean is static, so questions exist without an enclosing
         * MessagemodelBean instance.
         */
        public static class MessagemodelBean {

            /**
             * Scores and the answer time are Strings while testPaperId is an int, so score
             * comparisons, such as totalScore against passScore, need parsing first.
             */
            private String answerTime;
            private String passScore;
            private int testPaperId;
            private String testPaperName;
            private String totalScore;

            /**
             * Null until set; its element type is Serializable, so the list can be written on its
             * own if its implementation is serializable.
             */
            private List<ExamQuesBean> testQuestions;

            public String getAnswerTime() {
                return answerTime;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            public String getPassScore() {
                return passScore;
            }

            public void setPassScore(String passScore) {
                this.passScore = passScore;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public int getTestPaperId() {
                return testPaperId;
            }

            public void setTestPaperId(int testPaperId) {
                this.testPaperId = testPaperId;
            }

            public String getTestPaperName() {
                return testPaperName;
            }

            public void setTestPaperName(String testPaperName) {
                this.testPaperName = testPaperName;
            }

            public List<ExamQuesBean> getTestQuestions() {
                return testQuestions;
            }

            public void setTestQuestions(List<ExamQuesBean> testQuestions) {
                this.testQuestions = testQuestions;
            }

            public static class ExamQuesBean implements Serializable {
                /**
                 * An int here, while ExamOptionBean's pkid is a String.
                 */
                private int pkid;
                private String scoreValue;
                private String stem;
                private String testType;
                private List<ExamOptionBean> optionList;
                /**
                 * Starts as an empty string rather than null, so reading it before any set gives
                 * ""; calling setUserDa(null) removes that guarantee.
                 */
                private String userDa = "";
                /**
                 * Starts at -1 instead of Java's default 0, so an unset value stays distinct from
                 * a stored 0.
                 */
                private int user_dx = -1;
                /**
                 * Also starts at -1, independent of user_dx; neither setter touches the other
                 * field.
                 */
                private int user_multdx = -1;
                /**
                 * Declared as ArrayList, not List, and starts null, so callers must create it
                 * before adding entries; being an ArrayList, it can serialize with the question.
                 */
                private ArrayList<String> user_multArr;


                public ArrayList<String> getUser_multArr() {
                    return user_multArr;
                }

                public void setUser_multArr(ArrayList<String> user_multArr) {
                    this.user_multArr = user_multArr;
                }

                public String getUserDa() {
                    return userDa;
                }

                public void setUserDa(String userDa) {
                    this.userDa = userDa;
                }

                public int getUser_dx() {
                    return user_dx;
                }

                public void setUser_dx(int user_dx) {
                    this.user_dx = user_dx;
                }

                public int getUser_multdx() {
                    return user_multdx;
                }

                public void setUser_multdx(int user_multdx) {
                    this.user_multdx = user_multdx;
                }

                public int getPkid() {
                    return pkid;
                }

                public void setPkid(int pkid) {
                    this.pkid = pkid;
                }

                public String getScoreValue() {
                    return scoreValue;
                }

                public void setScoreValue(String scoreValue) {
                    this.scoreValue = scoreValue;
                }

                public String getStem() {
                    return stem;
                }

                public void setStem(String stem) {
                    this.stem = stem;
                }

                public String getTestType() {
                    return testType;
                }

                public void setTestType(String testType) {
                    this.testType = testType;
                }

                public List<ExamOptionBean> getOptionList() {
                    return optionList;
                }

                public void setOptionList(List<ExamOptionBean> optionList) {
                    this.optionList = optionList;
                }

                /**
                 * Each option stores its correctness flag as a String, so callers compare text
                 * rather than test a boolean; the class does not check the value.
                 */
                public static class ExamOptionBean implements Serializable {

                    private String correctContent;
                    private String correctSeq;
                    private String ifCorrect;
                    private String pkid;

                    public String getCorrectContent() {
                        return correctContent;
                    }

                    public void setCorrectContent(String correctContent) {
                        this.correctContent = correctContent;
                    }

                    public String getCorrectSeq() {
                        return correctSeq;
                    }

                    public void setCorrectSeq(String correctSeq) {
                        this.correctSeq = correctSeq;
                    }

                    public String getIfCorrect() {
                        return ifCorrect;
                    }

                    public void setIfCorrect(String ifCorrect) {
                        this.ifCorrect = ifCorrect;
                    }

                    public String getPkid() {
                        return pkid;
                    }

                    public void setPkid(String pkid) {
                        this.pkid = pkid;
                    }
                }
            }
        }
    }
