/*
 * Carries an integer message, a text messageDetail and one nested bean holding four counts kept as
 * strings. Nothing in this class converts, checks or totals the counts.
 */
package com.mirilor.appacc.bean;

public class QBadgeData {

    private int message;
    private String messageDetail;
    /**
     * Null until set; check getMessagemodel() before reading any count.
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
         * Counts are strings, so a caller that shows or sums them must parse each one. For
         * example, Integer.parseInt("3") gives 3, while null or non-digit text makes parseInt
         * throw NumberFormatException.
         */
        private String InteractCount;
        private String RetrainingCount;
        private String StudyCount;
        private String SystemCount;

        public String getInteractCount() {
            return InteractCount;
        }

        public void setInteractCount(String InteractCount) {
            this.InteractCount = InteractCount;
        }

        public String getRetrainingCount() {
            return RetrainingCount;
        }

        public void setRetrainingCount(String RetrainingCount) {
            this.RetrainingCount = RetrainingCount;
        }

        public String getStudyCount() {
            return StudyCount;
        }

        public void setStudyCount(String StudyCount) {
            this.StudyCount = StudyCount;
        }

        public String getSystemCount() {
            return SystemCount;
        }

        public void setSystemCount(String SystemCount) {
            this.SystemCount = SystemCount;
        }
    }
}
