/*
 * Holds one exam sitting as parsed: messagemodel gives recID, servertime and the ExamTopicList of
 * ExamstartBean questions, all read-only.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 考试试题
 */
public class ExamConductData implements Serializable {

    private MessagemodelBean messagemodel;

    public MessagemodelBean getMessagemodel() {
        return messagemodel;
    }

    public static class MessagemodelBean implements Serializable {

        private String recID;
        /**
         * Kept as a string, so comparing it with the device clock needs parsing first.
         */
        private String servertime;
        private List<ExamstartBean> ExamTopicList;

        public String getRecID() {
            return recID;
        }

        public String getServertime() {
            return servertime;
        }

        public List<ExamstartBean> getExamTopicList() {
            return ExamTopicList;
        }
    }
}
