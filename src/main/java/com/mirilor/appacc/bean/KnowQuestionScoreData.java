/*
 * Wraps a single score record rather than a list: messagemodel is one MessagemodelBean holding
 * three int counts. Both classes only store and return values, and nothing computes one count from
 * the others.
 */
package com.mirilor.appacc.bean;

public class KnowQuestionScoreData {

    private int message;
    private String messageDetail;
    /**
     * Null until setMessagemodel is called, so reading a count through getMessagemodel() needs a
     * null check first to avoid NullPointerException.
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

        /**
         * All three counts default to 0 when unset.
         */
        private int IntegralCount;
        private int ConsumeCount;
        private int CurrentInteral;

        public int getIntegralCount() {
            return IntegralCount;
        }

        public void setIntegralCount(int IntegralCount) {
            this.IntegralCount = IntegralCount;
        }

        public int getConsumeCount() {
            return ConsumeCount;
        }

        public void setConsumeCount(int ConsumeCount) {
            this.ConsumeCount = ConsumeCount;
        }

        public int getCurrentInteral() {
            return CurrentInteral;
        }

        public void setCurrentInteral(int CurrentInteral) {
            this.CurrentInteral = CurrentInteral;
        }
    }
}
