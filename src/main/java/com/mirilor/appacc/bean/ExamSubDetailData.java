/*
 * Response model for an exam submission: one nested messagemodel carries result and score as
 * strings, and the class has getters only, so nothing here assigns them.
 */
package com.mirilor.appacc.bean;

import java.io.Serializable;

/**
 * TAS 考试提交结果
 */
public class ExamSubDetailData implements Serializable {

    private MessagemodelBean messagemodel;

    public MessagemodelBean getMessagemodel() {
        return messagemodel;
    }

    public static class MessagemodelBean implements Serializable {

        private String result;
        private String score;

        public String getResult() {
            return result;
        }

        public String getScore() {
            return score;
        }
    }
}
