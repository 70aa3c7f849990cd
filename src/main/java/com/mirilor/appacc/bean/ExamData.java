/*
 * Describes one exam in a list through the nested MessagemodelBean. The outer class has no fields
 * of its own, so callers use ExamData.MessagemodelBean directly.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * 考试列表项
 */
public class ExamData implements Serializable {

    public static class MessagemodelBean implements Serializable {

        private String FName;
        private String FNumber;
        /**
         * FType, FProductDepth and FModel are plain ints with no range checks here.
         */
        private int FType;
        private int FProductDepth;
        private String FStartTime;
        private String FEndTime;
        private int FModel;
        /**
         * examPaperCount and answerExamPaperCount are ints and stay 0 when the parsed data leaves
         * them out.
         */
        private int examPaperCount;
        private int answerExamPaperCount;

        public String getFName() {
            return FName;
        }

        public String getFNumber() {
            return FNumber;
        }

        public int getFType() {
            return FType;
        }

        public int getFProductDepth() {
            return FProductDepth;
        }

        public String getFStartTime() {
            return FStartTime;
        }

        public String getFEndTime() {
            return FEndTime;
        }

        public int getFModel() {
            return FModel;
        }

        public int getExamPaperCount() {
            return examPaperCount;
        }

        public int getAnswerExamPaperCount() {
            return answerExamPaperCount;
        }
    }
}
