/*
 * Holds a course-list response: an int code and a detail string wrapping a list of
 * MessagemodelBean entries, each a flat set of String fields with plain getters and setters.
 * Neither class implements Serializable, and the list is stored as given and is null until set.
 */
package com.mirilor.appacc.bean;

import java.util.List;

public class TASListData {

    private int message;
    private String messageDetail;
    /**
     * A list here, where TASDetailData holds a single object; each entry carries only String
     * fields and no chapter or version lists.
     */
    private List<MessagemodelBean> messagemodel;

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

    public List<MessagemodelBean> getMessagemodel() {
        return messagemodel;
    }

    public void setMessagemodel(List<MessagemodelBean> messagemodel) {
        this.messagemodel = messagemodel;
    }

    /**
     * Shares the COURSE_ID, COURSE_CODE, TEA_MAT_VER, REFR_END_DATE and THEORY_HOURS names with
     * TASDetailData.MessagemodelBean, yet the two are unrelated types, so moving data between them
     * means copying field by field.
     */
    public static class MessagemodelBean {

        private String COURSE_CNAME;
        private String COURSE_CODE;
        private String COURSE_ENAME;
        private String COURSE_ID;
        /**
         * COURSE_TYPE and COURSE_VER have no counterpart in the detail bean, so copying into it
         * drops them.
         */
        private String COURSE_TYPE;
        private String COURSE_VER;
        /**
         * A String, unlike the int Id in SystemMessageData, so ids from the two are not
         * interchangeable without conversion.
         */
        private String Id;
        private String REFR_END_DATE;
        private String TEA_MAT_VER;
        private String THEORY_HOURS;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getCOURSE_ID() {
            return COURSE_ID;
        }

        public void setCOURSE_ID(String COURSE_ID) {
            this.COURSE_ID = COURSE_ID;
        }

        public String getCOURSE_TYPE() {
            return COURSE_TYPE;
        }

        public void setCOURSE_TYPE(String COURSE_TYPE) {
            this.COURSE_TYPE = COURSE_TYPE;
        }

        public String getREFR_END_DATE() {
            return REFR_END_DATE;
        }

        public void setREFR_END_DATE(String REFR_END_DATE) {
            this.REFR_END_DATE = REFR_END_DATE;
        }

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

        public String getCOURSE_VER() {
            return COURSE_VER;
        }

        public void setCOURSE_VER(String COURSE_VER) {
            this.COURSE_VER = COURSE_VER;
        }

        public String getTEA_MAT_VER() {
            return TEA_MAT_VER;
        }

        public void setTEA_MAT_VER(String TEA_MAT_VER) {
            this.TEA_MAT_VER = TEA_MAT_VER;
        }
    }
}
